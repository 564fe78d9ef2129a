package com.velrotra.android.ui.memprofile.stats.editurls

import android.view.View
import com.velrotra.android.R
import com.velrotra.android.util.underline
import com.velrotra.android.vo.response.StatsURLData
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_url.*
import java.util.Objects

/**
 * The row and its listener calls share this StatsURLData, which the text fields edit in place.
 */
class UrlItem(var url: StatsURLData): e.g.a.w.a<UrlItem.UrlViewHolder>() {
    private var listener: UrlListener? = null

    override fun getType(): Int {
        return R.id.urlItem
    }

    override fun n(): Int {
        return R.layout.item_url
    }

    override fun B(v: View): UrlViewHolder {
        return UrlViewHolder(v)
    }

    class UrlViewHolder(override val containerView: View) : e.g.a.b.c_2<UrlItem>(containerView), LayoutContainer {
        private val disposables = io.reactivex.disposables.a()

        override fun f0(item: UrlItem, payloads: List<Any>) {
            val url = item.url

            // Read once per bind, so a listener set later reaches these handlers only after a
            // rebind.
            val listener = item.listener

            tUrlTitle.setText(url.title)
            tUrlLink.setText(url.url)


            tvRemoveUrl.apply {
                underline()
                setOnClickListener { onRemoveClick(listener, url, it) }
            }

            disposables.b(
                e.e.a.c.a.a(tUrlTitle)
                    .G { onTitleChanged(url, listener, it) }
            )

            disposables.b(
                e.e.a.c.a.a(tUrlLink)
                    .G { onUrlChanged(url, listener, it) }
            )

        }


        override fun i0(item: UrlItem) {
            disposables.d()
        }

        private fun onRemoveClick(listener: UrlListener?, url: StatsURLData, view: View) {
            listener?.onItemRemoved(url.position, url)
        }

        private fun onTitleChanged(url: StatsURLData, listener: UrlListener?, value: CharSequence) {
            // Each title change is stored and reported at once, keyed by the position kept on the
            // data.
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

    class UrlDiffCallback: e.g.a.u.a<UrlItem> {
        /**
         * Identity needs both ID and position, so a renumbered row counts as a different item.
         */
        override fun b(oldItem: UrlItem, newItem: UrlItem): Boolean {
            return oldItem.url.ID == newItem.url.ID &&
                    oldItem.url.position == newItem.url.position
        }

        /**
         * Only title and link count as content.
         */
        override fun c(oldItem: UrlItem, newItem: UrlItem): Boolean {
            return oldItem.url.title == newItem.url.title &&
                    oldItem.url.url == newItem.url.url
        }

        override fun a(
            oldItem: UrlItem,
            oldItemPosition: Int,
            newItem: UrlItem,
            newItemPosition: Int
        ): Any? {
            return true
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as UrlItem
        return url.hashCode() == that.url.hashCode()
    }

    override fun hashCode(): Int {
        return Objects.hash(url)
    }

}
