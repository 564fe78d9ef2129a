/*
 * Turns a team-list request into a LiveData of Resource holding TeamInfo rows: each searchTeams
 * call builds a fresh NetworkBoundResource whose loadFromDb returns the fetchTeamList LiveData and
 * whose processResponse maps the successful body. Nothing is kept between calls in this class.
 */
package com.velrotra.android.ui.searchteamdialog

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TeamListResponse

/**
 * Looks teams up by name within one organization and sport (v1/teamList).
 */
class SearchTeamViewModel(
    private val apiService: ApiService,
    private val appExecutors: AppExecutors
) : BaseViewModel() {

    /**
     * Null ids are sent as empty strings. Each call starts a new request.
     */
    fun searchTeams(
        name: String,
        organizationTypeId: String?,
        organizationId: String?,
        sportId: String?
    ): LiveData<Resource<List<TeamInfo>>> {
        return object : NetworkBoundResource<TeamListResponse, List<TeamInfo>>(appExecutors) {
            override fun loadFromDb(): LiveData<ApiResponse<TeamListResponse>> {
                return apiService.fetchTeamList(name, organizationTypeId.orEmpty(), organizationId.orEmpty(), sportId.orEmpty())
            }

            override fun processResponse(response: SuccessApiResponse<TeamListResponse>): List<TeamInfo> {
                // A missing data list yields an empty result; levelID 0 or below becomes null, so
                // 3 gives "3" and 0 gives no level.
                return response.body.data.orEmpty().map {
                    TeamInfo(
                        name = it.name,
                        id = it.iD.toString(),
                        levelId = it.levelID.takeIf { level -> level > 0 }?.toString(),
                        divisionId = it.divisionID,
                        genderId = it.gender,
                        genderName = when (it.gender) {
                            "m" -> "Male"
                            "f" -> "Female"
                            // A null gender keeps genderName null; any value other than "m" or "f"
                            // is labelled "Coed".
                            null -> null
                            else -> "Coed"
                        }
                    )
                }
            }
        }.result
    }
}
