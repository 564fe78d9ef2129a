/*
 * Holds one comment's display data and binds it into a comment row. NewsAdapter creates a
 * CommentViewHolder for the viewNewsCommentItem type, then calls bind with its shared date
 * formatter and a click listener that routes by the clicked view's id.
 */
package com.velrotra.android.ui.viewnews.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.util.loadCircleImage

/**
 * commentId and parentId default to -1 and are not read by the binder below; they stay on the
 * item, which is what click callbacks receive.
 */
class CommentItem(
    val avatar: String = "",
    val username: String = "",
    val date: String = "",
    val contentComment: String = "",
    val commentId: Int = -1,
    val parentId: Int? = -1,
    private val viewType: Int = R.id.viewNewsCommentItem
) : NewsAdapter.ViewNewsItem {

    override fun getType() = viewType

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val avatarView: ImageView = itemView.findViewById(R.id.ivUserAvatar)
        /**
         * Nullable, so a comment layout without tvDateTime still binds, and the date is then
         * skipped.
         */
        private val dateView: TextView? = itemView.findViewById(R.id.tvDateTime)
        private val usernameView: TextView = itemView.findViewById(R.id.tvUserName)
        private val contentView: TextView = itemView.findViewById(R.id.tvContent)
        private val rootView: ConstraintLayout = itemView.findViewById(R.id.ctlRootCmt)

        fun bind(
            item: CommentItem,
            dateFormatter: DateFormatter2?,
            listener: View.OnClickListener?
        ) {
            // With no formatter set on the adapter, the ?. call gives null and the date text
            // becomes empty; otherwise item.date goes to the formatter with this pattern and zone
            // id.
            dateView?.text =
                dateFormatter?.format(item.date, "MM/dd/yyyy HH:mm:ss", "US/Pacific")
            usernameView.text = item.username
            contentView.text = item.contentComment
            avatarView.loadCircleImage(item.avatar, R.drawable.ic_account_circle)
            // The root layout, avatar and username get the listener, so the adapter's root-click
            // and user-click branches are reached from here.
            rootView.setOnClickListener(listener)
            avatarView.setOnClickListener(listener)
            usernameView.setOnClickListener(listener)
        }
    }
}
