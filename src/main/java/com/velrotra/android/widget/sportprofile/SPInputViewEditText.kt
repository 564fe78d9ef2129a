/*
 * Provides a text input field built the same way as the date field. initAttributes reads the hint,
 * the initial text and a data type that chooses a numeric keyboard, then recycles the array and
 * stores the default background. Validation defers to a caller-supplied callback only when
 * isRequired, from the base class, is true, and switches between the error and normal looks to
 * match. Focus gain restores the normal look, and focus loss reports the view id through
 * lostFocus.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.velrotra.android.R

class SPInputViewEditText(context: Context, attrs: AttributeSet): SPDataInputView(context, attrs) {
    private lateinit var editText: AppCompatEditText
    private lateinit var titleView4: TextView

    var lostFocus: ((inputId: Int) -> Unit)? = null

    private var defaultBackground: Drawable? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_sp_edittext_input_options, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)
        initAttributes(typedArray)
    }

    override fun initAttributes(typedArray: TypedArray) {
        super.initAttributes(typedArray)
        editText = findViewById(R.id.data)
        titleView4 = findViewById(R.id.title)

        // Indices into R.styleable.SPCustomizeView
        val enterkey = typedArray.getString(2) ?: ""
        editText.hint = enterkey
        val state = typedArray.getString(13) ?: ""
        editText.setText(state)

        // "number" allows decimals and "integer" allows digits only; any other value, including a
        // missing one, keeps the layout's input type.
        val dataType = typedArray.getString(12) ?: ""
        when(dataType) {
            "number" -> { editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
            "integer" -> { editText.inputType = InputType.TYPE_CLASS_NUMBER }
            else -> {}
        }

        typedArray.recycle()

        defaultBackground = editText.background

        editText.onFocusChangeListener = OnFocusChangeListener { view, hasFocus -> onFocusChanged(this, view, hasFocus) }
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * When required, the callback's result is returned: true shows the error state and false shows
     * the normal state. When not required, only the title colour is reset, the background is
     * untouched, and the method returns true.
     */
    fun validate(callback: ((text: String) -> Boolean)): Boolean {
        return if (isRequired) {
            val s = editText.text.toString()
            val isError = callback.invoke(s)
            if (isError) {
                showErrorState()
            }
            else {
                showNormalState()
            }
            isError
        }
        else {
            titleView4.setTextColor(ContextCompat.getColor(context, R.color.white))
            true
        }
    }

    /**
     * Sets the same input type as the "number" data type attribute.
     */
    fun setNumericInput() {
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    fun showErrorState() {
        titleView4.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        editText.background = ContextCompat.getDrawable(context, R.drawable.bg_error_edit_text)
    }

    fun showNormalState() {
        titleView4.setTextColor(ContextCompat.getColor(context, R.color.white))
        editText.background = defaultBackground
    }

    fun getText(): String {
        return editText.text.toString()
    }

    fun setText4(text: String) {
        editText.setText(text)
    }

    companion object {
        /**
         * Gaining focus clears the error look just as showNormalState does; losing focus hands
         * this view's id to lostFocus, if one is set.
         */
        private fun onFocusChanged(inputView: SPInputViewEditText, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                inputView.titleView4.setTextColor(ContextCompat.getColor(inputView.context, R.color.white))
                inputView.editText.background = inputView.defaultBackground
            }
            else {
                inputView.lostFocus?.invoke(inputView.id)
            }
        }
    }
}
