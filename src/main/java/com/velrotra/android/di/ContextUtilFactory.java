/*
 * Dagger factory for PreferenceStore. Get resolves a Context from its provider, passes it to the
 * module's providePreferences and rejects null. The call runs from provideInstance to
 * proxyProvide.
 */
package com.velrotra.android.di;

import android.content.Context;

import com.velrotra.android.util.PreferenceStore;

import javax.inject.Provider;

public final class ContextUtilFactory implements dagger.internal.Factory<PreferenceStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ContextUtilFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextUtilFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ContextUtilFactory(module, contextProvider);
  }

  public static PreferenceStore provideInstance(AppModule module, Provider<Context> contextProvider) {
    // The Context is fetched on every call; any caching is up to the provider.
    return proxyProvide(module, contextProvider.get());
  }

  public static PreferenceStore proxyProvide(AppModule instance, Context context) {
    PreferenceStore preferences = instance.providePreferences(context);
    // Null from providePreferences throws NullPointerException with this message instead of being
    // returned.
    dagger.internal.Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }

  @Override
  public PreferenceStore get() {
    return provideInstance(module, contextProvider);
  }
}
