/*
 * Supplies pages of athletes to a paged list by turning the current filter selection into a search
 * request and mapping each returned athlete into a list item. loadInitial and loadRange both build
 * their request through createAthleteCall. That call sends the shared loadedCount as the offset,
 * so each page that returns rows moves the offset for the next request by that many rows. Only
 * loadInitial reports, through the hasDataLiveData it is given, whether the search found anything.
 */
package com.velrotra.android.logicmodel.athletelist

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import com.velrotra.android.ui.main.athletes.listfilterathletes.AthletesDataItem
import com.velrotra.android.util.nullIfEmpty
import com.velrotra.android.util.parseFeetInches
import com.velrotra.android.vo.response.AthleteListResponse
import com.velrotra.android.vo.response.description
import com.velrotra.android.vo.response.location
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class AthleteDataSource(
    private val athleteModel: AthleteListRepository,
    private val filterParam: AthleteFilterParam?,
    val hasDataLiveData: MutableLiveData<Boolean>
) : PositionalDataSource<AthletesDataItem>() {
    /**
     * Offset sent with every request. It grows only by rows actually received, so a failed or
     * empty page leaves it unchanged; the start positions the paging library passes in are not
     * sent.
     */
    private var loadedCount = 0

    private fun createAthleteCall(
        model: AthleteListRepository,
        param: AthleteFilterParam?
    ): Call<AthleteListResponse> {
        // A missing selection or stat group becomes an empty map, which transform turns into no
        // params.
        var statsArr = param?.selected?.measurableStats
                ?: hashMapOf<String, FilterStats>()

        var seasonStats = param?.selected?.seasonStats
                ?: hashMapOf<String, FilterStats>()
        var careerStats = param?.selected?.careerStats
                ?: hashMapOf<String, FilterStats>()

        // One mapper serves all three groups, with only type changed between calls. Its index
        // keeps counting across calls, so keys never collide when the maps are merged: two
        // measurable stats use stats[0] and stats[1], and the first season stat then uses
        // stats[2].
        var statsMeasurableMapper = FilterStatsParamsMapper("measurable", 0)
        var filteredMap = statsMeasurableMapper.transform(statsArr)
        statsMeasurableMapper.type = "season"
        val seasonParams = statsMeasurableMapper.transform(seasonStats)
        statsMeasurableMapper.type = "career"
        val careerParams = statsMeasurableMapper.transform(careerStats)

        filteredMap.putAll(seasonParams)
        filteredMap.putAll(careerParams)

        // With no filter at all, every selection argument is null and only the fixed values, the
        // offset and an empty stats map are sent. A height whose parsed value prints as "0" is
        // sent as null, so it adds no bound.
        return model.searchAthletes(
            param?.selected?.citySelection?.map { it.keyText },
            param?.selected?.genderId,
            10,
            param?.selected?.maxAgeId?.toIntOrNull(),
            param?.selected?.minAgeId?.toIntOrNull(),
            loadedCount,
            param?.selected?.sportId?.toIntOrNull(),
            param?.selected?.stateSelection,
            param?.selected?.gradYearSelection,
            param?.selected?.positionSelection,
            param?.selected?.minHeight?.let { it.parseFeetInches().toString() }.let { if (it == "0") null else it },
            param?.selected?.maxHeight?.let { it.parseFeetInches().toString() }.let { if (it == "0") null else it },
            param?.selected?.minWeight?.nullIfEmpty(),
            param?.selected?.maxWeight?.nullIfEmpty(),
            param?.selected?.minAct?.nullIfEmpty(),
            param?.selected?.maxAct?.nullIfEmpty(),
            param?.selected?.minGpa?.nullIfEmpty(),
            param?.selected?.maxGpa?.nullIfEmpty(),
            param?.selected?.minSat?.nullIfEmpty(),
            param?.selected?.maxSat?.nullIfEmpty(),
            filteredMap
        )
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<AthletesDataItem>) {
        // The position handed back with the first page comes from the paging library's requested
        // start, clamped against a total of 10; the server offset still comes from loadedCount.
        val position = computeInitialLoadPosition(params, 10)
        createAthleteCall(athleteModel, filterParam).enqueue(object : Callback<AthleteListResponse> {
            override fun onResponse(call: Call<AthleteListResponse>, response: Response<AthleteListResponse>) {
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        // The offset advances before the callback runs, so the next loadRange asks
                        // for the rows after these.
                        if (data.isNotEmpty()) loadedCount += data.size
                        // Only the first page sets hasDataLiveData, from whether it had any rows
                        // or false when its request failed; later pages never change it.
                        hasDataLiveData.postValue(data.isNotEmpty())
                        // Each athlete is copied field by field; description and location are read
                        // through extension properties on the response item.
                        val items = data.map {
                            AthletesDataItem(
                                it.profileID,
                                it.userID,
                                it.avatarURL,
                                it.userName,
                                it.description,
                                it.location,
                                it.imFan
                            )
                        }
                        // No total count is passed, which leaves the list size open, so further
                        // pages come through loadRange.
                        callback.onResult(items, position)
                    }
                } else {
                    hasDataLiveData.postValue(false)
                }
            }

            override fun onFailure(call: Call<AthleteListResponse>, t: Throwable) {
                Timber.e(t)
                // A failed first page shows the empty state, as a page with no rows does.
                hasDataLiveData.postValue(false)
            }
        })
    }

    /**
     * Loads each following page. params is not read: the request starts at loadedCount, and
     * hasDataLiveData is not touched here.
     */
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<AthletesDataItem>) {
        createAthleteCall(athleteModel, filterParam).enqueue(object : Callback<AthleteListResponse> {
            override fun onResponse(call: Call<AthleteListResponse>, response: Response<AthleteListResponse>) {
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        if (data.isNotEmpty()) loadedCount += data.size
                        val items = data.map {
                            AthletesDataItem(
                                it.profileID,
                                it.userID,
                                it.avatarURL,
                                it.userName,
                                it.description,
                                it.location,
                                it.imFan
                            )
                        }
                        callback.onResult(items)
                    }
                }
            }

            override fun onFailure(call: Call<AthleteListResponse>, t: Throwable) {
                Timber.e(t)
            }
        })
    }
}
