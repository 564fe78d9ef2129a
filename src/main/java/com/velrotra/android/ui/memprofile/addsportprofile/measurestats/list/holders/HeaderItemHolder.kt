/*
 * Binds the header row: a title built from the sport name, a tooltip and title on an SPHeaderView,
 * and a notice about the minimum number of entries. The esports wording depends on constructor
 * arguments. The title's sport name and the minimum count come from HeaderMeasureItemData. The
 * minimum count also decides whether the title, the notice and two extra text views appear at all.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.HeaderMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.widget.sportprofile.SPHeaderView

/**
 * isEsports and sportName are fixed when the holder is created, so a reused holder keeps them
 * whichever item it binds.
 */
class HeaderItemHolder(
    val containerView: View, private val isEsports: Boolean?, private val sportName: String
) : BaseItemHolder(containerView) {
    private val viewCache = mutableMapOf<Int, View?>()

    private val tvTitle: TextView
        get() = findCachedViewById(R.id.tvHeaderTitle) as TextView

    private val headerView: SPHeaderView
        get() = findCachedViewById(R.id.headerView) as SPHeaderView

    private val tvEnterMinimum: TextView
        get() = findCachedViewById(R.id.tvEnterMinimum) as TextView

    private val view1: TextView
        get() = findCachedViewById(R.id.view1) as TextView

    private val view2: TextView
        get() = findCachedViewById(R.id.view2) as TextView

    override fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {
        val headerItem = itemData as? HeaderMeasureItemData ?: return
        // The title uses the item's sportName, while the esports check below uses the
        // constructor's sportName.
        tvTitle.text =
            headerItem.sportName + " " + containerView.context.getString(R.string.edit_stats)

        // numberInputAtLeast fills the tooltip string's format argument.
        headerView.setTextToolTip(
            containerView.context.getString(
                R.string.edit_sport_profile_enter_minimum_at_least_2_stats,
                headerItem.numberInputAtLeast
            )
        )

        // Both conditions must hold, and the name comparison is case-sensitive. A null or false
        // isEsports, or any other name, gives the default title and leaves the secondary title
        // shown.
        val shouldShowEsports =
            isEsports == true && sportName == "Esports"

        headerView.setTitle(
            if (shouldShowEsports) containerView.context.getString(R.string.esport_measurable_stats)
            else "measurable stats"
        )
        headerView.setIsEsport(shouldShowEsports)

        // The secondary title is hidden exactly when the esports wording is used.
        headerView.setSecondaryTitleHidden(shouldShowEsports)

        // Example: a count of 2 fills the notice and shows all four views. A count of 0 or less
        // hides them with GONE, so they take up no space.
        if (headerItem.numberInputAtLeast.toInt() > 0) {
            tvEnterMinimum.text = containerView.context.getString(
                R.string.edit_sport_profile_enter_at_least_2_stats,
                headerItem.numberInputAtLeast
            )

            tvTitle.visibility = View.VISIBLE
            tvEnterMinimum.visibility = View.VISIBLE
            view1.visibility = View.VISIBLE
            view2.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
            tvEnterMinimum.visibility = View.GONE
            view1.visibility = View.GONE
            view2.visibility = View.GONE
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
