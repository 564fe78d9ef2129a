/*
 * Exposes a profile's game-log list to the screen by passing loading, edits, removal, image
 * assignment and the completeness check to one ApiProfileStatsModel built from the injected
 * ApiService. It also builds a camera-capture source and a gallery picker from the context, and
 * hands them out only through their IntentContract interfaces.
 */
package com.velrotra.android.ui.memprofile.stats.gamelog

import android.content.Context
import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.logicmodel.stats.ApiProfileStatsModel
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ProfileStatsResponse
import com.velrotra.android.vo.response.StatsGameLogData

class GameLogViewModel(
    private val api: ApiService,
    private val context: Context
): BaseViewModel() {

    private var model: ApiProfileStatsModel = ApiProfileStatsModel(
        api = api
    )

    private val cameraSource = CameraCaptureSource(context)
    private val galleryPicker = GalleryPicker(context)

    /**
     * Each read returns the instance created once at 26, so every caller shares the same capture
     * source and picker.
     */
    val cameraCaptureSource: IntentContract.CaptureSource get() = cameraSource
    val photoPicker: IntentContract.PhotoPicker get() = galleryPicker

    fun loadProfileStats(profileId: Int): LiveData<Resource<ProfileStatsResponse>> = model.loadProfileStats(profileId)

    /**
     * The count is read from the model's list on every access, so it reflects the latest add or
     * remove.
     */
    val gameLogCount: Int
        get() = model.gameLogs.size

    val gameLogs: List<StatsGameLogData>
        get() = model.gameLogs

    fun removeGame(position: Int) {
        model.removeGame(position)
    }

    fun updateGameLog(position: Int, game: StatsGameLogData) {
        model.updateGameLog(position, game)
    }

    fun setGameImage(position: Int, image: String?, name: String?) {
        model.setGameImage(position, image, name)
    }

    val allGameLogsComplete get() = model.allGameLogsComplete()
}
