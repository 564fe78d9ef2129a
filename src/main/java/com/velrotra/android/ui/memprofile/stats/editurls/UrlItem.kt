/*
 * Provides a FastAdapter row for one StatsURLData, with editable title and link fields and a
 * remove link. Binding fills the fields, then subscribes to their text changes, writes each edit
 * straight into the same StatsURLData and reports it, together with the data's stored position, to
 * the item's listener; a remove click is reported the same way. Subscriptions are cleared on
 * unbind, so a recycled holder stops writing into the item it showed before. UrlDiffCallback and
 * equals decide how rows are matched when the list is replaced.
 */
package com.velrotra.android.ui.memprofile.stats.editurls

import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.diff.DiffCallback
import com.mikepenz.fastadapter.items.AbstractItem
import io.reactivex.disposables.CompositeDisposable
import com.velrotra.android.R
import com.velrotra.android.util.underline
import com.velrotra.android.vo.response.StatsURLData
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_url.*
import java.util.Objects

class UrlItem(var url: StatsURLData): AbstractItem<UrlItem.UrlViewHolder>() {
    /**
     * Set through setListener before the item is added; while null, edits still change url but
     * nobody is told.
     */
    private var listener: UrlListener? = null

    override val type: Int
        get() = R.id.urlItem

    override val layoutRes: Int
        get() = R.layout.item_url

    override fun getViewHolder(v: View): UrlViewHolder {
        return UrlViewHolder(v)
    }

    class UrlViewHolder(override val containerView: View) : FastAdapter.ViewHolder<UrlItem>(containerView), LayoutContainer {
        private val disposables = CompositeDisposable()

        override fun bindView(item: UrlItem, payloads: List<Any>) {
            val url = item.url

            val listener = item.listener

            tUrlTitle.setText(url.title)
            tUrlLink.setText(url.url)


            tvRemoveUrl.apply {
                underline()
                setOnClickListener { onRemoveClick(listener, url, it) }
            }

            // textChanges emits the current text as soon as it is subscribed, so every bind
            // reports one update per field with the values just set.
            disposables.add(
                RxTextView.textChanges(tUrlTitle)
                    .subscribe { onTitleChanged(url, listener, it) }
            )

            disposables.add(
                RxTextView.textChanges(tUrlLink)
                    .subscribe { onUrlChanged(url, listener, it) }
            )

        }


        override fun unbindView(item: UrlItem) {
            // clear disposes this bind's subscriptions but leaves the container usable for the
            // next bind.
            disposables.clear()
        }

        private fun onRemoveClick(listener: UrlListener?, url: StatsURLData, view: View) {
            // Reports the stored position rather than the adapter position, which is why the
            // fragment renumbers positions after each removal.
            listener?.onItemRemoved(url.position, url)
        }

        private fun onTitleChanged(url: StatsURLData, listener: UrlListener?, value: CharSequence) {
            url.title = value.toString()
            listener?.onItemUpdated(url.position, url)
        }

        // Links without a scheme get "http://" in front
        private fun onUrlChanged(url: StatsURLData, listener: UrlListener?, value: CharSequence) {
            url.url = value.toString().let { if( it.startsWith("http") ) it else "http://".plus(it) }
            listener?.onItemUpdated(url.position, url)
        }
    }

    fun setListener(listener: UrlListener): UrlItem {
        this.listener = listener
        return this
    }

    interface UrlListener {
        fun onItemRemoved(position: Int, url: StatsURLData)
        fun onItemUpdated(position: Int, url: StatsURLData)
    }

    class UrlDiffCallback: DiffCallback<UrlItem> {
        override fun areItemsTheSame(oldItem: UrlItem, newItem: UrlItem): Boolean {
            // An entry that keeps its ID but changes position counts as a different item.
            return oldItem.url.ID == newItem.url.ID &&
                    oldItem.url.position == newItem.url.position
        }

        override fun areContentsTheSame(oldItem: UrlItem, newItem: UrlItem): Boolean {
            return oldItem.url.title == newItem.url.title &&
                    oldItem.url.url == newItem.url.url
        }

        override fun getChangePayload(
            oldItem: UrlItem,
            oldItemPosition: Int,
            newItem: UrlItem,
            newItemPosition: Int
        ): Any? {
            // Returns the same non-null payload for every changed item.
            return true
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as UrlItem
        // Two items are equal when their url objects give the same hash code.
        return url.hashCode() == that.url.hashCode()
    }

    override fun hashCode(): Int {
        return Objects.hash(url)
    }

}
