/*
 * Subclass of Glide's RequestOptions in which each override calls the inherited option method and
 * returns the result typed as AppRequestOptions. Chained calls therefore keep this type instead of
 * falling back to RequestOptions. None of the overrides changes what the inherited method does to
 * the options.
 */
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
   * This cast, and each one below, depends on the inherited method returning an object whose
   * runtime class is AppRequestOptions; any other class throws ClassCastException.
   */
  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  /**
   * Object-level cloning keeps the runtime class, which is why the cast also holds for copies.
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
  public AppRequestOptions placeholder(int value) {
    return (AppRequestOptions) super.placeholder(value);
  }

  /**
   * The superclass result is ignored and this instance is returned, so no cast is needed; only the
   * return type differs from the inherited lock.
   */
  @Override
  public AppRequestOptions lock() {
    super.lock();
    return this;
  }

  @Override
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @Override
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public AppRequestOptions error(int value) {
    return (AppRequestOptions) super.error(value);
  }

  @Override
  public AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * Generic over the option's value type, so the compiler checks that value matches the Option's
   * type parameter.
   */
  @Override
  public <Y> AppRequestOptions set(Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public AppRequestOptions signature(com.bumptech.glide.load.Key value) {
    return (AppRequestOptions) super.signature(value);
  }

  @Override
  public AppRequestOptions sizeMultiplier(float multiplier) {
    return (AppRequestOptions) super.sizeMultiplier(multiplier);
  }

  @Override
  public AppRequestOptions skipMemoryCache(boolean flag) {
    return (AppRequestOptions) super.skipMemoryCache(flag);
  }

  @Override
  public AppRequestOptions transform(Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  /**
   * Accepts any BaseRequestOptions, so options built by another subclass can be merged in while
   * the return type stays AppRequestOptions.
   */
  @Override
  public AppRequestOptions apply(BaseRequestOptions<?> options) {
    return (AppRequestOptions) super.apply(options);
  }

  @Override
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }
}
