/*
 * Shows a framed-less welcome dialog over a 70-percent-transparent black backdrop. It closes
 * through the close icon or through a touch outside the content area. On creation it saves the
 * host window's soft-input mode and forces the keyboard hidden. `onDestroy` puts the saved mode
 * back, so the two calls must stay paired.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.welcome

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView

class WelcomeDialogFragment : AppCompatDialogFragment(), AddSportProfileView {
    companion object {
        private val TAG = "WelComeDialogFragment"
        fun getTag(): String {
            return TAG
        }

        fun newInstance(): WelcomeDialogFragment {
            return WelcomeDialogFragment()
        }

    }

    override fun getGender(): String {
        return TAG
    }

    /**
     * Null until `onCreate` runs, or when the host activity has no window.
     */
    private var previousSoftInputMode: Int? = null

    /**
     * Hides the soft keyboard and applies the dialog style.
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // `setStyle` must be called here, before the dialog is built, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog window exists by this point, so the translucent backdrop covers the whole
        // screen behind the content.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                requireContext().getColor(R.color.black_70_percent_trans)
            )
        );
        return inflater.inflate(R.layout.dialog_fragment_welcome, container, false)
    }

    /**
     * By calling this method, we will know that the fragment is being created and its UI is setup.
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            dismiss()
        }
        // Touches outside the content area close the dialog.
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .setOnTouchListener { view: View, motionEvent: MotionEvent ->
                var res = false
                // `getGlobalVisibleRect` fills screen coordinates, matching the `rawX` and `rawY`
                // used below. For example, a content rect of (40, 300, 1040, 1500) with a touch at
                // (20, 100) lies outside, so the dialog is dismissed.
                val r = Rect()
                requireView().findViewById<ConstraintLayout>(R.id.contentLayout)
                    .getGlobalVisibleRect(r)

                if (!r.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                    dismiss()
                    // Returning true consumes the dismissing touch; touches inside return false
                    // and continue to the content.
                    res = true
                }
                res
            }
    }

    override fun onDestroy() {
        // Restores the mode only if one was saved, leaving the window alone otherwise.
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    /**
     * By calling this method, we will know that the fragment is being destroyed.
     * */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLoading(istNotLoading: Boolean) {

    }

    override fun getSportName(): String = ""
    /**
     * Always true; the dialog gathers no input to check.
     */
    override fun isValid(): Boolean = true
}
