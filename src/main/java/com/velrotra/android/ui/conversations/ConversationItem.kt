package com.velrotra.android.ui.conversations

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrotra.android.R
import com.velrotra.android.util.loadAvatar
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import java.util.Objects

/**
 * Item for conversation
 *
 * @property conversation Conversation
 */
class ConversationItem(val conversation: Conversation) : AbstractItem<ConversationItem.ViewHolder>() {

    /**
     * Creates the view holder for the given view
     */
    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Layout file
     */
    override val layoutRes: Int get() {
        return R.layout.item_conversation
    }

    override val type: Int get() {
        return R.id.conversationItem
    }

    /**
     * For deleting conversation
     */
    var deleteMode: Boolean = false
    private var deleteCallback: ConversationSelectionListener? = null

    /**
     * Returns this item so the call can be chained where the item is created.
     */
    fun setDeleteCallback(onDeleteCallback: ConversationSelectionListener): ConversationItem {
        deleteCallback = onDeleteCallback
        return this
    }

    val conversationId: Int
        get() = conversation.id

    /**
     * Equality depends only on `conversation`. `deleteMode` and the callback are ignored, so items
     * that differ only in delete state compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ConversationItem::class.java != other::class.java) return false
        other as ConversationItem

        return conversation == other.conversation
    }

    /**
     * This hashes the same single field that `equals` compares, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        return Objects.hash(conversation)
    }

    /**
     * ViewHolder for ConversationItem
     */
    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<ConversationItem>(containerView) {
        /**
         * Clears the views
         *
         * @param item Item to remove from screen
         */
        override fun unbindView(item: ConversationItem) {
            // Texts and images are cleared so that a recycled holder never briefly shows another
            // conversation's content.
            containerView.findViewById<TextView>(R.id.tvMessage).text = null
            containerView.findViewById<TextView>(R.id.tvDateTime).text = null
            containerView.findViewById<TextView>(R.id.tvName).text = null
            containerView.findViewById<TextView>(R.id.tvParticipantsCount).text = null
            containerView.findViewById<ImageView>(R.id.ivSeen).setImageDrawable(null)
            containerView.findViewById<ImageView>(R.id.ivDelivered).setImageDrawable(null)
            containerView.findViewById<ImageView>(R.id.ivAvatar).setImageDrawable(null)
            containerView.findViewById<ImageView>(R.id.ivGroup).setImageDrawable(null)
        }

        /**
         * Binds the item to the views
         *
         * @param item Conversation item to show on screen
         * @param payloads List of payloads
         */
        override fun bindView(item: ConversationItem, payloads: List<Any>) {
            val conversation = item.conversation
            val context = containerView.context
            // Message
            containerView.findViewById<TextView>(R.id.tvMessage).text = conversation.message
            // Name
            containerView.findViewById<TextView>(R.id.tvName).text = conversation.name
            // Date-time
            containerView.findViewById<TextView>(R.id.tvDateTime).text = conversation.dateTime
            // Setup conversation delete checkbox
            containerView.findViewById<CheckBox>(R.id.cbDelete)
                .setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                    onDeleteChecked(item, conversation, button, isChecked)
                }
            // If in delete mode
            if (item.deleteMode) {
                // The checked state is left as it is here, so existing selections stay while
                // delete mode is on.
                containerView.findViewById<CheckBox>(R.id.cbDelete).visibility = View.VISIBLE
            } else {
                // The listener above is already attached, so this reset also reports a deselection
                // through `deleteCallback` whenever the box was checked.
                containerView.findViewById<CheckBox>(R.id.cbDelete).isChecked = false
                containerView.findViewById<CheckBox>(R.id.cbDelete).visibility = View.GONE
            }
            // number of participants
            val countParticipants = conversation.countParticipants

            // Set number of participants for group conversation
            if (conversation.isGroup) {
                containerView.findViewById<ImageView>(R.id.ivGroup)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle))
                containerView.findViewById<TextView>(R.id.tvParticipantsCount).text = context.getString(
                    R.string.conversations_participants_count, countParticipants
                )
            } else {
                containerView.findViewById<ImageView>(R.id.ivGroup).setImageDrawable(null)
            }
            // Unread count
            if (conversation.unreadMessages > 0) {
                // While unread messages exist, the badge replaces both tick icons.
                containerView.findViewById<ImageView>(R.id.ivSeen).setImageDrawable(null)
                containerView.findViewById<ImageView>(R.id.ivDelivered).setImageDrawable(null)
                // show unread count
                containerView.findViewById<TextView>(R.id.tvUnreadCount).visibility = View.VISIBLE
                // maximum 2 num char shown
                val unreadMessages = conversation.unreadMessages.coerceAtMost(99)
                containerView.findViewById<TextView>(R.id.tvUnreadCount).text = unreadMessages.toString()
                // text colrs
                containerView.findViewById<TextView>(R.id.tvName).setTypeface(null, Typeface.BOLD)
                containerView.findViewById<TextView>(R.id.tvMessage).setTypeface(null, Typeface.BOLD)
                // The colour comes from the theme attribute, so it follows the current theme. The
                // unread branch bolds the texts and the read branch resets them, because holders
                // are reused.
                val dateColorTypedValue = TypedValue()
                containerView.context.theme.resolveAttribute(
                    R.attr.dynamicTextColor2, dateColorTypedValue, true
                )
                containerView.findViewById<TextView>(R.id.tvDateTime)
                    .setTextColor(dateColorTypedValue.data)
            } else {
                // Hide unread count
                containerView.findViewById<TextView>(R.id.tvUnreadCount).visibility = View.GONE
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_all_done)
                // Ticks show only for the current user's own last message. `isSeen` chooses
                // `ivSeen` or `ivDelivered`. Every branch sets both views so neither keeps a stale
                // icon.
                if (conversation.isSeenHiden) {
                    if (conversation.isSeen) {
                        // Show double-tick in first view
                        containerView.findViewById<ImageView>(R.id.ivSeen).setImageDrawable(drawable)
                        // Hide double-tick in second view
                        containerView.findViewById<ImageView>(R.id.ivDelivered).setImageDrawable(null)
                    } else {
                        // Show double-tick in second view
                        containerView.findViewById<ImageView>(R.id.ivDelivered).setImageDrawable(drawable)
                        // Hide double-tick in first view
                        containerView.findViewById<ImageView>(R.id.ivSeen).setImageDrawable(null)
                    }
                } else {
                    // Hide double-tick in first view
                    containerView.findViewById<ImageView>(R.id.ivSeen).setImageDrawable(null)

                    // Hide double-tick in second view
                    containerView.findViewById<ImageView>(R.id.ivDelivered).setImageDrawable(null)
                }
                // Undoes the bold styling and theme colour from the unread branch on a reused
                // holder.
                containerView.findViewById<TextView>(R.id.tvName).setTypeface(null, Typeface.NORMAL)
                containerView.findViewById<TextView>(R.id.tvMessage).setTypeface(null, Typeface.NORMAL)
                containerView.findViewById<TextView>(R.id.tvDateTime).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.dark_gray
                    )
                )
            }

            // set avatar
            val imageAvatarView = containerView.findViewById<ImageView>(R.id.ivAvatar)
            // Profile avatar
            imageAvatarView.loadAvatar(
                conversation.avatarUrl, conversation.name
            )

        }

        private fun onDeleteChecked(
            item: ConversationItem,
            conversation: Conversation,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // Only the conversation id is reported. Nothing happens if no callback was set.
            item.deleteCallback?.onConversationSelectionChanged(conversation.id, isChecked)
        }
    }
}
