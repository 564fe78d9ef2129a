/*
 * Holds the post's header data and binds it into the top content row: title, date, optional image,
 * video play button, follow text, upvote icon, like count and HTML body. NewsAdapter calls bind
 * with one listener shared by the play button, like group, star and follow views, and tells them
 * apart by view id.
 */
package com.velrotra.android.ui.viewnews.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.loadImageSized
import org.sufficientlysecure.htmltextview.HtmlTextView
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

/**
 * Fields are var, so a caller can change one (for example isFollowing) and the next bind shows it.
 */
class ContentItem(
    var title: String = "",
    var datetime: String = "",
    var likeCount: Int = -1,
    var postType: String = "",
    var imgPost: String = "",
    var placeholderRes: Int = 0,
    var imageRes: Int = 0,
    var isFollowing: Boolean = false,
    var content: String = "",
    private val viewType: Int = R.id.viewNewsContentItem,
    var isUpvoted: Boolean = false
) : NewsAdapter.ViewNewsItem {

    override fun getType() = viewType

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        private val dateView: TextView = itemView.findViewById(R.id.tvDatePost)
        private val imageView: ImageView = itemView.findViewById(R.id.ivImgPost)
        private val likesView: TextView = itemView.findViewById(R.id.tvNumLike)
        private val followView: TextView = itemView.findViewById(R.id.tvFollow)
        private val playView: ImageView = itemView.findViewById(R.id.ivPlay)
        private val starView: ImageView = itemView.findViewById(R.id.ivStar)
        private val upView: ImageView = itemView.findViewById(R.id.ivUp)
        private val htmlContentView: HtmlTextView = itemView.findViewById(R.id.wvContent)
        private val likeGroupView: LinearLayout = itemView.findViewById(R.id.layoutLikeGroup)

        fun bind(item: ContentItem, listener: View.OnClickListener?) {
            // imgPost is non-null, so this is true only for an empty string: "" hides the image,
            // and any other value shows the image view and loads into it.
            if (item.imgPost?.isEmpty() != false) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.loadImageSized(
                    item.imgPost,
                    item.placeholderRes,
                    item.imageRes
                )
            }
            titleView.text = item.title
            dateView.text = item.datetime
            // Only postType "v" shows the play button and gives it the listener; any other type
            // hides it.
            if (item.postType == "v") {
                playView.visibility = View.VISIBLE
                playView.setOnClickListener(listener)
            } else {
                playView.visibility = View.GONE
            }
            // The follow text names the action opposite to the current state, so a followed post
            // shows the unfollow string.
            if (item.isFollowing) {
                followView.text = followView.context?.getString(R.string.view_post_unfollow)
            } else {
                followView.text = followView.context?.getString(R.string.view_post_follow)
            }
            if (item.isUpvoted) upView.setImageResource(R.drawable.ic_red_upvote)
            else upView.setImageResource(R.drawable.ic_white_upvote)
            // Images inside the HTML are fetched through an HtmlHttpImageGetter tied to this same
            // view.
            htmlContentView.setHtml(
                item.content,
                HtmlHttpImageGetter(htmlContentView)
            )
            // The count is shown as-is, so the default -1 displays as "-1".
            likesView.text = item.likeCount.toString()
            likeGroupView.setOnClickListener(listener)
            starView.setOnClickListener(listener)
            followView.setOnClickListener(listener)
        }

    }
}
