/*
 * A data-less list row with key 15 whose holder binds nothing, so its layout is shown as is.
 */
package com.velrotra.android.ui.teamprofile.reportdetail.list

import android.view.View
import com.velrotra.android.paging.Item

class ComingSoonItem : Item {

    override val key: Int
        get() = 15

    override val index: Int
        get() = -1

    class ViewHolder(private val containerView: View) : ReportDetailAdapter.ViewHolder(containerView)
}
