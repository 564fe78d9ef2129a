package com.velrotra.android.di;

import com.velrotra.android.config.PageSize;
import com.velrotra.android.util.PreferenceStore;

import h.a.a;

/**
 * Builds PageSize from the PreferenceStore that utilProvider supplies; each get() repeats the
 * lookup without caching.
 */
public final class UtilWrapperFactory implements f.a.c_2<PageSize> {
  private final AppModule module;

  private final a<PreferenceStore> utilProvider;

  public UtilWrapperFactory(AppModule module, a<PreferenceStore> utilProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
  }

  public static UtilWrapperFactory create(AppModule module, a<PreferenceStore> utilProvider) {
    return new UtilWrapperFactory(module, utilProvider);
  }

  public static PageSize provideInstance(AppModule module, a<PreferenceStore> utilProvider) {
    return proxyProvide(module, utilProvider.get());
  }

  /**
   * Takes a PreferenceStore that is already resolved, for callers that hold one.
   */
  public static PageSize proxyProvide(AppModule instance, PreferenceStore utilWrapper) {
    PageSize pageSize = instance.provideSessionInfo(utilWrapper);
    f.a.f_2.b(pageSize, "Cannot return null from a non-@Nullable @Provides method");
    return pageSize;
  }

  @Override
  public PageSize get() {
    return provideInstance(module, utilProvider);
  }
}
