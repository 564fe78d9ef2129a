/*
 * Hands download items to the system DownloadManager, asking it to show a notification and
 * allowing both metered and roaming networks. It saves the returned id on the item.
 */
package com.velrotra.android.data.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

class DownloadQueueImpl(context: Context): DownloadQueue {

    private val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    override fun enqueue(item: DownloadQueue.DownloadItem?): Boolean {

        // A null item, or one whose file already exists, is refused with false before any request
        // is built.
        if(item == null || item.prepareDownload()){
            return false
        }

        val request = DownloadManager.Request(Uri.parse(item.getUrl()))
            .setTitle(item.getTitle())
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDescription(item.getDescription())
            .setDestinationUri(Uri.fromFile(item.getTargetFile()))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)


        // The id is stored on the item so that later code can refer to this download.
        val downloadId = manager.enqueue(request)
        item.setDownloadId(downloadId)

        return true

    }

}
