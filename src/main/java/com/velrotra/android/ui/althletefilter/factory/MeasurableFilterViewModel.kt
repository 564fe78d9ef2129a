/*
 * Supplies the dialog's data: it picks a mapper for the stats group and loads items through a
 * stats repository, turns items back into a name-to-FilterStats map, and reads the filter params
 * from the model cache. It keeps no state of its own beyond its constructor dependencies.
 */
package com.velrotra.android.ui.althletefilter.factory

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.logicmodel.athletelist.AthleteFilterParam
import com.velrotra.android.logicmodel.athletelist.FilterStats
import com.velrotra.android.logicmodel.athletelist.FilterStatsMapper
import com.velrotra.android.logicmodel.athletelist.GroupedMeasureStatsMapper
import com.velrotra.android.logicmodel.athletelist.MeasureStatsMapper
import com.velrotra.android.logicmodel.athletelist.SelectedFilterValue
import com.velrotra.android.logicmodel.sportprofile.MeasureStatsRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.vo.Resource

class MeasurableFilterViewModel (
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {
    fun fetchStats(sportId: String, selMap: HashMap<String, FilterStats>, statsName: String, positions: List<String>): LiveData<Resource<List<MeasureItem>>> {
        // Season and career both use the grouped mapper with the same "season_career" key and
        // differ only in their title; any name other than "measurable" or "season" gets the career
        // mapper.
        val mapper = if(statsName == "measurable") {
            MeasureStatsMapper(selMap, "measurable", "Measurable Stats")
        } else if(statsName == "season") {
            GroupedMeasureStatsMapper(selMap, "season_career", "Season Stats")
        } else {
            GroupedMeasureStatsMapper(selMap, "season_career", "Career Stats")
        }
        // A new repository is built on each call, so each fetch returns its own LiveData.
        return MeasureStatsRepository(mapper).loadMeasureStats(sportId, api, appExecutor, positions)
    }

    fun buildSelectionMap(listMeasure: List<MeasureItem>): HashMap<String, FilterStats> {
        return FilterStatsMapper().transform(listMeasure)
    }

    fun getFilterParam(): AthleteFilterParam {
        val filterParam = cache[AthleteFilterParam::class] as? AthleteFilterParam
        // If the cache holds no AthleteFilterParam, a default with an empty selection is returned;
        // it is not written into the cache here.
        return filterParam ?: AthleteFilterParam(selected = SelectedFilterValue())
    }
}
