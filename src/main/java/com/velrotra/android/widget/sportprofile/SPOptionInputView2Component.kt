/*
 * Shows a two-part value in a text field and lets the user change it through a two-column picker
 * dialog. A Builder holds the option lists, current values, units, title, optional formatter and
 * listener, and setBuilder stores it and renders the starting text. Tapping the text opens
 * TwoComponentPickerDialog with this view as its adapter. The dialog reads lists and current
 * values through the builder and writes the chosen pair back through setValues. validate,
 * showError and clearError switch the title color and field background between the normal look and
 * the error look.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrotra.android.R
import com.velrotra.android.util.findFragmentActivity
import com.velrotra.android.widget.sportprofile.picker.KeyedValue
import com.velrotra.android.widget.sportprofile.picker.TwoComponentPickerDialog

/**
 * Each PickerAdapter method forwards to the builder. setBuilder must be called before the field is
 * tapped or any adapter method runs, because builder is lateinit and reading it earlier throws.
 */
class SPOptionInputView2Component(context: Context, attrs: AttributeSet) :
    SPDataInputView(context,attrs), TwoComponentPickerDialog.PickerAdapter {
    private lateinit var textUiValue: TextView
    /**
     * Captured in initAttributes and restored whenever the error drawable has to be removed.
     */
    private var defaultBackground: Drawable? = null
    private lateinit var builder: Builder
    private lateinit var title: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_sp_options_two_component, this, true)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SPCustomizeView,
            0,
            0
        )
        this.initAttributes(typedArray)
    }

    /**
     * Restores the normal text color and background before opening the picker, so a field marked
     * by showError no longer looks invalid while a new value is picked.
     */
    private fun onTextClicked(view: View) {
        textUiValue.setTextColor(ContextCompat.getColor(this.context, R.color.white))
        textUiValue.background = defaultBackground
        showPicker()
    }

    /**
     * A new dialog is created on each tap. If the context does not lead to a fragment activity,
     * nothing is shown.
     */
    private fun showPicker() {
        val newFragment = TwoComponentPickerDialog.newInstance()
        newFragment.adapter = this
        context.findFragmentActivity()?.supportFragmentManager?.let {
            newFragment.show(
                it,
                "RollingPickerDialog"
            )
        }
    }

    override fun getTitle(): String {
        return builder.getTitle()
    }

    override fun getValueTwo(): String? {
        return builder.getValueTwo()
    }

    override fun getUnitTwo(): String {
        return builder.getUnitTwo()
    }

    override fun getValueOne(): String? {
        return builder.getValueOne()
    }

    override fun getUnitOne(): String {
        return builder.getUnitOne()
    }

    /**
     * A builder with no list yields an empty list instead of null.
     */
    override fun getListOne(): List<KeyedValue> {
        return builder.getListOne2() ?: arrayListOf()
    }

    override fun getListTwo(): List<KeyedValue> {
        return builder.getListTwo2() ?: arrayListOf()
    }

    /**
     * The dialog calls this on confirm. Both raw values are stored in the builder and then
     * rendered. If a formatter is set, its output is shown; otherwise values and units are joined
     * with no separators, so values 5 and 11 with units ft and in give 5ft11in. The listener
     * receives the rendered text, not the raw values.
     */
    override fun setValues(
        valueOne: KeyedValue,
        valueTwo: KeyedValue
    ) {
        val selectedOne = valueOne.value
        val selectedTwo = valueTwo.value
        builder.setValueOne(selectedOne)
        builder.setValueTwo(selectedTwo)

        if (builder.getFormatter() != null) {
            textUiValue.text = builder.getFormatter()!!.invoke(selectedOne, selectedTwo)
        } else {
            textUiValue.text =
                (selectedOne + builder.getUnitOne()
                        + selectedTwo + builder.getUnitTwo())
        }
        if (builder.getListener() != null) {
            builder.getListener()!!.invoke(textUiValue.text?.toString() ?: "")
        }
    }

    /**
     * Reads the hint and starting text by raw position in the SPCustomizeView styleable, so these
     * indexes depend on that styleable's attribute order. The typed array is recycled here, after
     * the superclass has read it, so it must not be used afterwards.
     */
    override fun initAttributes(typedArray: TypedArray) {
        super.initAttributes(typedArray)
        textUiValue = findViewById<TextView>(R.id.data)
        this.title = findViewById<TextView>(R.id.title)
        val hint = (typedArray.getString(2) ?: "")
        this.textUiValue.hint = hint
        textUiValue.text = (typedArray.getString(13) ?: "")
        typedArray.recycle()
        textUiValue.setOnClickListener { view -> onTextClicked(view) }
        defaultBackground = textUiValue.background
    }

    /**
     * Renders the builder's current values before storing the builder. Unlike setValues, the
     * joined form is blank when either value is null, so a builder holding only one value shows
     * nothing. A formatter is still called when values are null.
     */
    fun setBuilder(builder: Builder) {
        val valueOne = builder.getValueOne()
        val valueTwo = builder.getValueTwo()

        if (builder.getFormatter() != null) {
            textUiValue.text = builder.getFormatter()!!.invoke(valueOne, valueTwo)
        } else {
            textUiValue.text =
                if (valueOne == null || valueTwo == null) ""
                else (valueOne + builder.getUnitOne()
                        + valueTwo + builder.getUnitTwo())
        }
        this.builder = builder
    }
    /**
     * For required fields, the caller's check decides the result and the error look is set or
     * cleared to match. For optional fields the result is always true and only the title color is
     * reset; the field background is left as it is.
     */
    fun validate(isValid: ((String) -> Boolean)): Boolean {
        return if (isRequired) {
            val result = isValid.invoke(textUiValue.text.toString())
            if (result) {
                clearError()
            } else {
                showError()
            }
            result
        } else {
            title.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            true
        }
    }

    /**
     * Colors the title and swaps in the error background. clearError or a tap on the field undoes
     * this.
     */
    fun showError() {
        title.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary))
        textUiValue.background =
            ContextCompat.getDrawable(this.context, R.drawable.bg_error_edit_text)
    }

    fun clearError() {
        title.setTextColor(ContextCompat.getColor(this.context, R.color.white))
        textUiValue.setTextColor(ContextCompat.getColor(this.context, R.color.white))
        textUiValue.background = defaultBackground
    }

    fun getValueText(): String {
        return textUiValue.text.toString()
    }

    /**
     * Holds the picker configuration. The with methods return the same instance for chaining,
     * while setValueOne and setValueTwo are plain setters used when a selection is written back.
     * Values stay null until set, and the title and units default to empty.
     */
    class Builder {
        private var formatter: ((String?, String?) -> String)? = null
        private var listOne: List<KeyedValue>? = null
        private var listTwo: List<KeyedValue>? = null
        private var valueOne: String? = null
        private var valueTwo: String? = null
        private var title: String = ""
        private var unitOne: String = ""
        private var unitTwo: String = ""
        private var listener: ((String) -> Unit)? = null

        fun getFormatter(): ((String?, String?) -> String)? {
            return formatter
        }

        fun getListOne2(): List<KeyedValue>? {
            return listOne
        }

        fun getListTwo2(): List<KeyedValue>? {
            return listTwo
        }

        fun getListener(): ((String) -> Unit)? {
            return listener
        }

        fun getValueOne(): String? {
            return valueOne
        }

        fun getValueTwo(): String? {
            return valueTwo
        }

        fun getTitle(): String {
            return title
        }

        fun getUnitOne(): String {
            return unitOne
        }

        fun getUnitTwo(): String {
            return unitTwo
        }

        fun withValueOne(valueOne: String?): Builder {
            this.valueOne = valueOne
            return this
        }

        fun withValueTwo(valueTwo: String?): Builder {
            this.valueTwo = valueTwo
            return this
        }

        fun withListOne(listDataOne: List<KeyedValue>): Builder {
            this.listOne = listDataOne
            return this
        }

        fun withListTwo(listDataTwo: List<KeyedValue>): Builder {
            this.listTwo = listDataTwo
            return this
        }

        fun withListener(listener: ((String) -> Unit)?): Builder {
            this.listener = listener
            return this
        }

        fun setValueOne(valueOne: String?) {
            this.valueOne = valueOne
        }

        fun setValueTwo(valueTwo: String?) {
            this.valueTwo = valueTwo
        }

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun withUnitOne(unitOne: String): Builder {
            this.unitOne = unitOne
            return this
        }

        fun withUnitTwo(unitTwo: String): Builder {
            this.unitTwo = unitTwo
            return this
        }
    }
}
