/*
 * Static helpers that fetch Glide's request manager for a Context or a FragmentActivity and cast
 * it to GlideRequests. The cast throws ClassCastException unless Glide returns that subclass.
 */
package com.velrotra.android.di;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Static accessors returning {@link GlideRequests}.
 */
public final class GlideProviders {

    public static GlideRequests withContext(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests withFragment(FragmentActivity fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
