/*
 * Describes one member row for FastAdapter. UserItem carries the User and the viewMemChat flag,
 * and its ViewHolder binds the avatar and name. When the flag is false, the ViewHolder also shows
 * a remove icon that reports the user's ID through OnRemoveClickListener. UserDiffCallback lets
 * FastAdapterDiffUtil match rows by user ID and decide when a row needs rebinding.
 */
package com.velrotra.android.ui.conversationmanageusers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.diff.DiffCallback
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.vo.response.User

class UserItem(val user: User, val viewMemChat: Boolean) : AbstractItem<UserItem.ViewHolder>() {

    /**
     * Must be set through withListener before the remove icon is clicked; otherwise onRemoveClick
     * throws because the lateinit property is still uninitialised.
     */
    lateinit var listener: OnRemoveClickListener

    /**
     * FastAdapter uses this ID to tell this row's view type apart from other item types.
     */
    override val type: Int
        get() = R.id.userItem

    override val layoutRes: Int
        get() = R.layout.item_user

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    fun withListener(listener: OnRemoveClickListener): UserItem {
        this.listener = listener
        return this
    }

    class UserDiffCallback : DiffCallback<UserItem> {
        override fun areItemsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
            // Two rows are the same entry when they share a user ID, even if the name or avatar
            // has changed.
            return oldItem.user.userID == newItem.user.userID
        }

        override fun areContentsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
            // Only the name and avatar decide whether a row is redrawn, so changes in any other
            // User field leave the row untouched.
            return (oldItem.user.name == newItem.user.name)
                    && (oldItem.user.avatarURL == newItem.user.avatarURL)
        }

        override fun getChangePayload(
            oldItem: UserItem,
            oldItemPosition: Int,
            newItem: UserItem,
            newItemPosition: Int
        ): Any? {
            // A non-null payload marks the change as partial, but bindView ignores payloads and
            // rebinds the whole row anyway.
            return true
        }
    }

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<UserItem>(containerView) {

        /**
         * The activity's click hook uses this view as the row's tap target.
         */
        fun getLayoutRoot(): ConstraintLayout = itemView.findViewById(R.id.ctlRoot)

        override fun bindView(item: UserItem, payloads: List<Any>) {
            val user = item.user
            itemView.findViewById<ImageView>(R.id.ivAvatar).loadAvatar(user.avatarURL, user.name)
            itemView.findViewById<TextView>(R.id.tvName).text = user.name
            // Members can only be viewed, not removed
            if (item.viewMemChat) {
                itemView.findViewById<ImageView>(R.id.ivRemove).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.ivRemove).run {
                    visibility = View.VISIBLE
                    setOnClickListener { onRemoveClick(item, user, it) }
                }
            }
        }

        private fun onRemoveClick(item: UserItem, user: User, view: View) {
            item.listener.onRemove(user.userID)
        }

        /**
         * Clears the name and avatar so that a recycled view does not briefly show the previous
         * member.
         */
        override fun unbindView(item: UserItem) {
            itemView.findViewById<TextView>(R.id.tvName).text = null
            itemView.findViewById<ImageView>(R.id.ivAvatar).setImageDrawable(null)
        }
    }

    interface OnRemoveClickListener {
        fun onRemove(userId: Int)
    }
}
