/*
 * Describes one row of the school video list and binds it to a view. The row's type is set by
 * rowType and is exposed as the Item key, which the adapter uses as its view type. VideoViewHolder
 * fills video rows with text and a thumbnail, and sets up visit rows with an embedded WebView
 * showing the item's HTML. Both row types report taps to one click listener. Header rows and any
 * other types are left as inflated.
 */
package com.velrotra.android.ui.schoolsportdetail.video.list

import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrotra.android.R
import com.velrotra.android.di.GlideProviders
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.webview.CustomWebView

import kotlinx.android.extensions.LayoutContainer

class VideoItem(
    index: Int? = -1,
    val title: String = "",
    val description: String = "",
    val duration: String = "",
    val relateTime: String = "",
    val thumbUrl: String = "",
    val youtubeID: String = "",
    val hudlID: String = "",
    val streamUrl: String = "",
    typeVideo: String = "",
    extra: String? = "",
    val subtitle: String? = "",
    val htmlContent: String? = "",
    // Row types: 12 video, 16 header, 17 visit
    val rowType: Int = 12,
) : Item {
    /**
     * A null index is stored as -1.
     */
    override val index = index ?: -1
    /**
     * Because the key equals rowType, the adapter inflates the layout that matches the fields this
     * item carries.
     */
    override val key = rowType

    class VideoViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindItem(item: VideoItem, webViewClient: WebViewClient, listener: View.OnClickListener) {
            // Header rows and any other row types bind nothing here.
            when (item.rowType) {
                12 -> {
                    // Each !! throws if the inflated layout lacks the expected view, so type 12
                    // must be paired with the video layout.
                    containerView.findViewById<TextView>(R.id.videoTitle)!!.text = item.title
                    containerView.findViewById<TextView>(R.id.videoDescription)!!.text = item.description
                    containerView.findViewById<TextView>(R.id.videoRelateTime)!!.text = item.relateTime
                    containerView.findViewById<TextView>(R.id.videoDuration)!!.text = item.duration
                    // The thumbnail shows black until loaded, and only the decoded resource is
                    // cached on disk.
                    GlideProviders.withContext(containerView.context)
                        .load(item.thumbUrl)
                        .placeholder(R.color.black)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(containerView.findViewById<ImageView>(R.id.videoThumb)!!)
                    containerView.findViewById<ConstraintLayout>(R.id.videoContainer)!!.setOnClickListener(listener)
                }
                17 -> {
                    // Using the blocking client keeps taps inside the page from navigating the
                    // WebView away.
                    containerView.findViewById<CustomWebView>(R.id.visitWebView)!!.webViewClient = webViewClient
                    containerView.findViewById<CustomWebView>(R.id.visitWebView)!!.settings.javaScriptEnabled = true
                    containerView.findViewById<TextView>(R.id.visitLinkText)!!.setOnClickListener(listener)
                    containerView.findViewById<View>(R.id.visitTapArea)!!.setOnClickListener(listener)
                    containerView.findViewById<TextView>(R.id.visitInfoText)!!.setOnClickListener(listener)
                    item.htmlContent?.let {
                        // With a null base URL the HTML is loaded without any site origin for
                        // relative links.
                        containerView.findViewById<CustomWebView>(R.id.visitWebView)!!.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                    }
                }
            }
        }
    }
}
