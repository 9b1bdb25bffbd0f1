package com.app.nobrokerhood.utilities.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A pick-one field drawn like a text field with a floating hint: the text cannot be typed, a tap
 * on the field (getTextInputEditText()) opens the screen's own list, and the picked value is set
 * with setText.
 */
public class HintSpinnerView extends TextInputLayout {

    private final TextInputEditText editText;

    public HintSpinnerView(Context context) {
        this(context, null);
    }

    public HintSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new TextInputEditText(getContext());
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_NULL);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextInputEditText getTextInputEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
