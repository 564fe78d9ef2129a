/*
 * Holds the state for adding a video and creates the upload calls, each returning LiveData for the
 * dialog to observe. The dialog sets filePath, mimeType and fileId (a hash of the file) after
 * picking. uploadFileInfo sends these and its response supplies uploadUrl. submitVideoInfo then
 * uploads the file to that URL, with progress reported through progressSource. submitProfileVideo
 * finally records the video using the uploadRepository instance that ran the first step. The link
 * path goes through submitVideoUrl alone.
 */
package com.velrotra.android.ui.addeditvideo.di

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.FilePickerIntentBuilder
import com.velrotra.android.h.upload.AmazonUploader
import com.velrotra.android.h.video.FileMd5Hasher
import com.velrotra.android.h.video.VideoInfoUploader
import com.velrotra.android.h.video.VideoProfileUploader
import com.velrotra.android.h.video.VideoUrlUploader
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddVideoByUrlResponse
import com.velrotra.android.vo.response.InfoVideoUploadResponse
import com.velrotra.android.vo.response.VideoProfileUploadResponse

import java.io.File

import javax.inject.Inject

/**
 * The context is used only to build the picker intent.
 */
class AddVideoViewModel @Inject constructor(private val context: Context, private val api: ApiService, val executor: AppExecutors) : BaseViewModel() {
    private var mimeType: String? = null
    private var filePath: String? = null
    var uploadUrl: String? = null
    var profileId = 0
    var isFileMode: Boolean = true

    /**
     * Stays empty until setFile runs, so uploadFileInfo would send an empty id.
     */
    private var fileId: String = ""
    /**
     * Handed to AmazonUploader in init, which makes the percentage bar in the dialog follow the
     * upload; it is exposed read-only as progress.
     */
    private val progressSource = MutableLiveData<Float>()

    val progress: LiveData<Float>
        get() = progressSource

    private val uploadRepository: VideoInfoUploader
    private val infoUploadRepository: AmazonUploader
    private val profileUploadRepository: VideoProfileUploader

    init {
        // The same VideoInfoUploader that runs uploadVideoInfo is later asked for getVideoPath in
        // submitProfileVideo.
        uploadRepository = VideoInfoUploader()
        infoUploadRepository = AmazonUploader(progressSource)
        profileUploadRepository = VideoProfileUploader()
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }

    fun setMimeType(mimeType: String) {
        this.mimeType = mimeType
    }

    fun setFile(file: File) {
        // Hashes the whole file on the caller's thread.
        fileId = FileMd5Hasher().computeMd5(file)
    }

    fun createFilePickerIntent(): Intent {

        return FilePickerIntentBuilder(context).build()
    }

    // Returns null when no file with a name has been selected
    fun uploadFileInfo(): LiveData<Resource<InfoVideoUploadResponse>>? {

        // For example, "/storage/a/clip.mp4" has the last segment "clip.mp4" and passes, while
        // "/storage/a/" ends in an empty segment and returns null.
        return if (!filePath.isNullOrEmpty() && filePath?.split("/")?.lastOrNull()?.isNotEmpty() == true) {
            val file = File(filePath ?: "")
            uploadRepository.uploadVideoInfo(fileId, mimeType
                    ?: "", file.name, api, executor)
        } else {
            null
        }
    }

    // Uploads the selected file to uploadUrl; returns null while any of the inputs is missing
    fun submitVideoInfo(): LiveData<Resource<Boolean>>? {
        // The empty-string fallbacks below are never used, because all three values have been
        // checked as non-empty here.
        return if (!uploadUrl.isNullOrEmpty() && !filePath.isNullOrEmpty() && !mimeType.isNullOrEmpty()) {
            infoUploadRepository.uploadToAmazon(uploadUrl
                    ?: "", filePath ?: "", mimeType ?: "", api, executor)
        } else {
            null
        }
    }

    fun submitVideoUrl(url: String): LiveData<Resource<AddVideoByUrlResponse>> {
        // A new uploader is made per call, and it depends only on profileId and the URL, not on
        // any file state.
        return VideoUrlUploader().uploadVideoByUrl(profileId, url, api, executor)
    }


    fun submitProfileVideo(title: String): LiveData<Resource<VideoProfileUploadResponse>> {
        return profileUploadRepository.uploadProfileVideo( uploadRepository.getVideoPath(),profileId, title, api, executor)
    }
}
