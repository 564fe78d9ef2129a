/*
 * Keeps standings filter state set by callers and serves standings through a NetworkBoundResource.
 * When that resource loads, it calls the API with the current division, gender and group, and
 * PoolGrouper-style transformation through creator turns the response into list items. Setters
 * therefore need to run before the fetch reads them.
 */
package com.velrotra.android.standings

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.PoolData
import com.velrotra.android.vo.response.StandingsResponse

class StandingsRepository(
    val creator: PageSource<StandingsResponse, List<Item>>,
    val api: ApiService,
    private val cache: ModelCache<CacheEntity>,
) : StandingsStore {

    /**
     * Must be set through setPools before getPools is called, or the lateinit access throws.
     */
    private lateinit var _pools: List<PoolData>

    /**
     * Empty means no division is selected; toIntOrNull then passes null to the API, as it does for
     * any non-numeric text.
     */
    private var _divisionId: String = ""

    private var _groupId: String = ""

    private var _gender: String = ""

    override fun setDivisionId(divisionId: String) {
        _divisionId = divisionId
    }

    override fun setGender(gender: String) {
        _gender = gender
    }

    override fun fetchStandings(tournamentId: Int): LiveData<Resource<List<Item>>> {
        return object : NetworkBoundResource<StandingsResponse, List<Item>>() {
            override fun processResponse(response: SuccessApiResponse<StandingsResponse>): List<Item> {
                return creator.transform(response.body)
            }

            /**
             * Reads the filter fields when it runs, not when fetchStandings is called.
             */
            override fun loadFromDb(): LiveData<ApiResponse<StandingsResponse>> {
                return api.getStandings(
                    tournamentId, _divisionId.toIntOrNull(), _gender, _groupId.toIntOrNull()
                )
            }
        }.asLiveData()
    }

    override fun setPools(pools: List<PoolData>) {
        _pools = pools
    }

    // Without a selected division all pools are returned, otherwise only that division's pools
    override fun getPools(): List<PoolData> {
        return if (_divisionId.isEmpty()) {
            _pools
        } else {
            // Matching is exact string equality on divisionId.
            _pools.filter { it.divisionId == _divisionId }
        }
    }

    override fun setGroupId(groupId: String) {
        _groupId = groupId
    }

}
