/*
 * Holds the state of a post upload screen and hands out the sources and repositories that screen
 * uses. The file path, MIME type, caption and uploading flag are plain fields set by the caller.
 * uploadFromUrl and loadUploadInfo read the path and type, so the setters must run before them.
 * The progress LiveData is given to the AmazonUploader built in init and is exposed through
 * getProgress. Mention search uses one MentionSearchParams, limited to the user type, which is
 * passed to userSearch and rewritten by searchUsers.
 */
package com.velrotra.android.injection.viewmodels.second

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.FilePickerIntentBuilder
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.comments2.MentionSearchParams
import com.velrotra.android.comments2.SuggestMentionMapper
import com.velrotra.android.comments2.MentionSuggestSource
import com.velrotra.android.teamprofile.TeamProfileMapper
import com.velrotra.android.teamprofile.TeamProfileRepository
import com.velrotra.android.h.upload.AmazonUploader
import com.velrotra.android.h.upload.InfoUploader
import com.velrotra.android.h.upload.PostUploader
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.MentionUploadPost
import com.velrotra.android.vo.response.InfoUploadResponse
import com.velrotra.android.vo.response.UploadPostResponse

class UploadViewModel(
    private val api: ApiService,
    val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context
) : BaseViewModel() {

    /**
     * Changed only through setUploading; none of the upload methods here set or clear it.
     */
    private var uploading = false
    /**
     * The same object is given to AmazonUploader, so any value it posts reaches observers of
     * getProgress.
     */
    private val progress: MutableLiveData<Float> = MutableLiveData()
    private val infoRepository: InfoUploader
    private val uploadProgressRepository: AmazonUploader
    private var filePath = ""
    private var mimeType = ""
    private var caption = ""
    val userSearch: MentionSuggestSource
    private val mentionSearch = MentionSearchParams().also {
        it.setTypes(arrayListOf("user"))
    }

    init {
        infoRepository = InfoUploader()
        uploadProgressRepository = AmazonUploader(progress)
        userSearch = MentionSuggestSource(SuggestMentionMapper(), mentionSearch)
    }

    fun setCaption(str: String?) {
        caption = str ?: ""
    }

    /**
     * A new PostUploader is built on each call. The caption is sent as a one-element list only
     * when it is non-empty, otherwise as an empty list, and an empty link is sent as null. Width,
     * height, type, extension and mentions pass through unchanged.
     */
    fun uploadPost(link: String?, width: Int?, height: Int?, type: String?, extension: String?, mentionUploadPosts: List<MentionUploadPost>?): LiveData<Resource<UploadPostResponse>> {
        val repository = PostUploader()
        val strings = mutableListOf<String>()
        if (caption.isNotEmpty()) strings.add(caption)
        return repository.uploadPost(
            strings,
            if (link.isNullOrEmpty()) null else link,
            api, executor, width, height, type, extension, mentionUploadPosts
        )
    }

    fun uploadFromUrl(url: String): LiveData<Resource<Boolean>> {
        // Reads the stored filePath and mimeType, so setFilePath and setMimeType must be called
        // first.
        return uploadProgressRepository.uploadToAmazon(url, this.filePath, this.mimeType, api, executor)
    }

    fun getPickImageIntent(): Intent {
        return FilePickerIntentBuilder(context).buildIntent()
    }

    /**
     * executor is a public val whose Kotlin getter already compiles to getExecutor(). This
     * function is therefore renamed to executorOf on the JVM so the two signatures do not clash.
     */
    @JvmName("executorOf")
    fun getExecutor(): AppExecutors {
        return executor
    }

    fun getMediaSource(): IntentContract.CaptureSource {
        return CameraCaptureSource(context)
    }

    fun loadUploadInfo(): LiveData<Resource<InfoUploadResponse>> {
        // The name is the text after the last slash: for example, /storage/DCIM/a.jpg gives a.jpg.
        // A path with no slash is used whole.
        val name = filePath
            .split("/")
            .last()
        return infoRepository.uploadInfo(name, api, executor)
    }

    /**
     * Returns null when the cache holds no UserEntity, so the caller must handle a missing list. A
     * new repository is built on each call.
     */
    fun loadUserProfiles(): LiveData<Resource<List<MemberProfileItem>>>? {
        val profileSource = TeamProfileRepository(TeamProfileMapper(context))
        val user = cache[UserEntity::class] as? UserEntity
        return user?.run {
            profileSource.loadTeamProfile(userID, api, executor)
        }
    }

    fun searchUsers(s: String): LiveData<Resource<List<Item>>> {
        // The shared params are reset before the new search string goes in, and searchUsers and
        // loadSuggestions both read them.
        mentionSearch.reset()
        mentionSearch.setSearchStr(s)
        // createLiveData starts userSearch again from the first page.
        return userSearch.createLiveData(api, executor)
    }

    fun getAlbumSource(): IntentContract.PhotoPicker {
        return GalleryPicker(context)
    }

    fun getFilePath(): String {
        return filePath
    }

    fun getCaption(): String {
        return caption
    }

    fun isUploading(): Boolean {
        return uploading
    }

    fun getProgress(): LiveData<Float> {
        return progress
    }

    fun loadSuggestions(): LiveData<Resource<List<Item>>> {
        // Uses the same userSearch and mentionSearch that searchUsers last updated.
        return userSearch.loadNext(api, executor)
    }

    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
    }

    fun setMimeType(mime: String) {
        mimeType = mime
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }
}
