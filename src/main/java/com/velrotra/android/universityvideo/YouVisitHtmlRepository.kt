/*
 * Fetches a page with api.crawHtmlWithUrl through NetworkBoundResource and returns its body as
 * text. The fetched flag records the outcome of the latest completed call. After a success it is
 * true only when the HTML lacks "exist". After an error it is true, and the error message becomes
 * the result.
 */
package com.velrotra.android.universityvideo

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import okhttp3.ResponseBody

class YouVisitHtmlRepository : HtmlSource {

    /**
     * This is shared by every call, so the last call to finish sets it.
     */
    private var fetched = false
    override val isFetched: Boolean
        get() = fetched

    override fun loadHtml(url: String, api: ApiService, executor: AppExecutors): LiveData<Resource<String>> {

       return object : NetworkBoundResource<ResponseBody, String>(executor){
           /**
            * Turns off the default error display for this request.
            */
           override fun shouldShowDefaultError(): Boolean  = false
           override fun processResponse(response: SuccessApiResponse<ResponseBody>): String {
              val html =  response.body.string()
               // Together with the next line, a page containing "exist" leaves fetched false.
               fetched = html.contains("exist")
               fetched = !fetched
               return html
           }
           override fun loadFromDb(): LiveData<ApiResponse<ResponseBody>> {
               return api.crawHtmlWithUrl(url)
           }

           override fun processErrorResponse(response: ErrorApiResponse<ResponseBody>): String? {
               fetched = true
               return response.errorMessage
           }

       }.result
    }
}
