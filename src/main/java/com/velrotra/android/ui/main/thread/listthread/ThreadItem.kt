/*
 * Models one thread-list row and presents it to the shared thread binders through ThreadData.
 * Constructor values are copied into open properties under other names, and the ThreadData
 * overrides read those properties. Several overrides feed a different field than their name says:
 * authorName is the like count, isLocked the fan state, isPinned the liked state, and likeCount
 * and viewCount the image's width and height. The key picks the row's view type, and
 * ThreadDarkViewHolder hands the binder the row's views, looked up by id on each access.
 */
package com.velrotra.android.ui.main.thread.listthread

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.binderitem.itemthread.ThreadData
import com.velrotra.android.ui.binderitem.itemthread.ThreadViewHolder
import com.velrotra.android.widget.ThreadCardView
import com.velrotra.android.widget.autocomplete.HighLightTextView
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

/**
 * Plain constructor parameters only seed the properties below. For example, likeCount = 5 sets
 * likes to 5, while the likeCount override returns imgOriginalWidth.
 */
open class ThreadItem constructor(
    open val id: Int? = -1,
    sortIndex: Int? = -1,
    footerNote: String? = null,
    footer: String? = null,
    category: String? = null,
    body: String? = null,
    title: String? = null,
    authorName: String? = null,
    createdDate: String? = null,
    imageUrl: String? = null,
    commentCount: Int? = 0,
    tags: List<String>? = null,
    open val summary: String? = null,
    open val extra: String? = null,
    open val headline: String? = null,
    subtitle: String? = null,
    statusText: String? = null,
    override val key: Int = ITEM_THREAD_VIEW,
    isLocked: Boolean? = false,
    placeholder: String = "",
    badgeCount: Int? = -1,
    replyCount: Int = -1,
    rank: Int = -1,
    isPinned: Boolean = false,
    open val isPromoted: Boolean = false,
    likeCount: Int = 0,
    viewCount: Int = 0,
    open var itemId: Long = 0,
    participants: List<MentionRange>? = null,
    // the post as the v3 feed gives it (thread/mapper/ThreadListMapper)
    open val sportId: Int? = null,
    open val avatarUrl: String? = null,
    open val thumbnailUrl: String? = null,
    fromUserId: Int = -1,
    open val youtubeId: String? = null,
    open val hudlId: String? = null,
    open val hslUrl: String? = null,
    open val proCon: String? = null,
    open val program: String? = null,
    isFanATeam: Boolean = false,
    open val userType: String? = null,
    open val userTypeId: Int? = null,
    open val myId: Int? = null,
    open val myUserType: Int? = null,
    isLiked: Boolean = false,
    profileIsClickable: Boolean = false,
    open val imgOriginalWidth: Int = 0,
    open val imgOriginalHeight: Int = 0,
    open val targetId: String? = null,
) : Item, ThreadData {

    // In the footerNote override, note wins over avatarUrl; the adapter's diff also compares note.
    open val note: String? = footerNote
    open val footerText: String? = footer
    open val categoryName: String? = category
    open val content: String? = body
    open val titleText: String? = title
    open var userName: String? = authorName
    open var createdAt: String? = createdDate
    // Holds the imageUrl argument; the adapter returns a headline only when this equals "v".
    open val mediaType: String? = imageUrl
    open var comments: Int? = commentCount
    open val tagList: List<String>? = tags
    open val subtitleText: String? = subtitle
    open val status: String? = statusText
    open var locked: Boolean? = isLocked
    open val replies: Int = replyCount
    open val ranking: Int = rank
    // pinned, likes and isLiked can be changed in place, but only pinned is part of the diff's
    // content check.
    open var pinned: Boolean = isPinned
    open var likes: Int = likeCount
    open var views: Int = viewCount
    open val mentions: List<MentionRange>? = participants

    /**
     * The author: the member whose profile the avatar opens and whom the fan button fans.
     */
    open val memId: Int? = fromUserId
    open var isFan: Boolean = isFanATeam
    open var isLiked: Boolean = isLiked
    open val isProfileClickable: Boolean = profileIsClickable
    // postId and threadId both read id, so they follow AdListItem's mutable id as well.
    open val postId: Int?
        get() = id
    open val threadId: Int?
        get() = id
    /**
     * Set on the rows of a bookmarks list: the bookmark's id and whether it is still kept.
     */
    open var bookmarkId: Int? = null
    open var isBookmarked: Boolean = false

    override val category: String
        get() = categoryName ?: ""
    // the row's photo (the binders load body at likeCount x viewCount)
    override val body: String
        get() = content ?: thumbnailUrl ?: ""
    override val title: String
        get() = titleText ?: ""
    /**
     * The binders show authorName in the row's count (countView, "0" when none) and footer on the author line
     * (footerView, tvUserName): the like count and the author's name.
     */
    override val authorName: String
        get() = likes.toString()
    override val createdDate: String
        get() = createdAt ?: ""
    override val imageUrl: String
        get() = mediaType ?: ""
    override val commentCount: Int?
        get() = comments
    override val tags: List<String>
        get() = tagList ?: emptyList()
    override val subtitle: String?
        get() = subtitleText
    override val statusText: String
        get() = status ?: ""
    // the fan label: I'm a fan / become a fan
    override val isLocked: Boolean?
        get() = isFan

    override val footer: String
        get() = footerText ?: userName ?: ""
    override val replyCount: Int?
        get() = replies
    override val rank: Int?
        get() = ranking
    // the like icon
    override val isPinned: Boolean?
        get() = isLiked
    override val likeCount: Int
        get() = imgOriginalWidth
    override val viewCount: Int
        get() = imgOriginalHeight
    // the author's avatar
    override val footerNote: String
        get() = note ?: avatarUrl ?: ""

    // This is -1 when id is null; the adapter's diff compares it as content.
    override val index: Int
        get() = id ?: -1
    // ThreadAdapter maps this to a layout and holder: 1 for a thread, 22 for a video, 21 for an
    // ad, and the loading layout for anything else.
    open val viewType: Int
        get() = key
    override val participants: List<MentionRange>?
        get() = mentions

    companion object {
        const val ITEM_THREAD_VIEW = 1
        const val ITEM_THREAD_OF_VIDEO = 22
        const val ADS = 21
    }

    // Each getter calls findViewById anew, so nothing is cached. Getters with non-null types need
    // their id to exist in the row layout, while footerView, labelView, timeView and frameView may
    // be null.
    open class ThreadDarkViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView),
        ThreadViewHolder {
        override val avatarView: ImageView
            get() = itemView.findViewById(R.id.statusImage)
        open val categoryView: TextView
            get() = itemView.findViewById(R.id.categoryText)
        override val cardView: CardView
            get() = itemView.findViewById<ThreadCardView>(R.id.cvThread)
        override val authorView: TextView
            get() = itemView.findViewById(R.id.dateText)
        override val iconView: ImageView
            get() = itemView.findViewById(R.id.iconImage)
        /**
         * bodyView and dateView both resolve tvDescription, whose clicks the adapter routes to
         * onThreadClick.
         */
        open val bodyView: TextView
            get() = itemView.findViewById<HighLightTextView>(R.id.tvDescription)
        override val dateView: TextView
            get() = itemView.findViewById(R.id.tvDescription)
        /**
         * layoutLikeGroup and layoutShareGroup are the adapter's like and share click targets.
         */
        override val contentLayout: LinearLayout
            get() = itemView.findViewById(R.id.layoutLikeGroup)
        override val footerView: TextView?
            get() = itemView.findViewById(R.id.tvUserName)
        override val statusIcon: ImageView
            get() = itemView.findViewById(R.id.arrowImage)
        override val actionLayout: LinearLayout
            get() = itemView.findViewById(R.id.layoutShareGroup)
        override val badgeView: ImageView
            get() = itemView.findViewById(R.id.badgeImage)
        override val labelView: TextView?
            get() = itemView.findViewById(R.id.labelText)
        /**
         * This is tvBecomeFan, whose clicks the adapter routes to onFanClick.
         */
        override val timeView: TextView?
            get() = itemView.findViewById(R.id.tvBecomeFan)
        open val frameView: FrameLayout?
            get() {
                return itemView.findViewById(R.id.frameLayout)
            }
        /**
         * ivPlay's clicks go to onPlayClick, and ivAvatar's (arrowIcon) go to onAvatarClick.
         */
        override val thumbnailView: ImageView
            get() = itemView.findViewById(R.id.ivPlay)
        override val titleView: TextView
            get() = itemView.findViewById(R.id.titleText)
        override val countView: TextView
            get() = itemView.findViewById(R.id.countText)
        override val subtitleView: TextView
            get() = itemView.findViewById(R.id.tvHashTag)
        override val arrowIcon: ImageView
            get() = itemView.findViewById(R.id.ivAvatar)
        override val noteView: TextView
            get() = itemView.findViewById(R.id.noteText)

        open fun clear() {

        }

        /**
         * A review row (a school's pro/con list) has no fan button.
         */
        fun enableReviewMode() {
            // Does nothing when the layout has no tvBecomeFan.
            timeView?.visibility = View.GONE
        }
    }
}
