/*
 * Extends Glide's RequestBuilder so that option calls keep returning GlideRequest and chains can
 * go on calling methods declared here, such as autoCloneRequest and setTransitionOptions. Each
 * override forwards to the superclass and casts the result. The cast relies on the superclass
 * returning either this builder or a clone of it, and a clone keeps the GlideRequest runtime
 * class. The transcode type given at construction stays fixed for the whole chain.
 */
package com.velrotra.android.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose option methods return this type so that calls can be chained.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Package private; instances are created through GlideRequests.
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
      Context context) {
    // transcodeClass fixes the type the finished load delivers, for example Drawable or Bitmap.
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Returns the superclass result cast to GlideRequest so the chain keeps the GlideRequest type.
   */
  @Override
  public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> other) {
    // Applies a whole option set onto this builder at once, returning it under the GlideRequest
    // type.
    return (GlideRequest<TranscodeType>) super.apply(other);
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * Exposes super.autoClone() under this name with a GlideRequest return type.
   */
  public GlideRequest<TranscodeType> autoCloneRequest() {
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Scales the target size before loading; for example, 0.5 on a 200x100 target loads the image
    // at 100x50.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(flag);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Uses a fixed pixel size instead of the target view's measured size; for example,
    // override(100, 100) loads at 100x100.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> error(int size) {
    return (GlideRequest<TranscodeType>) super.error(size);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Object.clone keeps the runtime class, so the copy is a GlideRequest and the cast holds.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int value) {
    return (GlideRequest<TranscodeType>) super.placeholder(value);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    // Generic setter for any Glide Option; Y ties the value to the option's own type.
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    // Varargs form of transform; the single-argument overload below takes exactly one
    // transformation.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * The result of transition() is cast and returned, so the chain stays typed as
   * GlideRequest.
   */
  public GlideRequest<TranscodeType> setTransitionOptions(
      TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
    // Unlike listener, which replaces any listener set earlier, addListener keeps earlier
    // listeners and adds this one.
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * Each load overload returns the superclass result cast, so callers get a GlideRequest back.
   */
  @Override
  public GlideRequest<TranscodeType> load(Uri resourceUri) {
    return (GlideRequest<TranscodeType>) super.load(resourceUri);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    // Accepts a model of any type, so this is the overload chosen when none of the typed ones
    // match.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }
}
