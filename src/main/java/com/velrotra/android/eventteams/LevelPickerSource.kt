/*
 * Contract for loading picker options through LiveData and reading the loaded options
 * synchronously through items, as LevelPickerRepository does.
 */
package com.velrotra.android.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.widget.picker.RollingPickerDialog

interface LevelPickerSource
{
    fun fetchItems(api: ApiService, executor: AppExecutors): LiveData<Resource<List<RollingPickerDialog.PickerOption>>>
    val items: List<RollingPickerDialog.PickerOption>
}
