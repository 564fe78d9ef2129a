/*
 * Submits a new sport profile as a multipart request and exposes the server's
 * AddSportProfileResponse as LiveData of a Resource. The repository keeps no state. Each
 * createSportProfile call builds a fresh CreateSportProfileResource, which holds the form fields
 * and the optional photo parts. That resource gives NetworkBoundResource the API call and the
 * handling of its success body.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddSportProfileResponse
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CreateSportProfileRepository {

  /**
   * bodyMap holds the text fields keyed by part name. photo and photoGameSchedule may be null, and
   * they are passed on as null.
   */
  fun createSportProfile(bodyMap: HashMap<String, RequestBody>,
                         photo: MultipartBody.Part?,
                         photoGameSchedule: MultipartBody.Part?,
                         api: ApiService,
                         executor: AppExecutors): LiveData<Resource<AddSportProfileResponse>> {

    return CreateSportProfileResource(executor, api, bodyMap, photo, photoGameSchedule).result
  }

  /**
   * Create Sport Profile from API.
   */
  private class CreateSportProfileResource constructor(executor: AppExecutors,
                                                       private val api: ApiService,
                                                       private val bodyMap: HashMap<String, RequestBody>,
                                                       private val photo: MultipartBody.Part?,
                                                       private val photoGameSchedule: MultipartBody.Part?
  ) : NetworkBoundResource<AddSportProfileResponse, AddSportProfileResponse>(executor) {

    /**
     * Despite its name, this reads no database and returns the LiveData of the network call.
     */
    override fun loadFromDb(): LiveData<ApiResponse<AddSportProfileResponse>> {
      return api.createSportProfile(bodyMap, photo, photoGameSchedule)
    }

    override fun processResponse(response: SuccessApiResponse<AddSportProfileResponse>): AddSportProfileResponse? {
      return response.body
    }
  }
}
