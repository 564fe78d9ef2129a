/*
 * Holds one native-ad slot in the thread list and binds it to an ad row. The adapter records the
 * slot's list position while it has no ad, a loader fills nativeAd and sets visible and adLoaded,
 * and AdViewHolder.bindAd shows or hides the row from those fields. clearAdView puts the slot back
 * in its empty state.
 */
package com.velrotra.android.ui.main.thread.listthread

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velrotra.android.R

/**
 * An AdListItem is a ThreadItem whose key defaults to ADS, so the adapter gives it the ad layout
 * and AdViewHolder.
 */
class AdListItem constructor(
    _id: Int? = -1,
    key: Int = ThreadItem.ADS
) : ThreadItem() {
    override var id: Int? = _id
    override val key: Int = key
    var nativeAd: NativeAd? = null
    var visible: Boolean = false
    /**
     * This is -1 while no position has been recorded; ThreadAdapter.bindItem overwrites it on
     * every bind until nativeAd is set.
     */
    var position: Int = -1
    /**
     * Set once an ad has been put in this slot (NativeAdManager).
     */
    var adLoaded: Boolean = false

    override val index: Int
        get() = id ?: -1

    override val viewType: Int
        get() = key

    fun resetId() {
        id = -1
    }

    /**
     * Empties the slot once its ad is destroyed: the row is hidden until another ad fills it.
     */
    fun clearAdView() {
        nativeAd = null
        position = -1
        adLoaded = false
        visible = false
    }

    open class AdViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView) {

        init {
            // Registers each asset view with the NativeAdView once per holder, so bindAd can reach
            // them through its properties and cast them back to the types found here.
            itemView.findViewById<NativeAdView>(R.id.adView).also {
                it.mediaView = itemView.findViewById(R.id.adMedia)
                it.headlineView = itemView.findViewById<TextView>(R.id.adHeadline)
                it.bodyView = itemView.findViewById<TextView>(R.id.adBody)
                it.callToActionView = itemView.findViewById<TextView>(R.id.adCallToAction)
                it.iconView = itemView.findViewById<ImageView>(R.id.adIcon)
                it.advertiserView = itemView.findViewById<TextView>(R.id.adAdvertiser)
            }
        }

        fun bindAd(adsThread: AdListItem) {
            // MediaView adds its own child views, and an ImageView child that adjusts its bounds
            // keeps the image's aspect ratio; this listener is set again on every bind.
            itemView.findViewById<MediaView>(R.id.adMedia).setOnHierarchyChangeListener(object :
                ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.adjustViewBounds = true
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {

                }
            })
            itemView.findViewById<NativeAdView>(R.id.adView).also {
                // Visibility is applied before the null check, so a slot that is hidden or has no
                // ad collapses to GONE.
                it.visibility = if(adsThread.visible) View.VISIBLE else View.GONE
                val ad = adsThread.nativeAd ?: return
                (it.headlineView as TextView).text = ad.headline
                (it.bodyView as TextView).text = ad.body
                if(ad.advertiser == null) {
                    // INVISIBLE rather than GONE keeps the space of the advertiser line.
                    it.advertiserView.visibility = View.INVISIBLE
                } else {
                    (it.advertiserView as TextView).text = ad.advertiser
                    it.advertiserView.visibility = View.VISIBLE
                }
                // Called last, after the asset views hold the ad's text.
                it.setNativeAd(ad)
            }
        }
    }
}
