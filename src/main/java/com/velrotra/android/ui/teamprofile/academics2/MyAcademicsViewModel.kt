package com.velrotra.android.ui.teamprofile.academics2

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.h.team3.AcademicEditor
import com.velrotra.android.h.team3.AcademicsLoader
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.EditAcademicBody
import com.velrotra.android.vo.response.AcademicData
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.EditAcademicResponse

class MyAcademicsViewModel(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors
) : BaseViewModel() {

    /**
     * Null means no pick or clear has happened in this dialog. An empty string means cleared. Any
     * other value is the path of the newly picked file.
     */
    var filePath: String? = null
    /**
     * The display name built for a new pick. Empty when none has been picked or after a clear.
     */
    var fileNameLocal = ""
    var isParent : Boolean = false
    var academicData: AcademicData? = null

    /**
     * A new loader is created on each call, so every call returns its own LiveData.
     */
    fun fetchAcademics(memId: Int): LiveData<Resource<AcademicsResponse?>?> {
        val loader = AcademicsLoader()
        return loader.fetchAcademics(memId, api, executor)
    }

    fun submitAcademics(body: EditAcademicBody): LiveData<Resource<EditAcademicResponse?>?> {
        val emitter = AcademicEditor()
        return emitter.updateAcademic(body, api, executor)
    }

    fun currentDate(): String {
        val dateFormat = DateFormatHelper()
        val value = System.currentTimeMillis()
        // Formats the current device time as a full month name, a two-digit day and a two-digit
        // year.
        return dateFormat.formatDate(value, "MMMM dd,yy")
    }

    /**
     * Gallery picker, passed to the sheet as its second option.
     */
    fun createCacheStore(): IntentContract.PhotoPicker {
        return GalleryPicker(context)
    }

    /**
     * Camera capture source, passed to the sheet as its first option.
     */
    fun createFileStore(): IntentContract.CaptureSource {
        return CameraCaptureSource(context)
    }
}
