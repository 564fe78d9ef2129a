/*
 * Lets the user pick a height in feet and inches in an alert dialog and reports it as total inches
 * to a callback. onCreate finds that callback, and onCreateDialog reads the starting values and
 * title from arguments, inflates the two-picker layout, chooses a dark or light style and wires
 * the OK button to onPickerConfirmed.
 */
package com.velrotra.android.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.velrotra.android.R

class HeightPickerFragment: DialogFragment() {
    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    private var callback: HeightPickCallback? = null

    private var footValue = 0
    private var inchValue = 0
    private lateinit var title: String

    private var contentView: View? = null

    private fun onPickerConfirmed(
        footPicker: NumberPicker?,
        inchPicker: NumberPicker?,
        fragment: HeightPickerFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        val feet = footPicker?.value
        val inches = inchPicker?.value
        if (feet != null && inches != null) {
            // Combines the two values into inches, so 5 feet and 7 inches give 5 * 12 + 7 = 67.
            // Nothing is sent if either picker is missing from the layout.
            fragment.callback?.onHeightPicked(feet * 12 + inches)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The target fragment is preferred over the activity. Whichever is found must implement
        // HeightPickCallback or a ClassCastException is thrown. If neither exists, callback stays
        // null and confirming reports nothing.
        callback = try {
            targetFragment?.let {
                it as HeightPickCallback
            } ?: run {
                activity as HeightPickCallback?
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity or Fragment must implement HeightPickCallback")
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        arguments?.let {
                footValue = it.getInt("ARG_FOOT")
                inchValue = it.getInt("ARG_INCH")
                // getString with a default turns a missing or null title into the empty string.
                title = it.getString("ARG_TITLE", "")
        }

        val inflater = requireActivity().layoutInflater
        contentView = inflater.inflate(R.layout.dialog_two_number_pickers, null)

        val footPicker = contentView?.findViewById<NumberPicker>(R.id.npFoot)
        val inchPicker = contentView?.findViewById<NumberPicker>(R.id.npInch)
        val titleTV = contentView?.findViewById<TextView>(R.id.tvTitle)

        footPicker?.apply {
            // Both pickers run from 0 to 12, so the largest possible result is 12 * 12 + 12 = 156
            // inches.
            maxValue = 12
            minValue = 0
        }
        inchPicker?.apply {
            maxValue = 12
            minValue = 0
        }

        // Set after the ranges, because NumberPicker clamps a value to its current bounds.
        footPicker?.value = footValue
        inchPicker?.value = inchValue
        titleTV?.text = title

        // A themeMode of exactly 1 selects the dark dialog style. Any other value, or a host that
        // is not a BaseActivity, gets the default style.
        val theme = (requireActivity() as? BaseActivity)?.readThemeConfig()?.themeMode
        // Read theme
        val dialogStyle = if (theme != null && theme == 1) {
            R.style.DialogThemeDark
        } else {
            R.style.DialogTheme
        }
        return AlertDialog.Builder(requireContext(), dialogStyle).apply {
            setPositiveButton(R.string.dialog_btn_ok) { dialog, which ->
                onPickerConfirmed(
                    footPicker,
                    inchPicker,
                    this@HeightPickerFragment,
                    dialog,
                    which
                )
            }
            setView(contentView)
        }.create()
    }

    fun clearViews() {
        viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
    companion object HeightPickerFactory {
        fun newInstance(foot: Int, inch: Int, title: String?): HeightPickerFragment {
            val args = Bundle().apply {
                putInt("ARG_FOOT", foot)
                putInt("ARG_INCH", inch)
                putString("ARG_TITLE", title)
            }
            val fragment = HeightPickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface HeightPickCallback {
        fun onHeightPicked(height: Int?)
    }

}
