/*
 * Supplies StreamViewModel objects through Dagger's Factory interface: create() or the constructor
 * stores a Context provider, and each get() builds a new view model through newInstance().
 */
package com.velrotra.android.ui.streamvideo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamVideoFactory implements Factory<StreamViewModel> {
  private final Provider<Context> contextProvider;

  public StreamVideoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static StreamVideoFactory create(Provider<Context> contextProvider) {
    return new StreamVideoFactory(contextProvider);
  }

  public static StreamViewModel newInstance(Provider<Context> contextProvider) {
    // The provider is read on every call, not when the factory is built.
    return new StreamViewModel(contextProvider.get());
  }

  @Override
  public StreamViewModel get() {
    return newInstance(contextProvider);
  }
}
