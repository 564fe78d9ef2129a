/*
 * Holder whose bind ignores every argument, so the row shows only its inflated layout and no data
 * or listener reaches it.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.view.View
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class EmptyItemHolder(
    private val containerView: View
) : BaseItemHolder(containerView) {

    override fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {

    }
}
