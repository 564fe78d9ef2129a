package com.velrotra.android.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequest} builders and always applies
 * {@link AppRequestOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {

    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Every options object stored is an AppRequestOptions; any other options are applied onto a new
   * AppRequestOptions, so their settings still take effect.
   */
  @Override
  protected void v(RequestOptions requestOptions) {
    if (requestOptions instanceof AppRequestOptions) {
      super.v(requestOptions);
    } else {
      super.v(new AppRequestOptions()
           .apply(requestOptions));
    }
  }

  /**
   * Every builder made here is a GlideRequest; the casts below rely on the superclass creating its
   * builders through as().
   */
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> c() {
    return (GlideRequest<Bitmap>) super.c();
  }

  @Override
  public GlideRequest<Drawable> k() {
    return (GlideRequest<Drawable>) super.k();
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }
}
