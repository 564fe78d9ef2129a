package com.velrotra.android.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Every override here narrows the return type so chained calls stay AppRequestOptions. Each cast
   * holds only while the superclass returns this object or a copy of it.
   */
  @Override
  public AppRequestOptions d() {
    return (AppRequestOptions) super.d();
  }

  @Override
  public AppRequestOptions f() {
    return (AppRequestOptions) super.f();
  }

  /**
   * The cast needs the copy to keep its runtime class, which Object.clone preserves.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions decode(Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppRequestOptions downsample(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @Override
  public AppRequestOptions k(int value) {
    return (AppRequestOptions) super.k(value);
  }

  @Override
  public AppRequestOptions P() {
    super.P();
    return this;
  }

  @Override
  public AppRequestOptions S() {
    return (AppRequestOptions) super.S();
  }

  @Override
  public AppRequestOptions T() {
    return (AppRequestOptions) super.T();
  }

  @Override
  public AppRequestOptions U() {
    return (AppRequestOptions) super.U();
  }

  /**
   * Sets a fixed pixel size: override(100, 50) loads at 100 by 50 whatever the target view
   * measures.
   */
  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public AppRequestOptions a0(int value) {
    return (AppRequestOptions) super.a0(value);
  }

  @Override
  public AppRequestOptions b0(Drawable drawable) {
    return (AppRequestOptions) super.b0(drawable);
  }

  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * Y ties the value's type to the option, so mismatched pairs fail to compile.
   */
  @Override
  public <Y> AppRequestOptions set(Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public AppRequestOptions k0(com.bumptech.glide.load.c_2 value) {
    return (AppRequestOptions) super.k0(value);
  }

  /**
   * Glide rejects multipliers outside 0 to 1; 0.5 on a 400-pixel target decodes at 200 pixels.
   */
  @Override
  public AppRequestOptions sizeMultiplier(float multiplier) {
    return (AppRequestOptions) super.sizeMultiplier(multiplier);
  }

  @Override
  public AppRequestOptions m0(boolean flag) {
    return (AppRequestOptions) super.m0(flag);
  }

  @Override
  public AppRequestOptions n0(Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.n0(transformation);
  }

  @Override
  public AppRequestOptions t0(boolean flag) {
    return (AppRequestOptions) super.t0(flag);
  }

  @Override
  public AppRequestOptions apply(BaseRequestOptions<?> options) {
    return (AppRequestOptions) super.apply(options);
  }

  @Override
  public AppRequestOptions c() {
    return (AppRequestOptions) super.c();
  }
}
