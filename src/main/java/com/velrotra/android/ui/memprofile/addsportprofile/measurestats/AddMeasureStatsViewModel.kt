/*
 * Edits the measurable and season stats of a sport profile held in sportEntity, which the caller
 * must set before any other call. loadStorageAsync parses the entity's measurableStats JSON on the
 * disk thread into measureStorage and then runs the callback on the main thread. loadMeasureStats
 * uses that parsed storage to build the item list, and the validator wrappers check that list.
 * saveMeasureStats writes the list back into sportEntity as JSON. submitMeasureStats builds a
 * request body from the entity's JSON strings and sends it.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.logicmodel.sportprofile.AddMeasureStatsRepository
import com.velrotra.android.logicmodel.sportprofile.MeasureStatsMapper
import com.velrotra.android.logicmodel.sportprofile.MeasureStatsMapper2
import com.velrotra.android.logicmodel.sportprofile.MeasureStatsRepository
import com.velrotra.android.logicmodel.sportprofile.MeasureStatsValidator
import com.velrotra.android.logicmodel.sportprofile.MeasureTextParser
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.MeasureStatsSeasonStorage
import com.velrotra.android.vo.entity.MeasureStatsStorage
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.request.AddMeasureStatsBody
import com.velrotra.android.vo.request.StatsMeasureItem
import com.velrotra.android.vo.request.StatsUrlItem

class AddMeasureStatsViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    context: Context
) : BaseViewModel() {

    /**
     * Assigned only by loadStorage. saveMeasureStats reads it, so it fails until a load has run.
     */
    private lateinit var measureStorage: MeasureStatsStorage
    lateinit var sportEntity: SportProfileEntity
    /**
     * Starts true, so loadMeasureStats passes null instead of touching the uninitialised
     * measureStorage before any load has happened.
     */
    private var storageFallback = true

    fun loadMeasureStats(): LiveData<Resource<List<MeasureItem>>> {
        val from = if (storageFallback) null else measureStorage
        val statsMapper2 = MeasureStatsMapper2(from, sportEntity.sportName)
        val measureStatsRepository = MeasureStatsRepository(statsMapper2)
        return measureStatsRepository.loadMeasureStats(
            sportEntity.sportId,
            api,
            appExecutor,
            if (sportEntity.filterStatsByPosition == true) arrayListOf(
                sportEntity.position,
                sportEntity.secondaryPosition
            ) else arrayListOf()
        )

    }


    /**
     * Parses the entity's JSON strings again instead of using measureStorage, so the body reflects
     * whatever saveMeasureStats last wrote into sportEntity.
     */
    private fun buildBody(): AddMeasureStatsBody {

        val measurableStats = sportEntity.measurableStats
        val seasonStats = sportEntity.seasonStats

        // Gson returns null for an empty string, which the safe calls below absorb. Malformed JSON
        // is not caught here and throws out of submitMeasureStats.
        val storage = Gson().fromJson<MeasureStatsStorage>(
            measurableStats,
            MeasureStatsStorage::class.java
        )
        val storageSeason = Gson().fromJson<MeasureStatsSeasonStorage>(
            seasonStats,
            MeasureStatsSeasonStorage::class.java
        )
        val urlList: ArrayList<StatsUrlItem>? = storage?.measureUrls?.let {
            val urlArray = arrayListOf<StatsUrlItem>()
            for (urlItem in it) {
                val title = urlItem.title
                val url = urlItem.url
                // A link is sent only when both its title and its url are non-empty. Any other
                // link is left out of the body.
                if (!title.isNullOrEmpty() && !url.isNullOrEmpty()) {
                    urlArray.add(StatsUrlItem(urlItem.id, url, title))
                }
            }
            urlArray
        }

        val statsList = arrayListOf<StatsMeasureItem>()

        val stats = storage?.measureStats?.let {
            val listMeasurable = arrayListOf<StatsMeasureItem>()

            for ((key, value) in it) {
                val measure = value.valueMeasureItem?.toObjToCommitServer()
                if (measure != null && value.valueMeasureItem != null) {
                    // Map keys become numeric ids. A key such as "abc" gives a null id, but the
                    // entry is still sent.
                    listMeasurable.add(StatsMeasureItem("measurable", key.toIntOrNull(), measure))
                }
            }
            listMeasurable
        }


        val statsSeason = storageSeason?.measureStatsSeason?.let {
            val listSeason = arrayListOf<StatsMeasureItem>()
            for ((key, value) in it) {
                // The card holds only the parts that are present. For example, a season without a
                // career gives {"season": ...}, and an entry with neither is skipped.
                val card = hashMapOf<String, Any>()

                val season = value.valueObjSeason?.toObjToCommitServer()
                season?.let { items ->
                    card["season"] = items
                }

                val career = value.valueObjCareer?.toObjToCommitServer()
                career?.let { items ->
                    card["career"] = items
                }
                if (card.isNotEmpty()) {
                    listSeason.add(StatsMeasureItem("season_career", key.toIntOrNull(), card))
                }
            }
            listSeason
        }

        // Measurable entries always come before season_career entries in the combined list.
        stats?.let {
            statsList.addAll(it)
        }
        statsSeason?.let {
            statsList.addAll(it)
        }

        // urlList is null when the stored JSON has no links. It is an empty list when links exist
        // but none pass the filter.
        return AddMeasureStatsBody(statsList, urlList, null)
    }

    fun submitMeasureStats(userId: Int): LiveData<Resource<Void>> {
        val addMeasureStatsRepository = AddMeasureStatsRepository()
        val measureStatsBody =
            buildBody()
        return addMeasureStatsRepository.addMeasureStats(
            userId.toString(),
            measureStatsBody, api, appExecutor
        )
    }

    private fun invokeComplete(complete: () -> Unit) {
        complete.invoke()
    }

    private fun loadStorage(complete: () -> Unit) {

        // An empty string skips parsing and uses a fresh storage with fallback on.
        measureStorage = if (sportEntity.measurableStats.isNotEmpty()) {
            try {
                val entity = Gson().fromJson<MeasureStatsStorage>(
                    sportEntity.measurableStats,
                    MeasureStatsStorage::class.java
                )
                storageFallback = false
                entity
            } catch (e: Exception) {
                storageFallback = true
                // Clearing the bad JSON means a later buildBody sees an empty string instead of
                // throwing again.
                sportEntity.measurableStats = ""
                MeasureStatsStorage()
            }
        } else {
            storageFallback = true
            MeasureStatsStorage()
        }
        // The callback is posted only after measureStorage and storageFallback are set, so code in
        // it can call loadMeasureStats.
        appExecutor.mainThread().execute {
            invokeComplete(complete)
        }
    }

    fun loadStorageAsync(complete: () -> Unit) {
        appExecutor.diskIO().execute {
            loadStorage(complete)
        }
    }

    fun serializeList(
        list: List<MeasureItem>
    ): String {
        return MeasureStatsValidator().validateLinks(list)
    }

    fun toJsonWithValidation(
        list: List<MeasureItem>, invalidHappen: (position: Int) -> Unit
    ): String? {
        return MeasureStatsValidator().validatePattern(list, invalidHappen)
    }

    fun isListValid(list: List<MeasureItem>): Boolean {
        return MeasureStatsValidator().hasMinimumFilledValues(list)
    }

    fun toJsonWithCallback(
        list: List<MeasureItem>, invalidHappen: (position: Int) -> Unit
    ): String? {
        return MeasureStatsValidator().validateRange(list, invalidHappen)
    }

    /**
     * Any exception, including one from an uninitialised measureStorage, is swallowed, and the
     * steps after the throw are not applied.
     */
    fun saveMeasureStats(list: List<MeasureItem>, percent: String, screenAt: String?) {
        try {
            val newStorage = MeasureStatsMapper(MeasureTextParser()).transform(list)
            measureStorage.measureStats = newStorage.measureStats
            measureStorage.measureUrls = newStorage.measureUrls
            // The whole parsed storage is serialised, so fields that the mapper does not replace
            // keep their loaded values.
            val json = Gson().toJson(measureStorage)
            sportEntity.measurableStats = json
            screenAt?.let {
                sportEntity.screenAt = it
            }
            sportEntity.percent = percent

        } catch (error: Exception) {

        }
    }

}
