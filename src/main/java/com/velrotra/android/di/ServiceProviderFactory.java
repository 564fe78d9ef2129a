/*
 * Dagger factory for Logger. Get resolves a Context and then an AppExecutors from their providers,
 * passes both to the module's provideDebugTools and returns the result unchanged. Unlike the other
 * factories in this package, it adds no null check, so a null Logger can reach callers.
 */
package com.velrotra.android.di;

import android.content.Context;

import com.velrotra.android.callback.Logger;
import com.velrotra.android.executor.AppExecutors;

import javax.inject.Provider;

public final class ServiceProviderFactory implements dagger.internal.Factory<Logger> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appProvider;

  public ServiceProviderFactory(AppModule module, Provider<Context> contextProvider, Provider<AppExecutors> appProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
  }

  public static ServiceProviderFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appProvider) {
    return new ServiceProviderFactory(module, contextProvider, appProvider);
  }

  public static Logger provideInstance(AppModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appProvider) {
    // Both providers are called on every request, in argument order, before the module runs.
    return proxyProvide(module, contextProvider.get(), appProvider.get());
  }

  // Nullable provision: no null check on the result.
  public static Logger proxyProvide(AppModule instance, Context context, AppExecutors executors) {
    return instance.provideDebugTools(context, executors);
  }

  @Override
  public Logger get() {
    return provideInstance(module, contextProvider, appProvider);
  }
}
