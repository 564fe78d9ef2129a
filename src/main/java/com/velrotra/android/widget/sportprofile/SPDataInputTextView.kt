/*
 * Text-entry variant of SPDataInputView. init inflates the layout into this view, then
 * initAttributes finds the EditText, registers it as dataInputView and applies the hint and
 * initial value from SPCustomizeView attributes. The other methods act on that EditText.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import com.velrotra.android.R

class SPDataInputTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : SPDataInputView(context, attrs) {

    private var editText: EditText? = null

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.view_sp_data_text_input, this, true)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)
        initAttributes(attributes)
    }

    /**
     * super.initAttributes runs first, while the array is still usable; the array is recycled
     * here, so nothing may read it afterwards.
     */
    override fun initAttributes(attributes: TypedArray) {
        super.initAttributes(attributes)
        editText = findViewById(R.id.textData)
        val hint = attributes.getString(2)
        val value = attributes.getString(0)
        attributes.recycle()

        dataInputView = findViewById<EditText>(R.id.textData)
        // Hint and value replace the layout's own only when the attribute is set.
        hint?.let { findViewById<EditText>(R.id.textData).hint = it }
        value?.let { findViewById<EditText>(R.id.textData).setText(it) }

        editText?.background
    }

    fun setNumberInputType() {
        // Numbers with a decimal point are accepted.
        editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    fun getText(): String = editText?.text.toString()

    fun setFocusChangeListener(listener: OnFocusChangeListener) {
        editText?.onFocusChangeListener = listener
    }

    fun setInputText(value: String) {
        editText?.setText(value)
    }
}
