/*
 * Shows a paged chat conversation in a RecyclerView, using six row layouts: incoming and outgoing
 * text, incoming and outgoing media, date headers and inline notices. A list passed to submitList
 * goes into a private AsyncPagedListDiffer, which supplies the item count and rows.
 * getItemViewType picks a layout id for each row, and onCreateViewHolder maps that id back to a
 * holder. onBindViewHolder finds the author's name and avatar in users and hands them, or the
 * last-message state, to the holder with the listener. setListener and setLastMessage must both
 * run before any row that reads them is bound, and both return the adapter so the calls can be
 * chained.
 */
package com.velrotra.android.ui.conversationdetails

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrotra.android.R
import com.velrotra.android.di.GlideProviders
import com.velrotra.android.util.linkifyUrls
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.response.MessageData
import com.velrotra.android.vo.response.User
import java.util.concurrent.TimeUnit

/**
 * The constructor's currentUserId decides which rows are outgoing, and users supplies author names
 * and avatar URLs for incoming rows.
 */
class MessageAdapter(
    private val currentUserId: Int,
    private val users: List<User>,
) : PagedListAdapter<MessageData, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * The diff counts two rows as the same item when their ids match. A row is only rebound
         * when its message, id, createdAt or createdBy changes; a change to type or attachments
         * alone does not count as a content change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MessageData>() {
            override fun areItemsTheSame(oldItem: MessageData, newItem: MessageData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MessageData, newItem: MessageData): Boolean {
                return oldItem.message == newItem.message
                        && oldItem.id == newItem.id
                        && oldItem.createdAt == newItem.createdAt
                        && oldItem.createdBy == newItem.createdBy
            }
        }
    }

    /**
     * Callbacks from the holders for taps on authors, links and attachments, plus onMessageClick,
     * which the incoming holders call while binding.
     */
    interface MessageListener {
        fun onUserClick(id: Int)
        fun onMessageClick(id: Int)
        fun onLinkClick(url: String)
        fun onAttachmentOpen(url: String, type: String)
    }

    /**
     * The adapter's own differ, separate from the one PagedListAdapter keeps; getItemCount,
     * getItemViewType and onBindViewHolder all read from this one.
     */
    private var differ: AsyncPagedListDiffer<MessageData>? = AsyncPagedListDiffer(this, diffCallback)
    /**
     * lateinit: binding an incoming or outgoing row before setListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: MessageListener
    /**
     * lateinit: only outgoing rows read this, so setLastMessage must be called before the first
     * sent row is bound.
     */
    private lateinit var lastMessage: LastMessage


    override fun getItemCount(): Int {
        // With no differ the adapter reports zero rows.
        return differ?.itemCount ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null row (a paging placeholder) is replaced by an empty MessageData. Its type and
        // createdBy are unset, so unless the defaults say otherwise it falls through to
        // item_get_message.
        val item = differ?.getItem(position) ?: MessageData(attachments = emptyList())
        // The layout resource id doubles as the view type. The branches are checked in order, so a
        // "HEADER", "s" or "l" type wins before authorship is looked at.
        return when {
            item.type == "HEADER" -> R.layout.item_date_message
            item.type == "s" || item.type == "l" -> R.layout.item_inner_message
            // Example: with currentUserId 7 and createdBy 7, a message with no attachments gets
            // item_sent_message, and one with attachments gets item_sent_media_message.
            currentUserId == item.createdBy?.toInt() -> {
                if (item.attachments.isEmpty()) {
                    R.layout.item_sent_message
                } else {
                    R.layout.item_sent_media_message
                }
            }
            else -> {
                // Media layouts are chosen only when attachments is non-empty, which is what lets
                // the media holders call first() without guarding.
                if (item.attachments.isEmpty()) {
                    R.layout.item_get_message
                } else {
                    R.layout.item_get_media_message
                }
            }
        }
    }

    /** The callback of the last submitted list: the list holds it only weakly, so the adapter keeps it. */
    private var listCallback: PagedList.Callback? = null

    /**
     * A new list reaches the differ at once, and is pushed again when the list reports an insert
     * after the snapshot taken here; changes or removals alone never push it. A null list is
     * ignored and the current rows stay.
     */
    override fun submitList(pagedList: PagedList<MessageData>?) {
        pagedList?.let {
            differ?.submitList(pagedList)
            // The snapshot is taken after the differ has the list, so onInserted fires only for
            // pages loaded later. Each of those inserts pushes the same list instance to the
            // differ again.
            pagedList.addWeakCallback(pagedList.snapshot(),
                object : PagedList.Callback() {
                    override fun onChanged(position: Int, count: Int) {}
                    override fun onRemoved(position: Int, count: Int) {}
                    override fun onInserted(position: Int, count: Int) {
                        differ?.submitList(pagedList)
                    }
                }.also { listCallback = it })
        }
    }

    fun setLastMessage(message: LastMessage): MessageAdapter {
        lastMessage = message
        return this
    }

    fun setListener(listener: MessageListener): MessageAdapter {
        this.listener = listener
        return this
    }

    /**
     * Called by RecyclerView for each visible position. It resolves the author, then sends the row
     * to the holder whose layout getItemViewType picked.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ?.getItem(position)

        // When no member matches, both values stay empty strings, and the holders show an empty
        // author and pass an empty URL to loadAvatar.
        var user = ""
        var avatar = ""
        // The loop does not stop at the first match, so if several members share a userID, the
        // last one in users supplies the name and avatar.
        for (member in users) {
            if (item?.createdBy != null && member.userID == item.createdBy) {
                user = member.name
                avatar = member.avatarURL
            }
        }

        when {
            // The safe casts mean a holder of an unexpected type is simply left unbound.
            // getItemViewType is run again for each branch until one matches.
            getItemViewType(position) == R.layout.item_get_message ->
                (holder as? MessageIncomingViewHolder)?.bindTo(item, user, avatar, listener)
            getItemViewType(position) == R.layout.item_get_media_message ->
                (holder as? GetMediaViewHolder)?.bindTo(item, user, avatar, listener)
            getItemViewType(position) == R.layout.item_sent_message ->
                (holder as? MessageOutcomingViewHolder)?.bindTo(item, lastMessage, listener)
            getItemViewType(position) == R.layout.item_sent_media_message ->
                (holder as? SentMediaViewHolder)?.bindTo(item, lastMessage, listener)
            getItemViewType(position) == R.layout.item_date_message ->
                (holder as? DateViewHolder)?.bindTo(item)
            getItemViewType(position) == R.layout.item_inner_message ->
                (holder as? InnerMessageViewHolder)?.bindTo(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflates into parent without attaching, as RecyclerView requires. The parent is still
        // passed so the layout parameters resolve against it.
        fun viewHolder(layout: Int) = inflater.inflate(layout, parent, false)
        // Each view type is a layout id returned by getItemViewType. Any other value throws
        // IllegalArgumentException.
        return when (viewType) {
            R.layout.item_get_message -> MessageIncomingViewHolder(
                viewHolder(R.layout.item_get_message))
            R.layout.item_get_media_message -> GetMediaViewHolder(
                viewHolder(R.layout.item_get_media_message))
            R.layout.item_sent_message -> MessageOutcomingViewHolder(
                viewHolder(R.layout.item_sent_message))
            R.layout.item_sent_media_message -> SentMediaViewHolder(
                viewHolder(R.layout.item_sent_media_message))
            R.layout.item_date_message -> DateViewHolder(
                viewHolder(R.layout.item_date_message))
            R.layout.item_inner_message -> InnerMessageViewHolder(
                viewHolder(R.layout.item_inner_message))
            else -> throw IllegalArgumentException("unknown error")
        }
    }

    class MessageIncomingViewHolder(
        containerView: View,
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * A null item leaves the recycled views showing whatever they were last bound with.
         */
        fun bindTo(data: MessageData?, author: String, authorUrl: String, listener: MessageListener) {
            val context = itemView.context
            data?.let { item ->
                itemView.findViewById<TextView>(R.id.tvMessage).linkifyUrls(data.message.orEmpty()) {
                    listener.onLinkClick(it)
                }

                // createdAt is parsed with the API time format and redrawn with the display
                // format. If createdAt is null or does not parse, tvTime is set to null text.
                val time = item.createdAt?.parseDateTime(
                    context.getString(R.string.conversation_message_api_time_format))
                itemView.findViewById<TextView>(R.id.tvAuthor).text = author
                itemView.findViewById<TextView>(R.id.tvTime).text =
                    time?.toString(context.getString(R.string.conversation_message_time_format))
                itemView.findViewById<ImageView>(R.id.ivUser).loadAvatar(authorUrl, author)
                // This fires on every bind of a row with an id, not on a tap, so scrolling a
                // message back into view reports it again.
                item.id?.let {
                    listener.onMessageClick(it)
                }

                // This local shadows the parameter. Inside the lambda, listener still means the
                // parameter, because a Kotlin local is not in scope in its own initializer.
                val listener = View.OnClickListener {
                    item.createdBy?.let { id ->
                        listener.onUserClick(id)
                    }
                }

                // The author name and the avatar share one handler. A message without createdBy
                // gets a handler that does nothing.
                itemView.findViewById<TextView>(R.id.tvAuthor).setOnClickListener(listener)
                itemView.findViewById<ImageView>(R.id.ivUser).setOnClickListener(listener)
            }
        }
    }

    class GetMediaViewHolder(
        containerView: View,
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * Same binding as MessageIncomingViewHolder, plus a rounded thumbnail of the first
         * attachment. On this path, a failed load is left to Glide and never retried.
         */
        fun bindTo(data: MessageData?, author: String, authorUrl: String, listener: MessageListener) {
            val context = itemView.context
            data?.let { item ->
                val radius = context.resources.getDimensionPixelSize(R.dimen.radius_8dp)

                // Safe only because getItemViewType picks this layout for non-empty attachments;
                // an empty list here would throw NoSuchElementException.
                val attachment = item.attachments.first()
                itemView.findViewById<ImageView>(R.id.ivContent).setOnClickListener {
                    listener.onAttachmentOpen(attachment.downloadUrl, attachment.type)
                }
                // The thumbnail is center-cropped first and then rounded by radius_8dp, and
                // DiskCacheStrategy.ALL caches both the source and the transformed image.
                GlideProviders.withContext(context)
                    .load(attachment.thumbnail)
                    .transform(MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(radius))
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The overlay shows a play icon only for type "video". For any other
                            // type it is cleared, so a recycled row does not keep a stale icon.
                            if (attachment.type == "video") {
                                itemView.findViewById<ImageView>(R.id.ivProgress)
                                    .setImageDrawable(context.getDrawable(R.drawable.ic_play))
                            } else {
                                itemView.findViewById<ImageView>(R.id.ivProgress).setImageDrawable(null)
                            }
                            return false
                        }
                    })
                    .into(itemView.findViewById<ImageView>(R.id.ivContent))

                val time = item.createdAt?.parseDateTime(
                    context.getString(R.string.conversation_message_api_time_format))
                itemView.findViewById<TextView>(R.id.tvAuthor).text = author
                itemView.findViewById<TextView>(R.id.tvTime).text =
                    time?.toString(context.getString(R.string.conversation_message_time_format))
                itemView.findViewById<ImageView>(R.id.ivUser).loadAvatar(authorUrl, author)
                item.id?.let {
                    listener.onMessageClick(it)
                }

                val listener = View.OnClickListener {
                    item.createdBy?.let { id ->
                        listener.onUserClick(id)
                    }
                }

                itemView.findViewById<TextView>(R.id.tvAuthor).setOnClickListener(listener)
                itemView.findViewById<ImageView>(R.id.ivUser).setOnClickListener(listener)
            }
        }
    }


    class MessageOutcomingViewHolder(
        containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * Sets the text and time, then one of three read states for the message whose id matches
         * lastMessage.id. Every other message gets no status icon and no seen text.
         */
        fun bindTo(data: MessageData?, lastMessage: LastMessage, listener: MessageListener) {
            val context = itemView.context
            data?.let { item ->
                val time = item.createdAt?.parseDateTime(
                    context.getString(R.string.conversation_message_api_time_format))
                itemView.findViewById<TextView>(R.id.tvMessage).linkifyUrls(data.message.orEmpty()) {
                    listener.onLinkClick(it)
                }
                itemView.findViewById<TextView>(R.id.tvTime).text =
                    time?.toString(context.getString(R.string.conversation_message_time_format))
                // Example: lastMessage id 42 with readAt set, and item id 42. The icon is shown
                // untinted and tvSeen gets readAt reformatted. The filter is cleared first because
                // a recycled view may still carry the gray tint from the unread branch.
                if (lastMessage.id == item.id?.toInt() && lastMessage.readAt != null) {
                    itemView.findViewById<ImageView>(R.id.ivStatus).clearColorFilter()
                    itemView.findViewById<ImageView>(R.id.ivStatus)
                        .setImageDrawable((context.getDrawable(R.drawable.ic_all_done)))
                    itemView.findViewById<TextView>(R.id.tvSeen).text = context.getString(
                        R.string.conversation_message_seen,
                        lastMessage.readAt!!.parseDateTime("MM/dd/yyyy HH:mm:ss")
                            ?.toString(context.getString(R.string.conversation_message_time_format)))
                } else if (lastMessage.id == item.id?.toInt() && lastMessage.readAt == null) {
                    // Matching id but no readAt: the same icon, tinted dark gray, with no seen
                    // text.
                    itemView.findViewById<ImageView>(R.id.ivStatus).apply {
                        setImageDrawable(context.getDrawable(R.drawable.ic_all_done))
                        setColorFilter(ContextCompat.getColor(context, R.color.dark_gray))
                    }
                    itemView.findViewById<TextView>(R.id.tvSeen).text = ""
                } else {
                    // Both the icon and the seen text are cleared so a recycled row does not show
                    // another message's status.
                    itemView.findViewById<ImageView>(R.id.ivStatus).setImageDrawable(null)
                    itemView.findViewById<TextView>(R.id.tvSeen).text = ""
                }
            }
        }
    }

    class SentMediaViewHolder(
        containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * Holds the delayed thumbnail retries for this holder. It is created on the constructing
         * thread's Looper, normally the main thread for view holders.
         */
        private val handler = Handler()

        /**
         * Unlike the incoming media holder, this one shows no author or avatar. The read-status
         * logic matches MessageOutcomingViewHolder.
         */
        fun bindTo(data: MessageData?, lastMessage: LastMessage, listener: MessageListener) {
            val context = itemView.context
            data?.let { item ->
                val radius = context.resources.getDimensionPixelSize(R.dimen.radius_8dp)
                val time = item.createdAt?.parseDateTime(
                    context.getString(R.string.conversation_message_api_time_format))

                val attachment = item.attachments.first()

                itemView.findViewById<ImageView>(R.id.ivContent).setOnClickListener {
                    listener.onAttachmentOpen(attachment.downloadUrl, attachment.type)
                }
                // Drops any retry still pending from the holder's previous binding, so an old
                // thumbnail URL cannot be loaded into the reused view later.
                handler.removeCallbacksAndMessages(null)
                loadThumbnail(
                    context,
                    attachment.thumbnail,
                    attachment.type,
                    itemView.findViewById<ImageView>(R.id.ivContent),
                    itemView.findViewById<ImageView>(R.id.ivProgress),
                    radius)

                itemView.findViewById<TextView>(R.id.tvTime).text =
                    time?.toString(context.getString(R.string.conversation_message_time_format))
                if (lastMessage.id == item.id?.toInt() && lastMessage.readAt != null) {
                    itemView.findViewById<ImageView>(R.id.ivStatus).clearColorFilter()
                    itemView.findViewById<ImageView>(R.id.ivStatus)
                        .setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_all_done)
                        )
                    itemView.findViewById<TextView>(R.id.tvSeen).text = context.getString(
                        R.string.conversation_message_seen,
                        lastMessage.readAt!!.parseDateTime("MM/dd/yyyy HH:mm:ss")
                            ?.toString(context.getString(R.string.conversation_message_time_format)))
                } else if (lastMessage.id == item.id?.toInt() && lastMessage.readAt == null) {
                    itemView.findViewById<ImageView>(R.id.ivStatus).apply {
                        setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_all_done)
                        )
                        setColorFilter(ContextCompat.getColor(context, R.color.dark_gray))
                    }
                    itemView.findViewById<TextView>(R.id.tvSeen).text = ""
                } else {
                    itemView.findViewById<ImageView>(R.id.ivStatus).setImageDrawable(null)
                    itemView.findViewById<TextView>(R.id.tvSeen).text = ""
                }
            }
        }

        /**
         * Loads url into ivContent with the same crop and rounding as the incoming media row. On
         * each failure it shows a progress animation and schedules itself again after three
         * seconds.
         */
        fun loadThumbnail(
            context: Context,
            url: String,
            type: String,
            ivContent: ImageView,
            ivProgress: ImageView,
            radius: Int
        ) {
            GlideProviders.withContext(context)
                .load(url)
                .transform(MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(radius))
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        ivProgress.setImageResource(R.drawable.progress_animation)
                        // Retry after a delay while the hosting activity is still alive
                        handler.postDelayed({
                            // The retry runs only when the context is an Activity that is not
                            // finishing. A non-Activity context gets the progress animation but no
                            // further attempts.
                            if (context is Activity && !context.isFinishing) {
                                loadThumbnail(context, url, type, ivContent, ivProgress, radius)
                            }
                        }, TimeUnit.SECONDS.toMillis(3))

                        // Returning false still lets Glide apply its own failure handling to
                        // ivContent after the retry is scheduled.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A successful load replaces the progress animation with a play icon for
                        // videos, or with nothing for other types.
                        if (type == "video") {
                            ivProgress.setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_play))
                        } else {
                            ivProgress.setImageDrawable(null)
                        }
                        return false
                    }
                })
                .into(ivContent)
        }
    }

    class DateViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        /**
         * createdAt is shown as it arrives, without the parsing the other rows apply.
         */
        fun bindTo(item: MessageData?) {
            item?.let {
                itemView.findViewById<TextView>(R.id.tvDate).text = item.createdAt
            }
        }
    }

    class InnerMessageViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bindTo(item: MessageData?) {
            item?.let { data ->
                val time = data.createdAt?.parseDateTime(
                    itemView.context.getString(R.string.conversation_message_api_time_format)
                )
                // The message text and the time are put into the two-argument format resource. The
                // time uses a 12-hour "hh:mm a" pattern, and is passed as null when createdAt is
                // missing or does not parse.
                val message = itemView.context.getString(R.string.conversation_two_strings_with_new_line,
                    data.message, time?.toString("hh:mm a"))
                itemView.findViewById<TextView>(R.id.tvMessage).text = message
            }
        }
    }
}
