/*
 * A read-only text field that stands in for a picker. Taps and focus open showPicker instead of a
 * keyboard, and losing focus validates the text and shows an error. The init block inflates the
 * inner edit text, finds the hosting activity for subclasses, and wires the focus and touch
 * listeners. Subclasses override showPicker and write results back through getInputEditText or
 * setText.
 */
package com.velrotra.android.widget.picker

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

open class PickerInput(context: Context?, attrs: AttributeSet?) : TextPickerLayout(context!!, attrs) {

    private var editTextView: TextInputEditText? = null

    interface Validator {
        fun validate(text: String): String?
    }

    interface Delegate {
        fun onClick()
    }

    protected var validData: Validator? = null

    /**
     * This is true while the inner edit text has focus. onTouch uses it so that only a tap on an
     * already focused field reopens the picker.
     */
    private var focused: Boolean = false

    protected var activity: BaseActivity? = null

    /**
     * Fallback error text, loaded in initView, used when the validator gives no message.
     */
    private var errorMessage: String = ""

    private var showError: Boolean = true

    private var delegate: Delegate? = null

    init {
        initView(context, attrs, 0)
    }

    /**
     * Uses the first attribute of R.styleable.attrs as an end icon. Zero means no icon and
     * leaves the drawables as they are. Null attrs throw here.
     */
    private fun applyEndDrawable(attrs: AttributeSet?, styleAttr: Int) {
        val theme = context.theme
        val typedArray = theme.obtainStyledAttributes(attrs!!, R.styleable.attrs, styleAttr, 0)
        val icon0 = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        if (icon0 != 0) {
            editTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon0, 0)
        }
    }

    private fun resetEditText() {

        this.editTextView?.isEnabled = true
        this.editTextView?.isFocusable = false
        this.editTextView?.isFocusableInTouchMode = true
        // TYPE_NULL keeps the keyboard from editing the text. The field still takes focus by
        // touch, so the focus listener can open the picker.
        this.editTextView?.inputType = InputType.TYPE_NULL
        this.isErrorEnabled = false
    }

    private fun initView(context: Context?, attrs: AttributeSet?, styleAttr: Int) {
        // Only a BaseActivity, or a ContextThemeWrapper directly around one, is found. Otherwise
        // activity stays null and subclasses that need it show nothing.
        if (context is BaseActivity) {
            this.activity = context
        } else if ((context is ContextThemeWrapper) && (context.baseContext is BaseActivity)) {
            this.activity = context.baseContext as BaseActivity
        }

        // Inflation and listener wiring happen only while no edit text is attached, so a field set
        // through setEditText first skips them.
        if (this.editTextView == null) {
            val inflater =
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.edit_text, this, true)

            this.editTextView = findViewById(R.id.tiet)
            applyEndDrawable(attrs, styleAttr)
            errorMessage = this.context.getString(R.string.error_field_text)
            this.isHintAnimationEnabled = true
            resetEditText()

            this.editTextView?.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onFocusChange(v, hasFocus) }

            this.editTextView?.setOnTouchListener { view, event -> onTouch(view, event) }
        }
    }

    private fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val editText = this.editTextView?.text?.toString()
            val errorMsg = this.validData?.validate(this.editTextView?.text.toString())
            // Valid means non-empty text and no message from the validator. An empty field is
            // refused even when no validator is set.
            if (!editText.isNullOrEmpty() && (errorMsg == null || errorMsg.isEmpty())) {
                this.isErrorEnabled = false
            } else {
                // With showError off, an invalid field keeps whatever error state it already had.
                if (showError) {
                    this.isErrorEnabled = true
                    error = if (errorMsg == null || errorMsg.isEmpty()) errorMessage else errorMsg
                }
            }
            focused = false
        } else {

            focused = true
            showPicker()
        }
    }

    private fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // The touch listener runs before the view's own touch handling. So on the first tap
        // focused is still false, and only the focus change opens the picker. Later taps on the
        // focused field reopen it.
        if (event?.action == MotionEvent.ACTION_UP && focused) {
            showPicker()
        }
        // Returning false lets the edit text still handle the touch, which is how it gains focus.
        return false
    }

    /**
     * The default action only notifies the delegate. DatePickerInput overrides it without calling
     * this.
     */
    open fun showPicker() {
        this.delegate?.onClick()
    }

    protected fun getInputEditText(): TextInputEditText? {
        return editTextView
    }

    protected fun setEditText(text: TextInputEditText?) {
        editTextView = text
    }

    fun setDelegate(iDelegate: Delegate) {
        delegate = iDelegate
    }

    fun setIsShowError(isShowError: Boolean) {
        showError = isShowError
    }

    fun setValidListener(validListener: Validator) {
        validData = validListener
    }

    override fun getText(): String {
        return this.editTextView?.text.toString()
    }

    override fun setText(text: String) {
        editTextView?.setText(text)
    }
}
