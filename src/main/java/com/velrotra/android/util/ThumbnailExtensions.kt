package com.velrotra.android.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velrotra.android.R

/**
 * A media grid cell: the picture cropped to the cell, the video placeholder while it loads or when it fails.
 */
fun ImageView.loadThumbnail(url: String?) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().centerCrop().placeholder(R.drawable.thumb_video_placeholder).error(R.drawable.thumb_video_placeholder))
        .into(this)
}

/**
 * A video's cell: Glide takes a frame of the video at url (its first), cropped to the cell.
 */
fun ImageView.loadVideoThumbnail(url: String?) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().frame(0).centerCrop().placeholder(R.drawable.thumb_video_placeholder).error(R.drawable.thumb_video_placeholder))
        .into(this)
}
