/*
 * Holds at most one download handle for the academics screen and replaces it on every enqueue. The
 * fragment enqueues through it and matches completion broadcasts against getDownloadId. It also
 * asks it for an intent that views the handle's target file.
 */
package com.velrotra.android.ui.teamprofile.academics

import android.content.Context
import android.content.Intent

import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.ImageViewer
import com.velrotra.android.data.download.DownloadItemImpl
import com.velrotra.android.data.download.DownloadQueue
import com.velrotra.android.data.download.DownloadQueueImpl

import javax.inject.Inject

class AcademicsViewModel @Inject constructor(private val apiService: ApiService,
                                             appExecutor: AppExecutors,
                                             context: Context)
    : BaseViewModel()
{
    private val context = context
    private val downloader: DownloadQueue = DownloadQueueImpl(context)
    private var downloadHandle: DownloadQueue.DownloadItem? = null

    fun cancelDownload() {
        downloadHandle?.clearTempFile()
    }

    fun startDownload() {
        downloadHandle?.deleteTempFile()
    }

    fun enqueueDownload(attachUrl: String): Boolean {
        val attachmentName = context.getString(R.string.app_name)
        val notificationText = context.getString(R.string.my_academisc_unofficial_trans)
        // Replacing the handle means a completion from an earlier download no longer matches
        // getDownloadId.
        downloadHandle = DownloadItemImpl(attachUrl, attachmentName, notificationText, context)
        // The handle was assigned on the line above, so the non-null assertion holds; the queue's
        // boolean goes back to the fragment unchanged.
        return downloader.enqueue(downloadHandle!!)
    }

    fun getDownloadId(): Long? {
        return downloadHandle?.getDownloadId()
    }

    /**
     * creates an intent for viewing the downloaded file.
     */
    fun createOpenFileIntent(): Intent? {
        // With no handle yet, setImageFile receives null.
        val imageViewer = ImageViewer(context)
        imageViewer.setImageFile(downloadHandle?.getTargetFile())
        return imageViewer.createViewIntent()
    }
}
