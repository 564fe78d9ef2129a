/*
 * Binds a row with two text fields, a link URL and its display name, plus a close icon wired to
 * the click listener passed in by the adapter. Edits are copied into the LinkMeasureItemData only
 * when a field loses focus, so text still being typed in a focused field has not yet reached the
 * model. Views come from a lazily filled id cache.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.LinkMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class DualEditTextItemHolder(
    val containerView: View
) : BaseItemHolder(containerView) {
    private val viewCache = mutableMapOf<Int, View?>()

    private val imgClose: ImageView
        get() = findCachedViewById(R.id.imgClose) as ImageView

    private val etUrlLink: AppCompatEditText
        get() = findCachedViewById(R.id.etUrlLink) as AppCompatEditText

    private val etUrlName: AppCompatEditText
        get() = findCachedViewById(R.id.etUrlName) as AppCompatEditText

    override fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {
        // Items that are not links leave the row as it is.
        val linkItem = itemData as? LinkMeasureItemData ?: return

        // Both branches attach the same listener. Only this branch forces the icon visible, while
        // the other only swaps its image and leaves visibility as the layout or an earlier bind
        // set it.
        if (linkItem.isVisible) {
            imgClose.visibility = View.VISIBLE
            imgClose.setOnClickListener(listener)
        } else {
            imgClose.setImageResource(R.drawable.ic_close_white)
            imgClose.setOnClickListener(listener)
        }

        etUrlLink.setText(linkItem.urlLink)
        // The listener replaced on each bind captures the current item, so a recycled row writes
        // into the item it now shows.
        etUrlLink.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    linkItem.urlLink = etUrlLink.text.toString()
                }
            }

        etUrlName.setText(linkItem.urlName)
        // The name field uses the same write-on-focus-loss rule as the link field.
        etUrlName.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    linkItem.urlName = etUrlName.text.toString()
                }
            }
    }

    // Looks up child views of the container once and caches them by id.
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = containerView.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
