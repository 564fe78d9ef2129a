/*
 * Shows a multi-part measure item as a title and two text views for the season and career values.
 * Taps on either view go to the listener passed to bind, and nothing here writes back into the
 * item. setSeasonText and setCareerText look the view up on each call, so callers can refresh the
 * shown values after bind.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MultiCompoMeasureSeasonItemData

/**
 * Concrete type of the SeasonStatsViewHolder responsible for measures whose
 * season and career values are shown as text and edited through a click listener.
 *
 */
class SeasonCareerTextHolder(
    val containerView: View
) : SeasonStatsViewHolder(containerView) {

    override fun bind(
        itemData: MeasureSeasonItem,
        listener: View.OnClickListener?,
        callback: ((Int, SeasonStatsViewHolder) -> Unit)?
    ) {
        val item = itemData as? MultiCompoMeasureSeasonItemData ?: return
        containerView.findViewById<TextView>(R.id.ITEM_TITLE).text = item.itemTitle

        setSeasonText(item.textShowSeason)
        setCareerText(item.textShowCareer)

        val seasonSpinner = containerView.findViewById<TextView>(R.id.SELECT_SEASON_SPINNER)
        val careerSpinner = containerView.findViewById<TextView>(R.id.SELECT_CAREER_SPINNER)
        seasonSpinner.hint = item.hintText
        careerSpinner.hint = item.hintText

        // Both views share one listener, and passing null removes the handler from an earlier
        // bind.
        seasonSpinner.setOnClickListener(listener)
        careerSpinner.setOnClickListener(listener)

        // Disabled views still show the text and hint set above.
        seasonSpinner.isEnabled = item.isEnableInput
        careerSpinner.isEnabled = item.isEnableInput
    }

    fun setCareerText(textCareer: String) {
        containerView.findViewById<TextView>(R.id.SELECT_CAREER_SPINNER).text = textCareer
    }

    fun setSeasonText(textSeason: String) {
        containerView.findViewById<TextView>(R.id.SELECT_SEASON_SPINNER).text = textSeason
    }
}
