/*
 * Declares the single operation that fills a ThreadViewHolder's views from one ThreadData item.
 * The highlight click listener defaults to null.
 */
package com.velrotra.android.ui.binderitem.itemthread

import android.view.View
import com.velrotra.android.widget.autocomplete.HighLightTextView

interface ThreadItemBinder {

    fun bindData(
        viewHolder: ThreadViewHolder,
        data: ThreadData,
        listener: View.OnClickListener?,
        highLightListener: HighLightTextView.HighlightClickListener? = null
    )
}
