/*
 * Builds a vertical header with a title, subtitle, secondary title and an optional step note, all
 * filled from styled XML attributes when the view is constructed. The init block first inflates
 * the layout and then calls applyAttributes. That method reads the attributes, binds the child
 * views, recycles the typed array, sets the texts and calls setupInfoButton. Unless the esport
 * flag is set, the info button opens a tooltip anchored to its icon. At most one tooltip is held
 * at a time: each show dismisses the previous one, and hiding clears the reference. Public setters
 * change visibility, the header title, the esport flag and the tooltip text after construction.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.widget.tooltip.Tooltip
import com.velrotra.android.widget.tooltip.TooltipConfig

class SPHeaderView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {
    private lateinit var txtSecondaryTitle: TextView
    private lateinit var txtStepNote: TextView

    /**
     * Obtained while properties initialise, before init runs; applyAttributes recycles it, so it
     * must not be read afterwards.
     */
    private val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)
    private var tooltipText = ""
    private var isEsport = false

    private var tooltip: Tooltip? = null
    private lateinit var titleInfoButton: FrameLayout
    private lateinit var infoIcon: ImageView
    /**
     * Caps the tooltip width at half the screen width; a 1080 px wide screen gives 540 px.
     */
    private val displayMetrics = resources.displayMetrics

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_sp_header, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        applyAttributes()
    }

    private fun buildTooltipConfig(): TooltipConfig = TooltipConfig.TooltipConfigBuilder().apply {
        inside(false)
        outside(true)
        consume(true)
    }.build()

    /**
     * The tooltip is always anchored to infoIcon, while the view passed in is the one handed to
     * show.
     */
    private fun showTooltip(view: View) {
        tooltip?.dismiss()

        tooltip = Tooltip.TooltipBuilder(context)
                .anchor(infoIcon, 0, 0, false)
                .text(tooltipText)
                .styleId(R.style.ToolTipAltStyle)
                .maxWidth(displayMetrics.widthPixels / 2)
                .arrow(true)
                .config(buildTooltipConfig())
                .overlay(true)
                .create()

        // Clearing the reference on hide turns the next dismiss call into a no-op.
        tooltip?.doOnHidden { tooltip = null }
        tooltip?.doOnFailure {}
        tooltip?.doOnShown {}
        tooltip?.show(view, Tooltip.Gravity.BOTTOM, true)
    }

    /**
     * Runs from applyAttributes and again from setIsEsport; the esport branch only hides the icon,
     * so padding and a click listener set by an earlier call stay in place.
     */
    private fun setupInfoButton() {
        if (!isEsport) {
            val density = resources.displayMetrics.density
            // The density is scaled before truncating, so a density of 2.75 gives 82 px
            // of left padding.
            findViewById<RelativeLayout>(R.id.titleContainer).setPadding((density * 30).toInt(), 0, 0, 0)
            titleInfoButton.visibility = VISIBLE
            titleInfoButton.setOnClickListener { showTooltip(titleInfoButton) }
        } else {
            infoIcon.visibility = GONE
        }
    }

    private fun applyAttributes() {
        // Indices into R.styleable.SPCustomizeView
        val title = typedArray.getString(9)
        val subtitle = typedArray.getString(8)
        val secondaryTitle = typedArray.getString(11)
        typedArray.getString(7)
        val stepNote = typedArray.getString(6)

        // Must be read before setupInfoButton runs below, which branches on it.
        isEsport = typedArray.getBoolean(3, false)

        txtSecondaryTitle = findViewById(R.id.spSecondaryTitle)
        txtStepNote = findViewById(R.id.spStepNote)
        // Recycled only after every attribute has been read; any read after this point is invalid.
        typedArray.recycle()

        titleInfoButton = findViewById(R.id.infoButton)
        infoIcon = titleInfoButton.findViewById(R.id.infoIcon)

        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.subtitle).text = subtitle

        setupInfoButton()

        txtSecondaryTitle.text = secondaryTitle

        // A null, empty or whitespace-only note hides the view, so "  " counts as no note.
        if (stepNote.isNullOrBlank()) {
            txtStepNote.visibility = GONE
        } else {
            txtStepNote.visibility = VISIBLE
            txtStepNote.text = stepNote
        }
    }

    /**
     * Showing makes the step note visible even if applyAttributes hid it for being blank.
     */
    fun setSecondaryTitleHidden(hidden: Boolean) {
        txtSecondaryTitle.visibility = if (hidden) GONE else VISIBLE
        txtStepNote.visibility = if (hidden) GONE else VISIBLE
    }

    /**
     * Only a true argument is stored, so passing false keeps the current value; the info button is
     * set up again either way.
     */
    fun setIsEsport(isEsport: Boolean) {
        if (isEsport) this.isEsport = isEsport
        setupInfoButton()
    }

    /**
     * The text is read only when showTooltip builds a tooltip, so a tooltip already on screen
     * keeps its old text.
     */
    fun setTextToolTip(text: String) {
        tooltipText = text
    }

    /**
     * Writes to headerTitle, which is a different view from the title filled in from attributes.
     */
    fun setTitle(text: String) {
        findViewById<TextView>(R.id.headerTitle).text = text
    }
}
