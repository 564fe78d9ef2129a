/*
 * Drives a RecyclerView list of season and career stat rows, each a MeasureSeasonItem whose
 * viewType picks the layout and holder built in onCreateViewHolder. onBindViewHolder gives every
 * holder its item, a no-op bind callback and a click listener; only
 * MultiCompoMeasureSeasonItemData and HeaderMeasureSeasonItemData rows get a listener. Clicks go
 * through handleItemClick to the single ActionListener set by setActionListener, and until one is
 * set, clicks are dropped. setAllEnabled and isNotPlayChecked change or read the shared items list
 * in place.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.HeaderMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MultiCompoMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.HeaderCareerStatsVH
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.HeaderMeasureSeasonVH
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.SeasonCareerInputHolder
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.SeasonCareerMeasureHolder
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.SeasonCareerTextHolder
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.SeasonStatsViewHolder

class MeasureSeasonAdapter(dataSource: List<MeasureSeasonItem>) :
    RecyclerView.Adapter<SeasonStatsViewHolder>() {
    /**
     * Assigning the list does not copy it, so setAllEnabled changes the same item objects the
     * caller holds.
     */
    var items = dataSource
        private set

    private var listener : ActionListener? = null

    override fun getItemCount() = items.size

    /**
     * Each row's layout comes from its item: Edit items give 1, Dropdown items 2, Header items 0
     * and Label items 6, and onCreateViewHolder matches on these numbers.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Each item's entered values are wiped before its enabled flag is set, then every row is
     * redrawn. A header keeps its not-play state because its clearValues does nothing.
     */
    fun setAllEnabled(enabled: Boolean) {
        items.forEach {
            it.clearValues()
            it.setEnabled(enabled)
        }
        notifyDataSetChanged()
    }

    /**
     * Only the first row is read. The result is true only when that row is a
     * HeaderMeasureSeasonItemData with not-play checked; an empty list or any other first item
     * gives false.
     */
    fun isNotPlayChecked(): Boolean {
        return (items.firstOrNull() as? HeaderMeasureSeasonItemData)?.isCheckNotPlay() == true
    }

    override fun onBindViewHolder(holder: SeasonStatsViewHolder, position: Int) {
        val item = items[position]
        // Only these two kinds get a listener, and every other holder is bound with null. The
        // position handed on is the one captured at bind time.
        val itemListener = if (item is MultiCompoMeasureSeasonItemData || item is HeaderMeasureSeasonItemData)
            View.OnClickListener { handleItemClick(item, position, it) }
        else null
        holder.bind(item, itemListener, bindCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonStatsViewHolder {
        // Type 0, used by the header item, falls to the else branch along with any number not
        // listed, and gets the title layout.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_add_sport_measure_stats_season_edittext,
                    parent,
                    false
                )
                SeasonCareerInputHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_add_sport_measure_stats_season_dropdown,
                    parent,
                    false
                )
                SeasonCareerMeasureHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_add_sport_measure_stats_season_two_compo_picker,
                    parent,
                    false
                )
                SeasonCareerTextHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_add_sport_measure_stats_season_category,
                    parent,
                    false
                )
                HeaderCareerStatsVH(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_add_sport_measure_stats_season_title,
                    parent,
                    false
                )
                HeaderMeasureSeasonVH(view)
            }
        }
    }

    /**
     * A click on cbNotPlay reports its checked state, which is false if the view is not an
     * AppCompatCheckBox. Any other view id is forwarded with the item and position.
     */
    private fun handleItemClick(item: MeasureSeasonItem, position: Int, v: View) {
        if (v.id == R.id.cbNotPlay) {
            listener?.onNotPlayChecked((v as? AppCompatCheckBox)?.isChecked == true)
        } else
            listener?.onItemAction(v.id, item, position)
    }

    fun setActionListener(actionListener: ActionListener) {
        this.listener = actionListener
    }

    interface ActionListener {
        fun onItemAction(viewId: Int, item: MeasureSeasonItem, position: Int)
        fun onNotPlayChecked(isChecked: Boolean)
    }
    /**
     * Passed to every holder on bind; it ignores both of its arguments.
     */
    private val bindCallback: (Int, SeasonStatsViewHolder) -> Unit = { _, _ -> }
}
