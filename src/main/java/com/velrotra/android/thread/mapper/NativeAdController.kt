/*
 * Contract for queuing ad slots, loading native ads into them, and deciding by page count when an
 * ad is due.
 */
package com.velrotra.android.thread.mapper

import androidx.lifecycle.LiveData
import com.velrotra.android.ui.main.thread.listthread.AdListItem

interface NativeAdController {
    val adsLiveData: LiveData<AdListItem>
    val pageNumber: Int
    fun clear()
    fun destroy()
    fun shouldShowAd(): Boolean
    fun addAd(adsIndex: AdListItem)
    fun incrementPage()
    fun loadAd(index: Int)
}
