package com.velrotra.android.ui.streamvideo;

import android.content.Context;

import f.a.c_2;

import h.a.a;

/**
 * Builds a StreamViewModel from a stored Context source. The source is read on each get(), never
 * when the factory is constructed.
 */
public final class StreamVideoFactory implements c_2<StreamViewModel> {
  private final a<Context> contextProvider;

  public StreamVideoFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static StreamVideoFactory create(a<Context> contextProvider) {
    return new StreamVideoFactory(contextProvider);
  }

  public static StreamViewModel newInstance(a<Context> contextProvider) {
    return new StreamViewModel(contextProvider.get());
  }

  @Override
  public StreamViewModel get() {
    return newInstance(contextProvider);
  }
}
