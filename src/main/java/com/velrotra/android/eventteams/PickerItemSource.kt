/*
 * Contract for a picker option source that loads options through LiveData and hands back the
 * loaded options on demand through getItems.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.widget.picker.RollingPickerDialog

interface PickerItemSource
{
    fun fetchItems(api: ApiService, appExecutor: AppExecutors): LiveData<Resource<List<RollingPickerDialog.PickerOption>>>
    fun getItems(): List<RollingPickerDialog.PickerOption>
}
