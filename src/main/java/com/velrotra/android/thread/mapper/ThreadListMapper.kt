/*
 * Turns one ThreadV3Response page into ThreadItem rows, with AdListItem rows placed wherever the
 * NativeAdController asks for them. Recent threads from a pull-to-refresh are kept across calls
 * and merged with the page data. Each thread row advances the ad controller's page count. After
 * all rows are built, loadAd is called once with the number of ads added.
 */
package com.velrotra.android.thread.mapper

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.thread.listthread.AdListItem
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.ThreadDataItem
import com.velrotra.android.vo.response.ThreadV3Response
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class ThreadListMapper(
    private val dateThread: DateFormatter,
    private val avatarFromPathModel: UrlResolver,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    private val truncate: TextTruncator,
    private val manageAds: NativeAdController
) : PageSource<ThreadV3Response, List<Item>> {

    /**
     * Kept between transform calls, so every later page is still filtered against the last recent
     * threads received.
     */
    private var recentThreads: List<ThreadDataItem>? = null

    private fun formatDate(s: String?): String {
        // Passes the yyyy-MM-dd HH:mm:ss pattern along with the date; null input is sent as an
        // empty string.
        return dateThread.formatDate(s ?: "", "yyyy-MM-dd HH:mm:ss")
    }

    private fun mergeThreads(
        recent: List<ThreadDataItem>?,
        data: List<ThreadDataItem>?,
        isPullToRefresh: Boolean
    ): List<ThreadDataItem>? {
        // Example: recent [A, B] and data [B, C] give [A, B, C] on pull-to-refresh, otherwise just
        // [C], since rows already in recent are left out. With no recent threads, data is returned
        // unchanged.
        if (recent.isNullOrEmpty()) return data
        val mergedList = ArrayList<ThreadDataItem>()
        if (isPullToRefresh) {
            mergedList.addAll(recent)
        }
        data?.forEach { item ->
            if (recent.none { it.id == item.id }) {
                mergedList.add(item)
            }
        }
        return mergedList
    }

    override fun isTerminal(integer: Int?): Boolean =
        integer == 22 || integer == 1 || integer == 21

    override fun getFooter(): Item = ThreadItem(id = null, key = R.id.loadingItem)

    override fun transform(response: ThreadV3Response): List<Item> {
        val user = cache.get(UserEntity::class)
        // Without a cached UserEntity, both the user id and the user type fall back to -1.
        val userId = (user as? UserEntity)?.userID ?: -1
        val userType = (user as? UserEntity)?.userType ?: -1
        val admin = context.getString(R.string.member_profile_admin)
        val supperUser = context.getString(R.string.member_profile_supper_user)

        val isPullToRefresh: Boolean
        // Only a response that carries recentData counts as a pull-to-refresh, and it replaces the
        // stored recent threads.
        if (!response.recentData.isNullOrEmpty()) {
            recentThreads = response.recentData
            isPullToRefresh = true
        } else {
            isPullToRefresh = false
        }
        val threads = mergeThreads(recentThreads, response.data, isPullToRefresh) ?: ArrayList()

        val items = ArrayList<Item>()
        var adCount = 0

        for (t in threads) {
            val attachment = t.attachments?.takeIf { it.isNotEmpty() }?.first()
            // A superuser author is labelled with the admin string instead.
            val type = if (t.user?.userType == supperUser) admin else t.user?.userType
            val username = "${t.user?.fullName} - $type"
            val program = if (t.program.isNullOrEmpty()) "" else " - ${t.program}"

            // Mention ranges run from offset to offset plus length, with missing parts taken as 0;
            // offset 4 and length 6 give 4 to 10.
            val newThread = ThreadItem(
                id = t.id,
                sportId = t.sport?.id,
                avatarUrl = avatarFromPathModel.resolve(t.user?.avatarUrl),
                authorName = username,
                createdDate = formatDate(t.createdAt),
                thumbnailUrl = attachment?.thumbnailUrl,
                // The post's text is the row's title: the thread binder shows it and highlights its mentions.
                title = truncate.truncate(t.post),
                commentCount = t.commentsCount,
                likeCount = t.likesCount ?: 0,
                imageUrl = attachment?.type,
                fromUserId = t.user?.id ?: -1,
                tags = t.hashtags,
                youtubeId = attachment?.youtubeId,
                hudlId = attachment?.hudlId,
                hslUrl = attachment?.attachmentUrlHLS,
                proCon = t.proCon,
                program = "${t.collegeName}$program",
                // 22 when the attachment has an http HLS url, 1 otherwise
                key = if (attachment?.attachmentUrlHLS?.startsWith("http") == true) 22 else 1,
                isFanATeam = t.user?.imFan == true,
                userType = t.user?.userType,
                userTypeId = t.user?.userTypeId,
                myId = userId,
                myUserType = userType,
                isLiked = t.liked == true,
                profileIsClickable = t.profileIsClickable == true,
                imgOriginalWidth = attachment?.origWidth ?: 0,
                imgOriginalHeight = attachment?.origHeight ?: 0,
                participants = t.mentions?.map { item ->
                    MentionRange(
                        start = item.offset ?: 0,
                        end = ((item.offset ?: 0) + (item.length ?: 0)),
                        id = item.entity?.id
                    )
                }
            )
            items.add(newThread)
            // Advanced once per thread row, before shouldShowAd is asked, so the ad check runs
            // after every row.
            manageAds.incrementPage()

            if (manageAds.shouldShowAd()) {
                adCount++
                val ad = AdListItem(manageAds.pageNumber)
                // The ad is registered with the controller and appended right after the thread
                // that triggered it.
                manageAds.addAd(ad)
                items.add(ad)
            }
        }
        // Called once per page, even when no ad was added, with that page's ad count.
        manageAds.loadAd(adCount)
        return items
    }

    override fun getSentinelKey(): Int = 1
}
