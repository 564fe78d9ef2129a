/*
 * Binds a read-only value row: title, hint and current text come from MultiCompoMeasureItemData,
 * and tapping the value view calls the adapter's listener. setValueText is public, so the shown
 * text can change without a full rebind.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MultiCompoMeasureItemData

class TextItemHolder(
    val containerView: View
) : BaseItemHolder(containerView) {
    private val viewCache = mutableMapOf<Int, View?>()

    private val tvTitle: TextView
        get() = findCachedViewById(R.id.tvTitle) as TextView

    private val tvDATE: TextView
        get() = findCachedViewById(R.id.tvDATE) as TextView

    override fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {
        val multiItem = itemData as? MultiCompoMeasureItemData ?: return
        tvTitle.text = multiItem.title
        tvDATE.hint = multiItem.hintText
        setValueText(multiItem.textShow)
        // Set on every bind, so a null listener removes one left by a previous row.
        tvDATE.setOnClickListener(listener)
    }

    /**
     * Changes only the view and not the item's textShow, so the next bind shows the item's value
     * again.
     */
    fun setValueText(text: String) {
        tvDATE.text = text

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
