/*
 * Shows a hint dialog styled from the host activity's theme config, with a close icon and an
 * underlined "click here" text. Tapping the text notifies the registered HintListener and then
 * dismisses, while the close icon only dismisses. The `shown` flag is set in show and cleared in
 * dismiss, so callers can check isShown before showing the dialog again. Once the view has been
 * laid out, the close icon and the content block are moved down by a third of the root height.
 */
package com.velrotra.android.ui.main.athletehint

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velrotra.android.R
import com.velrotra.android.config.PageSize
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.underline

class AthleteHintDialog : AppCompatDialogFragment(){

    companion object {
        fun newInstance() = AthleteHintDialog()
    }

    /**
     * Read once in onCreate; only themeMode is used, to pick the dialog style.
     */
    private var themeConfig: PageSize? = null

    /**
     * Changed only by the show and dismiss overrides below.
     */
    private var shown = false

    private var listener: HintListener? = null


    fun isShown() = shown

    interface HintListener {
        fun onHintConfirmed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the soft keyboard of the host activity's window hidden while the dialog is up.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        themeConfig = (requireActivity() as? BaseActivity)?.readThemeConfig()

        // A themeMode of 1 selects the dark style; any other value, or a null config when the
        // activity is not a BaseActivity, selects the light one. setStyle has to run here, before
        // the dialog is created.
        if (themeConfig?.themeMode == 1) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar)
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        shown = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds are drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.fragment_athlete_hint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }



    fun setupListeners() {
        val close = requireView().findViewById<ImageView>(R.id.ivClose)
        close.setOnClickListener { onCloseClick(it) }
        val clickHere = requireView().findViewById<TextView>(R.id.tvClickHere)
        clickHere.underline()
        clickHere.setOnClickListener { onHintClick(it) }
        // Posting defers positioning until after layout, when the view heights are known; run
        // directly, they would read as zero.
        close.post { positionViews() }
    }


    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * The listener is notified before dismissing; with no listener set, this only dismisses.
     */
    private fun onHintClick(view: View) {
        listener?.onHintConfirmed()
        dismiss()
    }

    // Shifts the close button and the content down by a third of the root height
    private fun positionViews() {
        val topPadding = requireView().findViewById<ConstraintLayout>(R.id.layoutRoot).height.toFloat() / 3
        val close = requireView().findViewById<ImageView>(R.id.ivClose)
        // Example: a root height of 900 gives a topPadding of 300; a 48 px close icon then gets 48
        // / 2 = 24 (integer division) plus 300, so it sits 324 px lower.
        close.translationY = close.height / 2 + topPadding
        val dialog = requireView().findViewById<ConstraintLayout>(R.id.layoutDialog)
        dialog.translationY = topPadding
    }

    override fun dismiss() {
        super.dismiss()
        shown = false
    }

    /**
     * The listener is held in a plain field, so a dialog that the FragmentManager recreates starts
     * with no listener until this is called again.
     */
    fun setListener(listener: HintListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
