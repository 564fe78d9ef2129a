/*
 * Draws one answer option as a row: the option's name over a rounded progress bar filled to the
 * option's percent in the option's own colour. The ViewHolder remembers the name view's original
 * colours when it is created. A reused row bound to a zero-percent option can then drop the white
 * set by an earlier positive one.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter

import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.FastAdapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.velrotra.android.R
import com.velrotra.android.vo.response.Option

class OptionItem (
    private val option : Option
): AbstractItem<OptionItem.ViewHolder>()  {
    override fun getViewHolder(v: View): OptionItem.ViewHolder {
        return OptionItem.ViewHolder(v)
    }

    override val type: Int
        get() = R.id.optionItem

    override val layoutRes: Int
        get() = R.layout.item_option

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<OptionItem>(containerView) {

        /**
         * Read once per ViewHolder, before any bind changes the colour, so it holds the layout's
         * ColorStateList rather than white.
         */
        private val defaultNameColors = containerView.findViewById<TextView>(R.id.nameText).textColors

        /**
         * The name text colour is set to white for a positive percent and back to the layout's
         * colour otherwise.
         */
        override fun bindView(item: OptionItem, payloads: List<Any>) {
            val option = item.option

            containerView.findViewById<TextView>(R.id.nameText).run {
                text = option.name
            }

            val progress = option.percent
            containerView.findViewById<RoundCornerProgressBar>(R.id.optionProgressBar).run {
                setProgress(progress.toFloat())
                // Only a positive percent switches the name to white; a percent of 0 restores the
                // layout's colour.
                if (progress > 0) {
                    containerView.findViewById<TextView>(R.id.nameText).setTextColor(containerView.context.getColor(R.color.white))
                } else {
                    containerView.findViewById<TextView>(R.id.nameText).setTextColor(defaultNameColors)
                }
                // Secondary progress is fixed at 100 on each bind while the primary progress
                // follows the percent; for percent 35 the bar shows 35 over a secondary of 100.
                secondaryProgress = 100F
                progressColor = Color.parseColor(option.color)
            }

        }

        /**
         * Only the text is cleared; colour and progress need no reset here because bindView sets
         * both on every call.
         */
        override fun unbindView(item: OptionItem) {
            containerView.findViewById<TextView>(R.id.nameText).run {
                text = null
            }
        }
    }
}
