package com.velrotra.android.ui.notifications

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.response.NotificationData
import java.util.Calendar
import kotlinx.android.extensions.LayoutContainer
import org.joda.time.LocalDateTime

class NotificationAdapter : PagedListAdapter<NotificationData, NotificationAdapter.NotificationViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationData>() {
            override fun areContentsTheSame(
                oldItem: NotificationData,
                newItem: NotificationData
            ): Boolean {
                return oldItem.time == newItem.text &&
                        oldItem.ID == newItem.ID &&
                        oldItem.createdAt == newItem.createdAt &&
                        oldItem.userName == newItem.userName
            }

            override fun areItemsTheSame(oldItem: NotificationData, newItem: NotificationData): Boolean {
                return (oldItem.ID == newItem.ID)
            }
        }
    }

    /**
     * Items are kept in this separate differ, not the base adapter's list, and getItemCount and
     * getItem read only from it.
     */
    private var differ: AsyncPagedListDiffer<NotificationData>? = AsyncPagedListDiffer<NotificationData>(this, DIFF_CALLBACK)

    private var listener: OnNotificationClickListener? = null

    override fun getItemCount(): Int = differ?.itemCount ?: 0

    /**
     * The layout id doubles as the single view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_notification

    /** The callback of the last submitted list: the list holds it only weakly, so the adapter keeps it. */
    private var listCallback: PagedList.Callback? = null

    override fun submitList(pagedList: PagedList<NotificationData>?) {
        // super is not called, so a list reaches the differ only from inside this callback (onEmpty clears an emptied one). The
        // PagedList holds the callback weakly (listCallback keeps it). A null list is ignored, and the current items stay.
        pagedList?.addWeakCallback(pagedList.snapshot(), object : PagedList.Callback() {
            override fun onChanged(position: Int, count: Int) {
            }

            override fun onRemoved(position: Int, count: Int) {
            }

            override fun onInserted(position: Int, count: Int) {
                differ?.submitList(pagedList)
            }
        }.also { listCallback = it })
    }

    /** Told when a list's first load finds no rows: such a list inserts nothing, so the rows shown are cleared. */
    val onEmpty = object : PagedList.BoundaryCallback<NotificationData>() {
        override fun onZeroItemsLoaded() {
            differ?.submitList(null)
        }
    }

    override fun onBindViewHolder(holder: NotificationAdapter.NotificationViewHolder, position: Int) {
        holder.bind(differ?.getItem(position), listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(view)
    }

    class NotificationViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        var notificationId: String? = null

        fun bind(data: NotificationData?, listener: OnNotificationClickListener?) {
            // When data is null, the holder is left as it was and keeps its previous contents.
            if (data != null) {
                notificationId = data.ID.toString()
                val context = containerView.context
                containerView.findViewById<TextView>(R.id.notificationText).text = data.text
                // The first format is tried, and the second is used only if the first throws. If
                // both throw, the exception leaves bind.
                val time : LocalDateTime? = try {
                    data.createdAt.parseDateTime("yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    data.createdAt.parseDateTime("MM/dd/yyyy HH:mm:ss")
                }

                containerView.findViewById<TextView>(R.id.notificationTime).text =
                    if (time != null) {
                        time.toDateTime()?.let {
                            // The text is relative to the clock at bind time, with minute
                            // resolution and abbreviated wording. It does not update until the row
                            // is bound again.
                            DateUtils.getRelativeTimeSpanString(
                                it.millis,
                                Calendar.getInstance().timeInMillis,
                                DateUtils.MINUTE_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                            )
                        }
                    } else {
                        null
                    }
                containerView.setOnClickListener {
                    listener?.onNotificationClick(data)

                    // The row is shown as read as soon as it is clicked, after the listener is
                    // notified.
                    containerView.findViewById<ConstraintLayout>(R.id.notificationLayout)
                        .setBackground(context.getDrawable(R.color.bg_dark_2))
                }
                // Both branches set the background because holders are reused. A null or empty
                // readedAt counts as unread.
                if (data.readedAt.isNullOrEmpty()) {
                    containerView.findViewById<ConstraintLayout>(R.id.notificationLayout)
                        .setBackground(context.getDrawable(R.color.bg_dark_3))
                } else {
                    containerView.findViewById<ConstraintLayout>(R.id.notificationLayout)
                        .setBackground(context.getDrawable(R.color.bg_dark_2))
                }
            }
        }
    }

    fun clearIfSingleItem() {
        // Submitting null to the differ empties the list, but only when exactly one item is
        // present.
        if ((differ?.itemCount ?: 0) == 1)
            differ?.submitList(null)
    }

    fun setOnNotificationClickListener(listener: OnNotificationClickListener) {
        this.listener = listener
    }

    /**
     * On notification click listener
     */
    interface OnNotificationClickListener {
        /**
         * On notification click
         * @param data notification data
         */
        fun onNotificationClick(data: NotificationData)
    }
}
