/*
 * Source of report filter picker options. fetchFilters starts a load and may return null LiveData,
 * and options are read by key or through the four typed lists.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.widget.picker.RollingPickerDialog

interface ReportFilterSource {
    fun fetchFilters(api: ApiService, executor: AppExecutors): LiveData<Resource<Boolean>>?
    fun getOptions(key: String): List<RollingPickerDialog.IPickerItem>
    val technologyOptions: List<RollingPickerDialog.IPickerItem>
    val eventOptions: List<RollingPickerDialog.IPickerItem>
    val partnerOptions: List<RollingPickerDialog.IPickerItem>
    val dateOptions: List<RollingPickerDialog.IPickerItem>
}
