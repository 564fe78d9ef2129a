/*
 * Carries one news row, either a story or a loading placeholder. It serves as a Parcelable written
 * and read field by field, as a paging Item, and as CardData whose getters hand fields to card
 * slots under other names. The nested holder looks up card views only for news rows and leaves
 * them null in loading rows.
 */
package com.velrotra.android.ui.main.news.list

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.card.CardData
import com.velrotra.android.ui.card.CardViews

/**
 * Every field has a default, so callers name only what they have, and a story keeps viewType
 * newsItem unless given another.
 */
class NewsDataItem(
    val id: Int? = -1,
    private val titleText: String? = null,
    private val descriptionText: String? = null,
    private val dateTime: String? = null,
    private var thumbUrl: String? = null,
    var numLike: String? = null,
    private val numComment: String? = null,
    private val tagList: List<String>? = null,
    val url: String? = null,
    val content: String? = null,
    val link: String? = null,
    private val hashTag: String? = null,
    private val viewCount: Int? = 0,
    private val categoryId: Int? = 0,
    private var liked: Boolean = false,
    val viewType: Int = R.id.newsItem
) : Parcelable, Item, CardData {
    /**
     * Builds the loading placeholder: only viewType differs from the defaults, so id stays -1 and
     * every text is null.
     */
    constructor() : this(viewType = R.id.loadingItem)

    fun updateThumbUrl(thumbUrl: String?) {
        this.thumbUrl = thumbUrl
    }

    fun updateLiked(liked: Boolean) {
        this.liked = liked
    }

    /**
     * A null id maps to -1, the same as the default id, so loading rows and stories without an id
     * share index -1.
     */
    override val index: Int
        get() = id ?: -1
    /**
     * The key is the view type, not the id, so every story shares key newsItem and every
     * placeholder shares loadingItem.
     */
    override val key: Int
        get() = viewType!!

    /**
     * Card slots take fields under other names: title is hashTag, description is thumbUrl,
     * imageUrl is descriptionText, footer is numLike, voteType is numComment and note is
     * titleText.
     */
    override val title: String?
        get() = hashTag
    override val subtitle: String?
        get() = dateTime
    override val description: String?
        get() = thumbUrl
    override val imageUrl: String?
        get() = descriptionText
    override val tags: List<String>?
        get() = tagList

    override val footer: String?
        get() = numLike
    override val voteType: String?
        get() = numComment
    override val note: String?
        get() = titleText
    override val isUpvoted: Boolean?
        get() = liked
    override val placeholderResId: Int?
        get() = viewCount
    override val imageWidth: Int?
        get() = categoryId

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in ParcelCreator. Adding, removing or moving a field
     * on one side only shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(titleText)
        out.writeString(descriptionText)
        out.writeString(dateTime)
        out.writeString(thumbUrl)
        out.writeString(numLike)
        out.writeString(numComment)
        out.writeStringList(tagList)
        out.writeString(url)
        out.writeString(content)
        out.writeString(link)
        out.writeString(hashTag)
        if (viewCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(viewCount)
        }
        if (categoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(categoryId)
        }
        // Booleans go out as 1 or 0, and the reader takes any nonzero int as true.
        out.writeInt(if (liked) 1 else 0)
        out.writeInt(viewType)
    }

    /**
     * Kotlin evaluates the named arguments in the order written, which matches the write order.
     * For id 7 the reader takes flag 1 and then 7; for a null id it takes only flag 0 and moves on
     * to titleText.
     */
    private class ParcelCreator : Parcelable.Creator<NewsDataItem> {
        override fun createFromParcel(parcel: Parcel): NewsDataItem {
            return NewsDataItem(
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                titleText = parcel.readString(),
                descriptionText = parcel.readString(),
                dateTime = parcel.readString(),
                thumbUrl = parcel.readString(),
                numLike = parcel.readString(),
                numComment = parcel.readString(),
                tagList = parcel.createStringArrayList(),
                url = parcel.readString(),
                content = parcel.readString(),
                link = parcel.readString(),
                hashTag = parcel.readString(),
                viewCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                categoryId = if (parcel.readInt() == 0) null else parcel.readInt(),
                liked = parcel.readInt() != 0,
                viewType = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NewsDataItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsDataItem> = ParcelCreator()
    }

    /**
     * Each view field is null in loading rows, and the private setters leave init as the only
     * place that assigns them.
     */
    class NewsItemViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView), CardViews {
        override var noteView: TextView? = null
            private set

        override var tagsView: TextView? = null
            private set

        override var upvoteIcon: ImageView? = null
            private set

        override var actionView: ImageView? = null
            private set

        override var subtitleView: TextView? = null
            private set

        override var footerView: TextView? = null
            private set

        override var thumbView: ImageView? = null
            private set

        override var descriptionView: TextView? = null
            private set

        override var cardView: CardView? = null
            private set

        override var rowLayout: LinearLayout? = null
            private set

        override var titleView: TextView? = null
            private set

        init {
            // Loading rows have no content views to look up
            if (viewType == R.id.newsItem) {
                // Slot and id names differ here too; for example, subtitleView finds
                // tvDescription, descriptionView finds tvNumComment and noteView finds tvDateTime.
                subtitleView = itemView.findViewById(R.id.tvDescription)
                thumbView = itemView.findViewById(R.id.ivThumbImg)
                tagsView = itemView.findViewById(R.id.tvHashTag)
                descriptionView = itemView.findViewById(R.id.tvNumComment)
                footerView = itemView.findViewById(R.id.tvNumLike)
                noteView = itemView.findViewById(R.id.tvDateTime)
                // ivPlay, cvThread and layoutLikeGroup are the ids that NewsAdapter.bindItem
                // dispatches clicks on.
                actionView = itemView.findViewById(R.id.ivPlay)
                cardView = itemView.findViewById(R.id.cvThread)
                titleView = itemView.findViewById(R.id.tvTitle)
                upvoteIcon = itemView.findViewById(R.id.ivUp)
                rowLayout = itemView.findViewById(R.id.layoutLikeGroup)
            }
        }
    }
}
