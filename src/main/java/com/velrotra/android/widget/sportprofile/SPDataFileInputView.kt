/*
 * Lays out a titled row pairing a file button with a description, configured from SPCustomizeView
 * XML attributes. The attribute array is obtained by the property initializer, which runs before
 * init. init then inflates the layout into this view, reads title, description and scale, and
 * recycles the array. Callers attach the button action with setActionListener and replace the
 * description with setDescription.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.velrotra.android.R

class SPDataFileInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.view_sp_data_file_input, this, true)
        orientation = VERTICAL
        applyAttributes()
        // applyAttributes is only called here, before recycling; the array must not be read after
        // this.
        attributes.recycle()
    }

    private fun applyAttributes() {
        val title = attributes.getString(9)
        val keyText = attributes.getString(11)
        val scale = attributes.getString(5)

        // A null or blank title hides the title view, so it takes no space.
        if (title.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        findViewById<AppCompatTextView>(R.id.tvDescription).text = keyText

        val fileLayoutParam = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            1.0f
        )

        val descriptionLayoutParam = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            1.0f
        )

        // 10 dp is converted to pixels for the current density and truncated; for example, at
        // density 2.625 it gives 26.25 and then 26 px.
        fileLayoutParam.setMarginEnd(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                resources.displayMetrics
            ).toInt()
        )

        descriptionLayoutParam.setMarginStart(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                resources.displayMetrics
            ).toInt()
        )

        // Only the exact strings "2:1" and "1:2" change the weights; a missing scale or any other
        // value gives both views weight 1.
        when (scale) {
            "2:1" -> {
                fileLayoutParam.weight = 2f
                descriptionLayoutParam.weight = 1f
            }
            "1:2" -> {
                fileLayoutParam.weight = 1f
                descriptionLayoutParam.weight = 2f
            }
            else -> {
                fileLayoutParam.weight = 1f
                descriptionLayoutParam.weight = 1f
            }
        }

        findViewById<AppCompatButton>(R.id.btnFile).layoutParams = fileLayoutParam
        findViewById<AppCompatTextView>(R.id.tvDescription).layoutParams = descriptionLayoutParam
    }

    /**
     * tag defaults to null, so a call without it clears any earlier tag on the button; the
     * listener receives the button, whose tag can tell inputs apart.
     */
    fun setActionListener(listener: OnClickListener, tag: String? = null) {
        findViewById<AppCompatButton>(R.id.btnFile).setOnClickListener(listener)
        findViewById<AppCompatButton>(R.id.btnFile).setTag(tag)
    }

    fun setDescription(descriptionText: String) {
        findViewById<AppCompatTextView>(R.id.tvDescription).text = descriptionText
    }
}
