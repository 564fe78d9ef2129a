/*
 * Exposes the module's provideCache method as a Dagger Factory for ModelCache<CacheEntity>. It has
 * no dependencies, so get() calls straight through to the module, and checkNotNull turns a null
 * cache into a NullPointerException.
 */
package com.velrotra.android.di;

import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorFactory implements Factory<ModelCache<CacheEntity>> {
  private final AppModule module;

  public InterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ModelCache<CacheEntity> get() {
    // Each call reaches the module again, because this class keeps no instance of its own.
    return provideInterceptorProvider(module);
  }

  public static InterceptorFactory create(AppModule module) {
    return new InterceptorFactory(module);
  }

  public static ModelCache<CacheEntity> provideInterceptorProvider(AppModule instance) {
    return proxyProvideInterceptorProvider(instance);
  }

  public static ModelCache<CacheEntity> proxyProvideInterceptorProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
