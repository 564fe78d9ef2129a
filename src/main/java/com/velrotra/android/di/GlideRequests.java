/*
 * Request manager whose builders are all GlideRequest objects. as() constructs a GlideRequest
 * directly, and asBitmap, asDrawable and the load overloads reach their builders through the
 * superclass, so their results can be cast to GlideRequest. Options stored here go through
 * setRequestOptions.
 */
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

  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    // An options object of another class is applied onto a new AppRequestOptions instead of being
    // stored as it is.
    if (requestOptions instanceof AppRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new AppRequestOptions()
           .apply(requestOptions));
    }
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Builders made through this manager come from here, which is what lets the casts in the
    // methods below hold.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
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
