/*
 * Wraps the module's provideDatabase method as a Dagger Factory for AppDb. Each get() resolves the
 * Application provider and hands the result to the module, and a null database from the module
 * ends in a NullPointerException.
 */
package com.velrotra.android.di;

import android.app.Application;

import com.velrotra.android.db.AppDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDbFactory implements Factory<AppDb> {
  private final AppModule module;

  private final Provider<Application> application;

  public AppDbFactory(AppModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public AppDb get() {
    // Nothing is cached in this factory, so each get() asks the module to provide a database
    // again.
    return provideAppDb(module, application);
  }

  public static AppDbFactory create(AppModule module, Provider<Application> application) {
    return new AppDbFactory(module, application);
  }

  public static AppDb provideAppDb(AppModule instance, Provider<Application> application) {
    return proxyProvideAppDb(instance, application.get());
  }

  public static AppDb proxyProvideAppDb(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
