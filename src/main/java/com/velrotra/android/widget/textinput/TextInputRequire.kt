/*
 * A Material TextInputLayout that inflates its own TextInputEditText and marks it as required.
 * Construction inflates the edit text, applies an optional end drawable from the textInputRequire
 * styleable, and lets subclasses set the input type through configureEditText. Validation then
 * runs on every text change and whenever focus is lost. Subclasses override validate to add format
 * checks, using errorStr and enableRequire.
 */
package com.velrotra.android.widget.textinput

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

open class TextInputRequire(context: Context?, attrs: AttributeSet?) : TextInputLayout(context!!, attrs) {
    protected var editText: TextInputEditText? = null

    protected var activity: BaseActivity? = null

    protected var errorStr: String = ""
    protected var enableRequire: Boolean = true

    /**
     * configureEditText runs from this init, before subclass property initializers and init
     * blocks, so overrides must not depend on subclass fields.
     */
    init {
        initEditText(context, attrs, 0)
    }

    /**
     * Index 0 of the styleable is read as a drawable placed on the right of the edit text. attrs
     * must be non-null, so the view has to be built with attributes, as from XML.
     */
    private fun applyCompoundDrawable(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs!!,
            R.styleable.textInputRequire, defStyleAttr, 0
        )


        val drawableRight = attributes.getResourceId(0, 0)

        attributes.recycle()

        if (drawableRight != 0) {
            editText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0)
        }
    }

    private fun initEditText(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // activity is set only when the view is created directly with a BaseActivity context;
        // otherwise it stays null.
        if(context is BaseActivity)
            activity = context
        // The null check keeps the layout from being inflated more than once.
        if (editText == null) {
            val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.edit_text, this, true)
            editText = findViewById(R.id.tiet)
            applyCompoundDrawable(attrs, defStyleAttr)
            configureEditText()
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every keystroke, so errors appear and clear while the user types.
                    validate()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            editText?.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    validate()
                }
            }
        }
    }

    open fun configureEditText() {
        // Overrides must call super, or errorStr stays empty.
        errorStr = context.getString(R.string.error_field_text)
        isHintAnimationEnabled = true
    }

    /**
     * Takes effect at the next validate call; an error already shown stays until then.
     */
    fun setRequireEnabled(value: Boolean){
        enableRequire = value
    }

    /**
     * Throws if the inflated layout had no tiet view.
     */
    fun getText() = editText!!.text.toString()

    /**
     * The same as getText(), for callers that read the text as a property.
     */
    val text: String
        /**
         * JvmName keeps this getter from clashing with getText() on the JVM.
         */
        @JvmName("textProperty") get() = getText()

    fun setText(text: String){
        // Setting the text triggers the watcher, so validation runs immediately.
        editText!!.setText(text)
    }

    open fun validate() {
        if(!enableRequire) {
            isErrorEnabled = false
            return
        }

        val value = editText?.text?.toString()
        if (TextUtils.isEmpty(value)) {
            isErrorEnabled = true
            error = errorStr
        } else isErrorEnabled = false
    }

    /**
     * Replaces any existing input filters with a single length cap.
     */
    open fun setLimitSize(maxSize: Int){
        editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxSize))
    }
}
