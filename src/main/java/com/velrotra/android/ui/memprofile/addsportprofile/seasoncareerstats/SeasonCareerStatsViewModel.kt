/*
 * Backs the season and career stats step of a sport profile: prepareSeasonStorage parses the saved
 * season JSON from sportEntity, loadStats turns it into list items, and the validators check what
 * the user entered. updateSeasonStats writes the edited list back into sportEntity as JSON, and
 * the request body is built from that entity's measurable and season strings. saveAndComplete then
 * stores both entities. sportEntity must be assigned, and prepareSeasonStorage must have reported
 * completion, before loadStats or updateSeasonStats run, because both read measureSeasonStorage.
 * setBasicEntity must run before saveAndComplete.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.logicmodel.sportprofile.AddMeasureStatsRepository
import com.velrotra.android.logicmodel.sportprofile.MeasureTextParser
import com.velrotra.android.logicmodel.sportprofile.SeasonCareerStatsMapper
import com.velrotra.android.logicmodel.sportprofile.SeasonCareerStatsValidator
import com.velrotra.android.logicmodel.sportprofile.SeasonStatsMapper
import com.velrotra.android.logicmodel.sportprofile.StatsBySportRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.MeasureSeasonStorageItem
import com.velrotra.android.vo.entity.MeasureStatsSeasonStorage
import com.velrotra.android.vo.entity.MeasureStatsStorage
import com.velrotra.android.vo.entity.MeasureStorageItem
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.request.AddMeasureStatsBody
import com.velrotra.android.vo.request.StatsMeasureItem
import com.velrotra.android.vo.request.StatsUrlItem

class SeasonCareerStatsViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val db: AppDb,
    context: Context
) : BaseViewModel() {

    /**
     * Every method reads or writes this entity, so the caller assigns it before calling anything
     * else.
     */
    lateinit var sportEntity: SportProfileEntity
    private lateinit var basicEntity: BasicSportProfileEntity

    /**
     * It is assigned only in prepareSeasonStorage, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var measureSeasonStorage: MeasureStatsSeasonStorage
    /**
     * Stays true until saved JSON has been parsed successfully; while it is true, loadStats passes
     * a null storage to the mapper.
     */
    private var seasonStatsEmpty: Boolean = true

    fun setBasicEntity(basicEntity: BasicSportProfileEntity) {
        this.basicEntity = basicEntity
    }

    /**
     * Builds a fresh validator on each call and returns whatever validateRange returns, passing
     * invalidateHappen on so it can flag item positions.
     */
    fun validateSeason(
        dataSource: List<MeasureSeasonItem>,
        invalidateHappen: (pos: Int) -> Unit
    ): String? = SeasonCareerStatsValidator().validateRange(dataSource, invalidateHappen)
    /**
     * Same as validateSeason but uses the validator's pattern check.
     */
    fun validateCareer(
        dataSource: List<MeasureSeasonItem>,
        invalidateHappen: (pos: Int) -> Unit
    ): String? = SeasonCareerStatsValidator().validatePattern(dataSource, invalidateHappen)

    fun updateSeasonStats(
        checkNotPlaySeason: Boolean,
        listMeasureSeason: List<MeasureSeasonItem>,
        percent: String?,
        screenAt: String?
    ) {
        // Stored as 1 or 0; loadStats hides career columns when this is 1.
        sportEntity.checkNotPlaySeason = if (checkNotPlaySeason) 1 else 0
        // A null percent keeps the entity's previous value.
        percent?.let { sportEntity.percent = it }
        try {
            // When the season was not played, seasonStats becomes an empty string, which
            // prepareSeasonStorage later treats as having no saved stats.
            if (!checkNotPlaySeason) {
                //scan measureStatsSeason
                val seasonStorage = SeasonStatsMapper(MeasureTextParser()).transform(listMeasureSeason)
                // Only the measureStatsSeason field is replaced, so any other fields of the
                // previously parsed storage are serialized unchanged.
                measureSeasonStorage.measureStatsSeason = seasonStorage.measureStatsSeason

                val seasonStats = Gson().toJson(measureSeasonStorage, MeasureStatsSeasonStorage::class.java)
                sportEntity.seasonStats = seasonStats
            } else sportEntity.seasonStats = ""

            // If mapping or serialization throws, the catch skips this step and seasonStats keeps
            // its earlier value, but checkNotPlaySeason and percent have already been changed.
            screenAt?.let { sportEntity.screenAt = it }
        } catch (e: Exception) {}
    }

    //Thêm seasonstats
    fun submitMeasureStats(
        profileId: Int,
        checkNotPlaySeason: Boolean
    ): LiveData<Resource<Void>> = AddMeasureStatsRepository().addMeasureStats(
        profileId.toString(),
        buildBody(checkNotPlaySeason),
        api, appExecutor
    )

    fun saveAndComplete(completeLoading: () -> Unit) {
        // Set on the calling thread before the disk write, so the updated row carries the complete
        // flag.
        basicEntity.isComplete = 1
        appExecutor.diskIO().execute {
            db.basicSportProfileDao().update(basicEntity)
            // Both updates run in order on the disk executor, and completeLoading is posted to the
            // main thread only after both have finished.
            db.sportProfileDao().update(sportEntity)
            appExecutor.mainThread().execute { completeLoading() }
        }
    }

    fun loadStats(): LiveData<Resource<List<MeasureSeasonItem>>> {
        // A null storage lets the mapper build items without prefilled values.
        val measureSS = if (seasonStatsEmpty) null else measureSeasonStorage

        val seasonCareerStatsMapper = SeasonCareerStatsMapper(
            storage = measureSS,
            sportName = sportEntity.sportName,
            hideCareer = sportEntity.checkNotPlaySeason == 1
        )

        val ressource = StatsBySportRepository(seasonCareerStatsMapper).loadStats(
            sportEntity.sportId, api, appExecutor,
            if(sportEntity.filterStatsByPosition == true) arrayListOf(sportEntity.position, sportEntity.secondaryPosition)
            else arrayListOf()
        )

        return ressource

    }

    fun hasMinimumFilledItems(dataSource: List<MeasureSeasonItem>): Boolean =
        SeasonCareerStatsValidator().hasMinimumFilledItems(dataSource)

    // Parses the saved season stats on the disk thread, then calls complete on the main thread
    fun prepareSeasonStorage(complete: () -> Unit) {
        appExecutor.diskIO().execute {
            // The assignment happens on the disk thread, so callers must wait for complete before
            // reading the storage.
            measureSeasonStorage =
                if (sportEntity.seasonStats.isNotEmpty()) {
                    try {
                        val measureStatsOld = Gson()
                            .fromJson(
                                sportEntity.seasonStats,
                                MeasureStatsSeasonStorage::class.java
                            )
                        seasonStatsEmpty = false
                        measureStatsOld
                    } catch (e: Exception) {
                        seasonStatsEmpty = true
                        sportEntity.seasonStats = ""
                        MeasureStatsSeasonStorage()
                    }
                } else {
                    seasonStatsEmpty = true
                    MeasureStatsSeasonStorage()
                }
            appExecutor.mainThread().execute { complete() }
        }
    }


    /**
     * Reads the JSON strings stored on sportEntity, so edits are included only after
     * updateSeasonStats has written them. Gson returns null for an empty string, which is why each
     * result is chained with ?. below; for example, after a not-played season, seasonCareer is
     * null and only measurable items are sent.
     */
    private fun buildBody(checkNotPlaySeason: Boolean): AddMeasureStatsBody {
        val measurableStatsString = sportEntity.measurableStats
        val seasonStatsString = sportEntity.seasonStats

        val measureStorage = Gson()
            .fromJson(
                measurableStatsString,
                MeasureStatsStorage::class.java
            )

        val measureStatsSS = Gson().fromJson(
            seasonStatsString, MeasureStatsSeasonStorage::class.java)


        /**
         * urls = [
        StatsUrlItem(id, url, title)
        ]
         * */
        val urls = measureStorage?.measureUrls?.mapNotNull {
            // A link is sent only when both its title and its url are non-empty.
            if (!it.title.isNullOrEmpty() && !it.url.isNullOrEmpty()) {
                StatsUrlItem(it.id, it.url, it.title)
            } else null
        }

        val measurable = measureStorage?.measureStats?.mapNotNull {
            val valueObjectMeasure = it.value.valueMeasureItem
            val measure = valueObjectMeasure?.toObjToCommitServer()
            // Entries whose value, or whose server form of that value, is null are dropped.
            if (valueObjectMeasure != null && measure != null) {
                // The key must be non-null; a non-numeric key yields a null measure id.
                StatsMeasureItem("measurable", it.key!!.toIntOrNull(), measure)
            } else null
        } //Có thể null


        /**
         *  StatsMeasureItem (type = "season_career", measureId, content = {'season': "4,3,2", 'career': "2,4,2"}])
         * */

        val seasonCareer = measureStatsSS?.measureStatsSeason?.mapNotNull {
            // Each entry may hold a season object, a career object, or both, and each is added to
            // content only if it converts to a server form.
            val seasonObj = it.value.valueObjSeason
            val careerObj = it.value.valueObjCareer

            val content: HashMap<String, Any> = hashMapOf()

            seasonObj?.toObjToCommitServer()?.let {
                content["season"] = it
            }

            careerObj?.toObjToCommitServer()?.let {
                content["career"] = it
            }
            /**
             * Chỉ lấy khi có season hoặc có career
             * */
            if(content.isNotEmpty()){
                // Example: key "12" with only a season object gives
                // StatsMeasureItem("season_career", 12, {season: …}); an entry with neither object
                // is skipped.
                StatsMeasureItem("season_career", it.key!!.toIntOrNull(), content)
            } else null
        } //Có thể null


        // Measurable items come first, then season_career items; either group may be missing.
        val measures = ArrayList<StatsMeasureItem>().apply {
            measurable?.let {
                addAll(it)
            }

            seasonCareer?.let {
                addAll(it)
            }
        }

        // urls is null when no measurable storage could be parsed.
        return AddMeasureStatsBody(measures, urls, checkNotPlaySeason)
    }

}
