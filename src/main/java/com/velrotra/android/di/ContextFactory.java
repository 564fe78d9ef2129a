package com.velrotra.android.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

/**
 * Each get() asks applicationProvider for the Application again; no result is stored in this
 * class.
 */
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
    return proxyProvide(module, applicationProvider.get());
  }

  /**
   * Callers receive the Application argument itself as the Context.
   */
  public static Context proxyProvide(AppModule instance, Application application) {
    instance.provideContext(application);
    dagger.internal.Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }
}
