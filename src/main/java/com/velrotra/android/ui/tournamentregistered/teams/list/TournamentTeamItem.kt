/*
 * Shows one registered team as a row in a FastAdapter list. The item carries the team's name,
 * description, request text and payment fields, and its view holder copies them into four text
 * views on bind and blanks them on unbind. Because the list recycles rows, bindView sets every
 * view property it touches on each bind: the request view's visibility and the payment badge's
 * text, background and text colour. That way no value carries over from the team a row showed
 * before.
 */
package com.velrotra.android.ui.tournamentregistered.teams.list

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrotra.android.R
import com.velrotra.android.paging.Item

/**
 * The view holder reads these fields only during bindView; paymentType is a var, so a change shows
 * up on the row's next bind.
 */
class TournamentTeamItem(
    val teamId: Int,
    eventId: Int,
    val name: String,
    val description: String,
    val request: String,
    val paid: Int?,
    var paymentType: String
) : AbstractItem<TournamentTeamItem.TournamentTeamViewHolder>(),
    Item {

    /**
     * Every team item returns the same resource id here, while index carries the team id, so teams
     * differ only by index.
     */
    override val key: Int
        get() = R.id.tournamentTeamItem

    override val index: Int
        get() = teamId


    /**
     * FastAdapter uses type as the view type; since it equals key, all team rows share one view
     * type and recycle into each other, which is why bindView resets every property.
     */
    override val type: Int get() {
        return key
    }


    /**
     * The inflated layout must hold the teamName, teamDescription, teamRequest and paymentStatus
     * views that the holder looks up by id.
     */
    override val layoutRes: Int get() {
        return R.layout.item_tournament_team
    }

    override fun getViewHolder(v: View): TournamentTeamViewHolder {
        return TournamentTeamViewHolder(v)
    }

    class TournamentTeamViewHolder(val containerView: View) :
        FastAdapter.ViewHolder<TournamentTeamItem>(containerView) {
        /**
         * Blanks all four text views. The visibility of the request view is left as it was, and bindView
         * sets it again.
         */
        override fun unbindView(item: TournamentTeamItem) {
            containerView.findViewById<TextView>(R.id.teamName)
                .setText(null)

            containerView.findViewById<TextView>(R.id.teamDescription)
                .setText(null)

            containerView.findViewById<TextView>(R.id.teamRequest)
                .setText(null)

            containerView.findViewById<TextView>(R.id.paymentStatus)
                .setText(null)
        }

        override fun bindView(item: TournamentTeamItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.teamName)
                    .setText(item.name)

            containerView.findViewById<TextView>(R.id.teamDescription)
                    .setText(item.description)

            // An empty request hides the view without clearing its text; a non-empty one makes it
            // visible again, since a recycled row may have been hidden for an earlier team.
            if (item.request.isNotEmpty()){
                containerView.findViewById<TextView>(R.id.teamRequest)
                        .visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.teamRequest)
                    .setText(item.request)
            }else{
                containerView.findViewById<TextView>(R.id.teamRequest)
                        .visibility = View.GONE
            }

            // Payment type is matched exactly and case-sensitively: cc, paypal and square depend
            // on paid, cash shows pay later, free shows free, and anything else, including an
            // empty string or "Cash", shows pay external. Each branch sets text, background and
            // text colour, since unbindView resets only the text.
            when (item.paymentType){
                "cc", "paypal", "square" -> {
                    // Only paid == 0 counts as unpaid; null or any other value shows paid, so
                    // paymentType "paypal" with paid null renders the paid label on the green
                    // background.
                    if (item.paid == 0){
                        containerView.findViewById<TextView>(R.id.paymentStatus)
                                .text = containerView.findViewById<TextView>(R.id.paymentStatus).context?.getString(R.string.tournament_not_paid)
                        containerView.findViewById<TextView>(R.id.paymentStatus)
                                .setBackgroundResource(R.color.bg_dark_4)
                        containerView.findViewById<TextView>(R.id.paymentStatus)
                                .setTextColor(ContextCompat.getColor(containerView.findViewById<TextView>(R.id.paymentStatus).context, R.color.text_dark_1))
                    }else{
                        containerView.findViewById<TextView>(R.id.paymentStatus)
                                .text = containerView.findViewById<TextView>(R.id.paymentStatus).context?.getString(R.string.tournament_paid)
                        containerView.findViewById<TextView>(R.id.paymentStatus)
                                .setBackgroundResource(R.color.green_pay)
                        containerView.findViewById<TextView>(R.id.paymentStatus)
                                .setTextColor(ContextCompat.getColor(containerView.findViewById<TextView>(R.id.paymentStatus).context, R.color.white))
                    }
                }
                "cash" -> {
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .text = containerView.findViewById<TextView>(R.id.paymentStatus).context?.getString(R.string.tournament_pay_later)
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .setBackgroundResource(R.color.bg_dark_4)
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .setTextColor(ContextCompat.getColor(containerView.findViewById<TextView>(R.id.paymentStatus).context, R.color.text_dark_1))
                }
                "free" -> {
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .text = containerView.findViewById<TextView>(R.id.paymentStatus).context?.getString(R.string.tournament_free)
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .setBackgroundResource(R.color.green_pay)
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .setTextColor(ContextCompat.getColor(containerView.findViewById<TextView>(R.id.paymentStatus).context, R.color.white))
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .text = containerView.findViewById<TextView>(R.id.paymentStatus).context?.getString(R.string.tournament_pay_external)
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .setBackgroundResource(R.color.bg_dark_4)
                    containerView.findViewById<TextView>(R.id.paymentStatus)
                            .setTextColor(ContextCompat.getColor(containerView.findViewById<TextView>(R.id.paymentStatus).context, R.color.text_dark_1))
                }

            }
        }
    }
}
