/*
 * Loads native ads through one AdLoader and hands each one to a queued list item. Callers add
 * AdListItem slots with addAd and then call loadAd. Each loaded ad fills the slot at adIndex and
 * is posted to adsLiveData when that slot's position is non-negative. A failed load only advances
 * adIndex, which leaves that slot empty. Page counting decides when a new ad is due, and clear
 * destroys loaded ads and resets every counter.
 */
package com.velrotra.android.thread.mapper

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.velrotra.android.R
import com.velrotra.android.ui.main.thread.listthread.AdListItem

class NativeAdManager(context: Context) : NativeAdController {
    private val ads = ArrayList<AdListItem>()
    private var adIndex = 0
    override var pageNumber = 1
        private set
    private var lastShownPage = -1
    private val adsData = MutableLiveData<AdListItem>()
    override val adsLiveData: LiveData<AdListItem>
        get() = adsData
    private val adLoader: AdLoader

    init {
        val builder = AdLoader.Builder(context, context.getString(R.string.adNativeUnit1))
        // Each loaded ad fills the next queued list slot
        builder.forNativeAd { ad ->
            if (adIndex < this@NativeAdManager.ads.size) {
                val adDetails = ads[adIndex]
                adDetails.adLoaded = true
                adDetails.nativeAd = ad
                if (adDetails.position >= 0) adsData.value = adDetails
                adIndex++
            }
        }
        val builder1 = NativeAdOptions.Builder()
        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
        builder1.setVideoOptions(videoOptions)
        builder.withNativeAdOptions(builder1.build())
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Advancing here keeps later ads from landing in the slot whose load failed.
                adIndex++
            }
        })
        adLoader = builder.build()
    }

    override fun clear() {
        this.pageNumber = 1
        this.adIndex = 0
        if (ads.size > 0) {
            for (i in this.ads.indices) {
                val ad = this.ads[i]
                if (ad.nativeAd != null) {
                    ad.nativeAd?.destroy()
                    ad.nativeAd = null
                    ad.clearAdView()
                }
            }
        }
        this.lastShownPage = -1
        this.ads.clear()
    }

    // An ad is shown on page 2 and then on every fifth page after the last one shown
    override fun shouldShowAd(): Boolean {
        // Each true result records the page in lastShownPage, so a second call on page 7 returns
        // false. Page 2 returns true on every call.
        if (pageNumber == 2){
            this.lastShownPage = pageNumber
            return true
        }
        if (pageNumber > 2 && pageNumber - this.lastShownPage == 5){
            this.lastShownPage = pageNumber
            return true
        }
        return false
    }

    override fun destroy() {
        clear()
    }

    override fun addAd(adsIndex: AdListItem) {
        this.ads.add(adsIndex)
    }

    override fun incrementPage() {
        this.pageNumber++
    }

    override fun loadAd(index: Int) {
        requestAd(index)
    }

    private fun requestAd(index: Int) {
        val adRequest = AdRequest.Builder()
                .build()
        // The argument is passed to loadAds as the number of ads to request.
        adLoader.loadAds(adRequest, index)
    }
}
