/*
 * Supplies AnalyticsTracker2 as a Dagger Factory by calling the module's provideDataSource method
 * on every get(), with no other dependencies; a null result raises a NullPointerException instead
 * of being injected.
 */
package com.velrotra.android.di;

import com.velrotra.android.analytics.AnalyticsTracker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportServiceFactory implements Factory<AnalyticsTracker2> {
  private final AppModule module;

  public SportServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsTracker2 get() {
    return provideSportService(module);
  }

  public static SportServiceFactory create(AppModule module) {
    return new SportServiceFactory(module);
  }

  public static AnalyticsTracker2 provideSportService(AppModule instance) {
    return proxyProvideSportService(instance);
  }

  public static AnalyticsTracker2 proxyProvideSportService(AppModule instance) {
    // This is the only line that touches the module, so changing which binding is supplied means
    // changing this call.
    return Preconditions.checkNotNull(instance.provideDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
