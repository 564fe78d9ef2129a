/*
 * Binds the row that offers earlier entries. A PreviousItem supplies the button text and a
 * shown-count text, and taps on the button go to the given listener.
 */
package com.velrotra.android.ui.viewpost.list.viewholder

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.viewpost.list.item.PreviousItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.widget.autocomplete.HighLightTextView

class PaginationViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Looked up once at construction and reused on every bind.
     */
    private val btnPrevious: TextView = view.findViewById(R.id.tvPrevious)
    private val tvShowed: TextView = view.findViewById(R.id.tvShowed)

    override fun bind(
        iItemData: ViewPostItem,
        position: Int,
        listener: View.OnClickListener?,
        highlightListener: HighLightTextView.HighlightClickListener?
    ) {
        // Other item types leave the previous text and listener in place.
        if (iItemData is PreviousItem) {
            btnPrevious.text = iItemData.textPrevious
            tvShowed.text = iItemData.textShowed
            btnPrevious.setOnClickListener(listener)
        }
    }
}
