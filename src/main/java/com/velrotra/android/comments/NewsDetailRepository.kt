/*
 * Fetches a news item's detail and feeds it into the CommentListBuilder, returning the builder's
 * visible items. processResponse cleans the HTML content with Jsoup and writes three values from
 * the first attachment into the CredentialStore. It then sets the builder fields in one chain and
 * reads visibleItems. The builder keeps the detail values alongside any comments added through it.
 * The CredentialStore keeps the values from the most recent fetch.
 */
package com.velrotra.android.comments

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.comments2.CredentialStore
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.ui.viewnews.adapter.NewsAdapter.ViewNewsItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DetailNewsResponse
import org.jsoup.Jsoup

class NewsDetailRepository(
    combine: CommentListBuilder,
    video: CredentialStore,
    dateTime: DateFormatter
) {
    private val dateTimeFormatter = dateTime
    private val builder = combine
    private val videoInfo = video

    fun fetchNewsDetail(
        threadId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<ViewNewsItem>?>> =
        object: NetworkBoundResource<DetailNewsResponse, List<ViewNewsItem>?>(executor){
            override fun processResponse(response: SuccessApiResponse<DetailNewsResponse>): List<ViewNewsItem>? {
                val data = response.body.data
                // A response without data yields null and leaves both the builder and the
                // CredentialStore untouched.
                return data?.let {
                    // Parse the HTML content and strip its style elements.
                    val content = Jsoup.parse(it.content ?: "")
                    content.select("style").remove()
                    // Takes the first attachment; an absent or empty list gives null, and every
                    // attachment-derived value then falls back to null or its default.
                    val firstAttach = it.attachs?.let {if(it.isNotEmpty()) it.first() else null}
                    // These calls run even when there is no attachment, and each is then passed
                    // null.
                    videoInfo.setUserName(firstAttach?.hudlID)
                    videoInfo.setRefreshToken(firstAttach?.youtubeID)
                    videoInfo.setAuthToken(firstAttach?.url)
                    // numberLike is parsed leniently: a non-numeric value such as "12k" becomes 0
                    // instead of throwing. Missing attachment dimensions reach setLikesAndReplies
                    // as 0 and 0.
                    builder
                        .setUserId(data.numberLike?.toIntOrNull() ?: 0)
                        .setImageUrl(firstAttach?.urlThumb?: "")
                        .setDate(dateTimeFormatter.formatDate(data.createdAt ?: ""))
                        .setEditable(data.isFollowed ?: false)
                        .setLikesAndReplies(firstAttach?.origWidth ?: 0, firstAttach?.origHeight ?: 0)
                        .setAuthor(data.title ?: "")
                        .setPostType(firstAttach?.type ?: "")
                        .setContent(content.html() ?: "")
                        .setEnabled(data.liked ?: false)
                        .visibleItems
                }
            }
            override fun loadFromDb(): LiveData<ApiResponse<DetailNewsResponse>> = api.fetchDetailNews(threadId)

        }.asLiveData()
}
