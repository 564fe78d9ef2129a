package com.velrotra.android.data.download

import java.io.File

/**
 * Queue used to enqueue the downloading of files.
 */
interface DownloadQueue {

    /**
     * Add an item to a queue
     * @return true if the item was successfully added to the queue and false otherwise
     */
    fun enqueue(item: DownloadItem?): Boolean


    /**
     * The items that are enqueued to be downloaded
     */
    interface DownloadItem {

        fun getTitle(): String

        fun getDescription(): String

        /**
         * Handed to DownloadManager, which accepts only http and https URLs.
         */
        fun getUrl(): String

        /**
         * Null until a queue has enqueued the item and stored the id it returned.
         */
        fun getDownloadId(): Long?

        fun setDownloadId(downloadId: Long)

        fun getTargetFile(): File

        /**
         * Determines if the file has already been downloaded.
         * @return true if it already exists and false otherwise
         */
        fun prepareDownload(): Boolean

        fun clearTempFile()

        fun deleteTempFile()

    }

}
