/*
 * Dagger factory that supplies AppExecutors by calling provideExecutors on the held AppModule each
 * time get runs, and rejects a null result.
 */
package com.velrotra.android.di;

import com.velrotra.android.executor.AppExecutors;

public final class AppComponentFactory implements dagger.internal.Factory<AppExecutors> {
  private final AppModule module;

  public AppComponentFactory(AppModule module) {
    this.module = module;
  }

  public static AppComponentFactory create(AppModule module) {
    return new AppComponentFactory(module);
  }

  public static AppExecutors provideInstance(AppModule module) {
    return proxyProvide(module);
  }

  /**
   * If the module returns null, this throws NullPointerException with the message below, because
   * the binding is not declared nullable.
   */
  public static AppExecutors proxyProvide(AppModule instance) {
    AppExecutors executors = instance.provideExecutors();
    dagger.internal.Preconditions.checkNotNull(executors, "Cannot return null from a non-@Nullable @Provides method");
    return executors;
  }

  @Override
  public AppExecutors get() {
    return provideInstance(module);
  }
}
