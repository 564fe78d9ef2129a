/*
 * Shows a frameless tips dialog whose window is tinted semi-transparent black behind a fixed
 * layout; the close image is its only control and dismisses it. newInstance takes no arguments, so
 * every instance shows the same content.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.tips

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import com.velrotra.android.R

/**
 * Tips for the basic step of the sport profile wizard, shown once its form list is ready.
 */
class AddSportTipsDialog : AppCompatDialogFragment() {
    companion object {
        private val TAG = "AddSportTipsDialog"
        fun getTag(): String {
            return TAG
        }

        fun newInstance(): AddSportTipsDialog {
            return AddSportTipsDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called here because it must run before the dialog is created, and onCreate
        // comes first.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is not shown as a dialog, and the safe calls then skip
        // the tint.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                requireContext().getColor(R.color.black_70_percent_trans)
            )
        )
        return inflater.inflate(R.layout.dialog_add_sport_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            dismiss()
        }
    }
}
