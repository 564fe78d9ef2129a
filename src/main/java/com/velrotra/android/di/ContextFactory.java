/*
 * Dagger factory for Context. Each get pulls the Application from its provider, hands it to the
 * module's provideContext and fails on a null result. The static methods run the same provision
 * without a factory instance.
 */
package com.velrotra.android.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, Provider<Application> applicationProvider) {
    // The Application provider is resolved on every call, so any reuse of one Application instance
    // depends on that provider.
    return proxyProvide(module, applicationProvider.get());
  }

  /**
   * Callers receive the Context that the module provides for the Application argument.
   */
  public static Context proxyProvide(AppModule instance, Application application) {
    // A null Context from the module throws NullPointerException here instead of reaching the
    // caller.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }
}
