/*
 * Holds the state of a member add/edit screen and turns it into repository and upload calls. The
 * screen fills ids, the file path, the MIME type, the photo path and the flags through setters.
 * The request methods read those fields at call time, so the setters must run first. submitMember
 * sends the shared AddMemberBodyBuilder to either the add or the edit repository, depending on
 * useCamera. The upload methods use the same filePath, and AmazonUploader reports into the
 * progress LiveData exposed by getProgress.
 */
package com.velrotra.android.ui.addmemteam

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.FileOpener
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.h.upload.AmazonUploader
import com.velrotra.android.h.upload.InfoUploader
import com.velrotra.android.member.AddMemberBodyBuilder
import com.velrotra.android.member.AddMemberRepository
import com.velrotra.android.member.EditMemberRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.team.MemberDeleteRepository
import com.velrotra.android.ui.pictureviewer.PhotoViewerActivity
import com.velrotra.android.validation.DateRangeValidator
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddMemberResponse
import com.velrotra.android.vo.response.InfoUploadResponse
import java.util.Calendar

class AddMemberViewModel(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb
) : BaseViewModel(cache, db) {

    /**
     * Written by the AmazonUploader built just below. getProgress hands it out only as read-only
     * LiveData.
     */
    private val progress = MutableLiveData<Float>()

    /**
     * There is one builder per ViewModel. The screen fills it through getMemberDataSource, and
     * submitMember passes the same instance to whichever repository it picks.
     */
    private val memberDataSource = AddMemberBodyBuilder()

    private val uploader = InfoUploader()
    private val front = AmazonUploader(progress)

    /**
     * These defaults ("" and -1) are sent as-is by the request methods if the matching setter was
     * never called.
     */
    private var filePath: String = ""
    private var mime: String = ""
    private var teamId: Int = -1
    private var tournamentId: Int = -1
    private var matchId: Int = -1
    private var playerId: Int = -1
    private var isReady = true
    private var useCamera = true

    private var photoPath: String = ""

    fun setMime(mime: String) {
        this.mime = mime
    }

    fun setPlayerId(playerId: Int) {
        this.playerId = playerId
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }

    fun setMatchId(matchId: Int) {
        this.matchId = matchId
    }

    fun setTeamId(teamId: Int) {
        this.teamId = teamId
    }

    fun setTournamentId(tournamentId: Int) {
        this.tournamentId = tournamentId
    }

    /**
     * A null photo path is stored as an empty string, which is the value buildPreviewIntent tests
     * for.
     */
    fun setPhotoPath(photoPath: String?) {
        this.photoPath = photoPath ?: ""
    }

    fun getPhotoPath(): String {
        return photoPath
    }

    fun submitMember(): LiveData<Resource<AddMemberResponse>> {
        // A true useCamera (the default) selects the add request. A false one selects the edit
        // request, which is the only one that also sends playerId.
        return if (useCamera) {
            AddMemberRepository(memberDataSource).addMember(
                tournamentId,
                teamId,
                api,
                executor
            )
        } else {
            EditMemberRepository(memberDataSource).editMember(
                tournamentId,
                teamId,
                playerId,
                api,
                executor
            )
        }
    }

    fun validateUrl(url: String): LiveData<Resource<Boolean>> {
        // The given url is passed alongside the stored filePath and mime, so setFilePath and
        // setMime must be called first.
        return front.uploadToAmazon(url, filePath, mime, api, executor)
    }

    /**
     * Each call builds a new capture source bound to the stored context.
     */
    fun createLocalStore(): IntentContract.CaptureSource {
        return CameraCaptureSource(context)
    }

    fun isUsingCamera() = useCamera

    fun setUsingCamera(useCamera: Boolean) {
        this.useCamera = useCamera
    }

    fun getCurrentYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    fun isValidDate(date: String?) = when {
        // Null or empty input returns false without calling the validator. Otherwise the string is
        // checked with the pattern yyyy-MM-dd, so for example "2010-05-01" is parsed as year,
        // month and day.
        date.isNullOrEmpty() -> false
        else -> DateRangeValidator().isInRange(13, date, "yyyy-MM-dd")
    }

    fun fetchUploadUrl(): LiveData<Resource<String>> {
        return MemberDeleteRepository().deleteMember(
            tournamentId,
            teamId,
            playerId,
            api,
            executor
        )
    }

    fun uploadInfo(): LiveData<Resource<InfoUploadResponse>> {
        // Only the last path segment is sent, for example "/sdcard/Movies/clip.mp4" becomes
        // "clip.mp4". A path with no slash is sent whole, and an empty path gives "".
        val fileName = filePath.split("/").last()
        return uploader.uploadInfo(fileName, api, executor)
    }

    fun createFileSource(): IntentContract.PhotoPicker {
        return GalleryPicker(context)
    }

    fun getMemberDataSource() = memberDataSource

    fun getProgress(): LiveData<Float> {
        return progress
    }

    fun buildPreviewIntent(): Intent? {
        // open the local file when useCamera is set, otherwise view the photo path if there is one
        return if (useCamera) {
            // The opener gets filePath before createViewIntent is called, so the intent targets
            // the current file.
            val fileOpener = FileOpener(context)
                .apply {
                    this.setFilePath(filePath)
                }
            fileOpener.createViewIntent()
        } else if (photoPath.isNotEmpty()) {
            PhotoViewerActivity.createIntent(context, photoPath)
        } else {
            // Returns null when useCamera is false and no photo path was set, so callers must
            // handle a missing intent.
            null
        }
    }

    /**
     * Starts out true until setReady changes it.
     */
    fun isReady() = isReady
    fun setReady(ready: Boolean) {
        isReady = ready
    }
}
