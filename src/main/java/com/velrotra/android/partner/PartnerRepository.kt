/*
 * Fetches partner tracking data as LiveData. loadPartner builds a PartnerFetcher. Its loadFromDb
 * signs the partner id and app version and passes both values, plus the signature, to
 * api.trackingDownload. Its processResponse hands the success body on unchanged.
 */
package com.velrotra.android.partner

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.util.Md5Signer
import com.velrotra.android.vo.Resource

class PartnerRepository {
    fun loadPartner(
        api: ApiService,
        partnerId: String,
        appVersion: String,
    ): LiveData<Resource<Any>> {
        return PartnerFetcher(
            partnerId, appVersion, api
        ).asLiveData()
    }

    class PartnerFetcher(
        private val partnerId: String,
        private val appVersion: String,
        private val api: ApiService
    ) : NetworkBoundResource<Any, Any>() {

        override fun processResponse(response: SuccessApiResponse<Any>) = response.body

        override fun loadFromDb(): LiveData<ApiResponse<Any>> {
            // The signature is recomputed on each loadFromDb call from the same two values that
            // are sent alongside it.
            val signature = Md5Signer.signPartner(partnerId, appVersion)
            return api.trackingDownload(partnerId = partnerId, trackingHash = signature, appVersion = appVersion)
        }
    }
}
