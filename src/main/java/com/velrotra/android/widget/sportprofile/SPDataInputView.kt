/*
 * Base form row that shows a title, an optional subtitle, a required marker, a note and an info
 * icon, all configured from a styled attribute array. A subclass inflates a layout holding those
 * child ids and then calls initAttributes, which reads the attributes by fixed index and sets
 * texts and visibility. Until that call the lateinit title is unset, so setTitleText would throw.
 * When an info message is given, tapping the info area opens a tooltip, and the tooltip field
 * keeps at most one open at a time, cleared again when it hides.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.widget.tooltip.Tooltip
import com.velrotra.android.widget.tooltip.TooltipConfig

open class SPDataInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    lateinit var titleTextView: TextView
    var isRequired = false
    lateinit var dataInputView: View

    private var tooltip: Tooltip? = null
    private val displayMetrics = resources.displayMetrics
private lateinit var title: TextView

    /**
     * Width is capped at half the screen width in pixels, for example 540 on a 1080-pixel-wide
     * display; the popup is configured on the info icon but shown against the tapped view.
     */
    private fun showInfoTooltip(message: String, preferredPosition: String?, anchor: View) {
        findViewById<FrameLayout>(R.id.infoLayout).visibility = View.VISIBLE
        // Only show one tooltip at a time - dismiss existing before showing new
        tooltip?.dismiss()
        val infoIcon = findViewById<FrameLayout>(R.id.infoLayout).findViewById<ImageView>(R.id.infoIcon)
        val builder: Tooltip.TooltipBuilder = Tooltip.TooltipBuilder(context)
        builder.anchor(infoIcon, 0, 0, false)
        builder.text(message)
        builder.styleId(R.style.ToolTipAltStyle)
        builder.maxWidth(displayMetrics.widthPixels / 2)
        builder.arrow(true)
        builder.config(buildTooltipConfig())
        builder.overlay(true)
        tooltip = builder.create()
        tooltip?.let {
            // Clearing the field on hide means a later tap finds no stale tooltip to dismiss.
            it.doOnHidden { tooltip = null }
            it.doOnFailure {

            }
            it.doOnShown {

            }
            // Show above the anchor when preferredPosition is "top", otherwise below
            val gravity = if (preferredPosition == "top") Tooltip.Gravity.TOP else Tooltip.Gravity.BOTTOM
            it.show(anchor, gravity, true)
        }
    }

    fun setTitleText(text: String) {
        title.text = text
    }


    /**
     * Build tooltip configuration
     */
    private fun buildTooltipConfig(): TooltipConfig {
        val builder = TooltipConfig.TooltipConfigBuilder()
        builder.inside(false)
        builder.outside(true)
        builder.consume(true)
        return builder.build()
    }

    open fun initAttributes(a: TypedArray) {

        // Attributes are read by raw index into the styleable array, so reordering its entries
        // changes which value lands in each variable; missing strings come back null and missing
        // booleans false.
        val title = a.getString(9)
        val title2 = a.getString(8)
        val isRequired = a.getBoolean(4, false)
        val infoMessage = a.getString(11)
        val infoPosition = a.getString(1)
        val allCaps = a.getBoolean(10, false)
        val note = a.getString(6)
        this.orientation = VERTICAL
        this.title = findViewById(R.id.title)
        this.title.text = title
        this.title.isAllCaps = allCaps
        // A null or whitespace-only subtitle, or a note of that kind, hides its view instead of
        // leaving empty space.
        if (!title2.isNullOrBlank()) {
            findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.subTitle).text = title2
        } else {
            findViewById<TextView>(R.id.subTitle).visibility = View.GONE
        }
        this.isRequired = isRequired
        findViewById<TextView>(R.id.isRequired).visibility = if (this.isRequired) View.VISIBLE else View.GONE



        val noteTextView = findViewById<TextView>(R.id.note)
        if (note.isNullOrBlank()) {
            noteTextView.visibility = View.GONE
        } else {
            noteTextView.visibility = View.VISIBLE
            noteTextView.text = note
        }

        // Only a non-null message makes the info area visible and wires the click; otherwise the
        // info area is left as the layout declares it.
        if (infoMessage != null) {
            findViewById<FrameLayout>(R.id.infoLayout).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.infoLayout).setOnClickListener { showInfoTooltip(infoMessage,infoPosition, it) }
        }
    }
}
