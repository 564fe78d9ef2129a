/*
 * Dagger factory that produces PageSize from the module's provideSessionInfo, fed with a
 * PreferenceStore taken from its provider on every get; a null result is rejected.
 */
package com.velrotra.android.di;

import com.velrotra.android.config.PageSize;
import com.velrotra.android.util.PreferenceStore;

import javax.inject.Provider;

public final class UtilWrapperFactory implements dagger.internal.Factory<PageSize> {
  private final AppModule module;

  private final Provider<PreferenceStore> utilProvider;

  public UtilWrapperFactory(AppModule module, Provider<PreferenceStore> utilProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
  }

  public static UtilWrapperFactory create(AppModule module, Provider<PreferenceStore> utilProvider) {
    return new UtilWrapperFactory(module, utilProvider);
  }

  public static PageSize provideInstance(AppModule module, Provider<PreferenceStore> utilProvider) {
    // The PreferenceStore is requested on every call, so the module's provideSessionInfo also runs
    // again each time.
    return proxyProvide(module, utilProvider.get());
  }

  public static PageSize proxyProvide(AppModule instance, PreferenceStore utilWrapper) {
    PageSize pageSize = instance.provideSessionInfo(utilWrapper);
    // Null from provideSessionInfo throws NullPointerException with this message.
    dagger.internal.Preconditions.checkNotNull(pageSize, "Cannot return null from a non-@Nullable @Provides method");
    return pageSize;
  }

  @Override
  public PageSize get() {
    return provideInstance(module, utilProvider);
  }
}
