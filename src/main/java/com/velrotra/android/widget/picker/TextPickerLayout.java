package com.velrotra.android.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The text accessors of a picker field, declared in Java so that callers may write either
 * input.text or input.getText() / input.setText(...). PickerInput implements them.
 */
public abstract class TextPickerLayout extends TextInputLayout {

    public TextPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract String getText();

    public abstract void setText(String text);
}
