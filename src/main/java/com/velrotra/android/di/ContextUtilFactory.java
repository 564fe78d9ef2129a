package com.velrotra.android.di;

import android.content.Context;

import com.velrotra.android.util.PreferenceStore;

import h.a.a;

/**
 * Each get() resolves contextProvider first, then calls providePreferences; nothing is cached in
 * this class.
 */
public final class ContextUtilFactory implements f.a.c_2<PreferenceStore> {
  private final AppModule module;

  private final a<Context> contextProvider;

  public ContextUtilFactory(AppModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextUtilFactory create(AppModule module, a<Context> contextProvider) {
    return new ContextUtilFactory(module, contextProvider);
  }

  /**
   * contextProvider is read on every call, so which Context is used depends on that provider's
   * scoping.
   */
  public static PreferenceStore provideInstance(AppModule module, a<Context> contextProvider) {
    return proxyProvide(module, contextProvider.get());
  }

  public static PreferenceStore proxyProvide(AppModule instance, Context context) {
    PreferenceStore preferences = instance.providePreferences(context);
    f.a.f_2.b(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }

  @Override
  public PreferenceStore get() {
    return provideInstance(module, contextProvider);
  }
}
