/*
 * Loads a post's detail and turns it into the list of ViewPostItem rows for the post page.
 * processResponse first writes state from the response into the constructor-supplied menuModel,
 * videoModel and permission objects, then feeds the post's fields into the combine builder chain
 * and returns its getItems(). Because those objects come from outside, whoever else holds them
 * sees the values written here after each load.
 */
package com.velrotra.android.comments2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DetailPostResponse
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class PostDetailRepository(private val combine: CommentListManager,
                           private val videoModel: CredentialStore,
                           private val menuModel: Toggleable,
                           private val permission: ListState,
                           private val avatarFromPath: UrlResolver,
                           private val dateThread: DefaultDateFormatter) :
        CommentPageRepository {
    override fun fetchCommentsPage(postId: Int, api: ApiService, executor: AppExecutors): LiveData<Resource<List<ViewPostItem>>> {
        return object : NetworkBoundResource<DetailPostResponse, List<ViewPostItem>>(executor) {
            override fun loadFromDb() = api.fetchDetailPost(postId)

            override fun processResponse(response: SuccessApiResponse<DetailPostResponse>): List<ViewPostItem>? {
                var body : List<ViewPostItem>? = null
                response.body.data?.let {
                    // Update flag state of the menu
                    menuModel.isChecked = it.isFlagged ?: false
                    // Get video data
                    val attach = it.attachs?.firstOrNull()
                    // Only the first attachment is examined; its ids and url go to videoModel only
                    // when its type is "v", yet the same attach is reused below for thumbnail,
                    // type and size whatever its type.
                    if (attach != null && attach.type == "v") {
                        videoModel.setUserName(attach.hudlID)
                        videoModel.setRefreshToken(attach.youtubeID)
                        // An empty or null url falls back to origUrl, so setAuthToken gets origUrl
                        // unless url has text.
                        if (attach.url.isNullOrEmpty()) {
                            videoModel.setAuthToken(attach.origUrl)
                        } else {
                            videoModel.setAuthToken(attach.url)
                        }
                    }
                    // Refresh permission
                    permission.isLastPage = it.allowComment ?: true
                    // A missing allowLike defaults to true, as allowComment does just above.
                    permission.isEmpty = it.allowLike ?: true
                    // toIntOrNull turns a missing or non-numeric createdBy, such as "12a", into 0
                    // rather than throwing.
                    permission.page = it.createdBy?.toIntOrNull() ?: 0
                    // Generate title
                    val programDisplay = when {
                        // A null or empty program yields no suffix, so college "X" with program
                        // "Y" gives the title "X - Y", and without a program just "X".
                        it.program.isNullOrEmpty() -> ""
                        else -> " - ${it.program}"
                    }
                    // Each mention becomes a range from offset to offset plus length, with nulls
                    // read as 0; offset 4 and length 5 give 4 to 9. The list stays null when
                    // mentions is null.
                    val mentionedUser = it.mentions?.map { post ->
                        MentionRange(
                                post.offset ?: 0,
                                (post.offset ?: 0) + (post.length ?: 0),
                                post.entity?.id
                        )
                    }
                    // This must run after the permission updates above: setVisible marks the post as
                    // the signed-in member's own (permission.page is its author), which shows the
                    // delete label. setLikeCount stores the post's author id (the member the avatar
                    // opens); a missing or non-numeric createdBy becomes -1.
                    body = combine.setLikeCount(it.createdBy?.toIntOrNull() ?: -1)
                            .setPostId(it.numberLike?.toIntOrNull() ?: -1)
                            .setMentionUsers(mentionedUser)
                            .setAvatar(avatarFromPath.resolve(it.avatarURL))
                            .setUsername(it.displayName ?: "")
                            .setImageUrl(attach?.urlThumb ?: "")
                            .setLocked(it.liked == true)
                            .setDate(dateThread.formatDate(it.createdAt ?: ""))
                            .setFollowed(it.isFollowed ?: false)
                            .setLocation(it.proCon)
                            .setImages(it.hashtags)
                            .setTitle("${it.collegeName}$programDisplay")
                            .setPostType(attach?.type ?: "")
                            .setContent(it.post ?: "")
                            .setSize(attach?.origWidth, attach?.origHeight)
                            .setVisible(permission.isRefreshing())
                            .setPinned(it.profileIsClickable)
                            .getItems()
                }
                // body is still null when response.body.data is null, since the let block never
                // runs.
                return body
            }
        }.result
    }
}
