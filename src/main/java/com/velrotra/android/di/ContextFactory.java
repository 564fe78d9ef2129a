package com.velrotra.android.di;

import android.app.Application;
import android.content.Context;

import h.a.a;

/**
 * Each get() asks applicationProvider for the Application again; no result is stored in this
 * class.
 */
public final class ContextFactory implements f.a.c_2<Context> {
  private final AppModule module;

  private final a<Application> applicationProvider;

  public ContextFactory(AppModule module, a<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextFactory create(AppModule module, a<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, a<Application> applicationProvider) {
    return proxyProvide(module, applicationProvider.get());
  }

  /**
   * Callers receive the Application argument itself as the Context.
   */
  public static Context proxyProvide(AppModule instance, Application application) {
    instance.provideContext(application);
    f.a.f_2.b(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }
}
