/*
 * Keeps the FilterParam being edited and provides the two picker option sources, a date formatter
 * and today's date. The activity first starts each source's fetch through the get...Options
 * LiveData, then reads the loaded items back synchronously through get...OptionList. setParam must
 * be called before getParam.
 */
package com.velrotra.android.ui.eventfilter

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.data.date.DateFormatter
import com.velrotra.android.data.date.SimpleDateFormatter
import com.velrotra.android.logicmodel.eventfilter.FilterParam
import com.velrotra.android.logicmodel.eventfilter.PickerRepository
import com.velrotra.android.logicmodel.eventfilter.PickerSource
import com.velrotra.android.logicmodel.eventfilter.SportEventFilter
import com.velrotra.android.logicmodel.eventfilter.StateEventFilter
import com.velrotra.android.vo.Resource
import com.velrotra.android.widget.picker.RollingPickerDialog.IPickerItem

class EventsFilterViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors
): BaseViewModel() {
    private val firstSource: PickerSource<List<IPickerItem>> = SportEventFilter()
    private val secondSource: PickerRepository<List<IPickerItem>> = StateEventFilter()
    private val dateFormater: DateFormatter = SimpleDateFormatter()

    /**
     * Until setParam has run, getParam throws UninitializedPropertyAccessException.
     */
    private lateinit var param: FilterParam

    fun getFirstOptions(): LiveData<Resource<List<IPickerItem>>> =
        firstSource.fetchPickerData(api, appExecutor)

    fun getSecondOptions(): LiveData<Resource<List<IPickerItem>>> =
        secondSource.fetchPickerData(api, appExecutor)

    /**
     * Uses the same pattern as the activity's date pickers.
     */
    fun getTodayDate() = dateFormater.format("yyyy-MM-dd")

    fun getParam(): FilterParam {
        return param
    }

    /**
     * This can be null, and the activity then falls back to an empty list.
     */
    fun getFirstOptionList(): List<IPickerItem>? {
        return firstSource.getItems()
    }

    fun getSecondOptionList(): List<IPickerItem>? {
        return secondSource.getItems()
    }

    /**
     * A null argument becomes a new empty FilterParam, so param is non-null after this call.
     */
    fun setParam(param: FilterParam?) {
        this.param = param ?: FilterParam()
    }
}
