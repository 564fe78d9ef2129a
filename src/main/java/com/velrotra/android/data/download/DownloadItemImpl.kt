/*
 * Describes one file for the download queue, with its name taken from the URL and its final and
 * temporary copies kept in the app's external files "download" folder. The queue first calls
 * prepareDownload to see whether either copy already exists. It then reads the title, description,
 * URL and target file, and finally stores the id it gets back.
 */
package com.velrotra.android.data.download

import android.content.Context
import java.io.File

/**
 * Represents a download item to be added to the Download Manager.
 */
class DownloadItemImpl(
    private val url: String,
    private val title: String,
    private val description: String,
    private val context: Context
) : DownloadQueue.DownloadItem {


    /**
     * Stays null until the queue calls setDownloadId after the request is enqueued.
     */
    private var downloadId: Long? = null


    /**
     * Drops the query and keeps the last path segment, so "a/b/clip.mp4?t=1" gives "clip.mp4".
     */
    private val fileName = url.split("?").first().split("/").last()


    private val tempFile = File(context.getExternalFilesDir(null), "download/temp_$fileName")
    private val targetFile = File(context.getExternalFilesDir(null), "download/$fileName")


    override fun getDescription(): String {
        return description
    }


    override fun getDownloadId() = downloadId


    override fun setDownloadId(downloadId: Long) {
        this.downloadId = downloadId
    }


    /**
     * Creates the download folder if it is missing, so the destination handed to the download
     * manager has a parent directory.
     */
    override fun getTargetFile(): File {
        val dir = File(context.getExternalFilesDir(null), "download")
        if(!dir.exists()) {
            dir.mkdirs()
        }
        return targetFile
    }


    override fun prepareDownload(): Boolean {
        // True means a copy is already on disk, and the queue then skips the item.
        return if (targetFile.exists() || tempFile.exists()) {
            true
        } else {
            tempFile.mkdirs()
            false
        }
    }

    override fun getUrl(): String {
        return url
    }

    override fun getTitle(): String {
        return title
    }

    override fun clearTempFile() {
        if (tempFile.exists()) tempFile.delete()
    }

    override fun deleteTempFile() {
        if (tempFile.exists()) tempFile.delete()
    }

}
