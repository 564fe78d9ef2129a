/*
 * A full-screen dialog for editing the GPA, ACT and SAT ranges in the selection of the
 * AthleteFilterParam read from the injected cache. onViewCreated wires the keyboard-hiding touch
 * listeners and the buttons, then populateFields loads the parameter and fills the six fields.
 * Apply and Clear write straight into athleteFilterParam.selected, and nothing here puts it back
 * into the cache. Apply then notifies the optional listener, while Close only dismisses. Focusing
 * an ACT or SAT field scrolls the content to its bottom after a short delay.
 */
package com.velrotra.android.ui.althletefilter.injection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.logicmodel.athletelist.AthleteFilterParam
import com.velrotra.android.logicmodel.athletelist.SelectedFilterValue
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.widget.NestedCanScrollView
import javax.inject.Inject

class AcademicsFilterDialogFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Injected before the view exists. populateFields reads it, so injection must complete before
     * onViewCreated.
     */
    @Inject lateinit var cache: ModelCache<CacheEntity>
    /**
     * Optional. If it is never set, Apply still updates the selection but tells no one.
     */
    private var filterListener: FilterListener? = null
    /**
     * Assigned in populateFields. The click handlers depend on it being set there first.
     */
    lateinit var athleteFilterParam: AthleteFilterParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the default dialog frame, so the layout and the given theme fill
        // the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_academics_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ADJUST_RESIZE shrinks the window when the keyboard opens, which lets the content scroll
        // to the focused field.
        this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // One listener is shared by the root and the content container. Because it returns false,
        // the touch is not consumed and child views still receive it.
        val ocl = View.OnTouchListener { v, event ->
            hideKeyboardOnTouch(v, event)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnTouchListener(ocl)

        requireView().findViewById<ConstraintLayout>(R.id.clContent).setOnTouchListener(ocl)

            requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                onCloseClicked(it)
            }

            requireView().findViewById<TextView>(R.id.tvClear).setOnClickListener {
                onClearClicked(it)
            }

            requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener {
                onApplyClicked(it)
            }

        // Runs after the listeners are set, and it is also where athleteFilterParam is first
        // assigned.
        populateFields()
    }

    private fun populateFields() {

        this.athleteFilterParam = loadFilterParam()

            requireView().findViewById<AppCompatEditText>(R.id.etMinGpa).setText(athleteFilterParam.selected.minGpa)

            requireView().findViewById<AppCompatEditText>(R.id.etMaxGpa).setText(athleteFilterParam.selected.maxGpa)

            requireView().findViewById<AppCompatEditText>(R.id.etMinAct).setText(athleteFilterParam.selected.minAct)

            requireView().findViewById<AppCompatEditText>(R.id.etMaxAct).setText(athleteFilterParam.selected.maxAct)

            requireView().findViewById<AppCompatEditText>(R.id.etMinSat).setText(athleteFilterParam.selected.minSat)

            requireView().findViewById<AppCompatEditText>(R.id.etMaxSat).setText(athleteFilterParam.selected.maxSat)


        // Only the four ACT and SAT fields get this listener. The GPA fields keep their default
        // focus behavior.
        val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFieldFocusChanged(v, hasFocus)
        }

            requireView().findViewById<AppCompatEditText>(R.id.etMinAct).onFocusChangeListener = onFocusChangeListener

            requireView().findViewById<AppCompatEditText>(R.id.etMaxAct).onFocusChangeListener = onFocusChangeListener

            requireView().findViewById<AppCompatEditText>(R.id.etMinSat).onFocusChangeListener = onFocusChangeListener

            requireView().findViewById<AppCompatEditText>(R.id.etMaxSat).onFocusChangeListener = onFocusChangeListener
    }

    private fun onFieldFocusChanged(v: View, hasFocus: Boolean) {

        if (hasFocus) {

                // Scrolling waits 200 ms. The view check skips the scroll if the fragment's view
                // was destroyed meanwhile, where requireView would throw.
                requireView().findViewById<NestedCanScrollView>(R.id.nsvContent).postDelayed({

                    if (view != null) scrollToBottom()

                }, 200)

        }
    }

    private fun scrollToBottom() {

            // The target y is the height of the scroll view's only child, which puts the bottom of
            // the content in sight.
            requireView().findViewById<NestedCanScrollView>(R.id.nsvContent).smoothScrollTo(
                0,

                requireView().findViewById<NestedCanScrollView>(R.id.nsvContent).getChildAt(0).height
            )

    }

    /**
     * Same lookup as in AthleteFilterViewModel: a cache miss yields a new parameter with an empty
     * selection.
     */
    private fun loadFilterParam(): AthleteFilterParam {
        return cache.get(AthleteFilterParam::class) as? AthleteFilterParam
            ?: AthleteFilterParam(
                selected = SelectedFilterValue()
            )
    }

    private fun hideKeyboardOnTouch(v: View, event: MotionEvent): Boolean {

        val imn = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Uses the touched view's window token with no flags. The call is harmless if the keyboard
        // is already hidden.
        imn.hideSoftInputFromWindow(v.windowToken, 0)

        return false
    }

    private fun onCloseClicked(v: View) {
        this.dismiss()
    }

    /**
     * Blanks both the fields and the selection, but does not notify the listener or dismiss the
     * dialog.
     */
    private fun onClearClicked(v: View) {
            requireView().findViewById<AppCompatEditText>(R.id.etMinGpa).setText("")

            requireView().findViewById<AppCompatEditText>(R.id.etMaxGpa).setText("")

            requireView().findViewById<AppCompatEditText>(R.id.etMinAct).setText("")

            requireView().findViewById<AppCompatEditText>(R.id.etMaxAct).setText("")

            requireView().findViewById<AppCompatEditText>(R.id.etMinSat).setText("")

            requireView().findViewById<AppCompatEditText>(R.id.etMaxSat).setText("")

        // Because the selection is cleared here as well, a later Close leaves the ranges empty
        // even without Apply.
        this.athleteFilterParam.selected.minGpa = ""
        this.athleteFilterParam.selected.maxGpa = ""

        this.athleteFilterParam.selected.minAct = ""
        this.athleteFilterParam.selected.maxAct = ""

        this.athleteFilterParam.selected.minSat = ""
        this.athleteFilterParam.selected.maxSat = ""
    }

    private fun onApplyClicked(v: View) {
        // Each field becomes a non-null string, with an empty field giving "", so the selection
        // never holds null.
        with(this.athleteFilterParam.selected) {
                this.minGpa = requireView().findViewById<AppCompatEditText>(R.id.etMinGpa).text?.toString()?:""

                this.maxGpa = requireView().findViewById<AppCompatEditText>(R.id.etMaxGpa).text?.toString()?:""

                this.minAct = requireView().findViewById<AppCompatEditText>(R.id.etMinAct).text?.toString()?:""

                this.maxAct = requireView().findViewById<AppCompatEditText>(R.id.etMaxAct).text?.toString()?:""

                this.minSat = requireView().findViewById<AppCompatEditText>(R.id.etMinSat).text?.toString()?:""

                this.maxSat = requireView().findViewById<AppCompatEditText>(R.id.etMaxSat).text?.toString()?:""
        }

        // Called only after all six values are written, so the listener sees the updated
        // selection.
        filterListener?.onFiltersApplied()
    }

    companion object {

        val TAG = "AcademicsFilterDialogFragment"

        fun newInstance(): AcademicsFilterDialogFragment {
            return AcademicsFilterDialogFragment()
        }

        /**
         * A companion function, separate from the instance tag the Fragment receives when shown.
         * It returns the fixed TAG string.
         */
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Must be called before Apply for the change to be reported.
     */
    fun setFilterListener(filterListener: FilterListener) {
        this.filterListener = filterListener
    }

    //region Interface
    interface FilterListener {
        fun onFiltersApplied()
    }
    //endregion
}
