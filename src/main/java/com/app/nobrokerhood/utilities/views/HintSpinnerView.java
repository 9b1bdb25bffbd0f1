package com.app.nobrokerhood.utilities.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A drop-down field in the look of a text field: a TextInputLayout with its hint over a text box
 * that cannot be typed in. The screen opens its own list when the text box is tapped
 * ({@link #getTextInputEditText()}) and shows the chosen value with {@link #setText}; errors go
 * through TextInputLayout's setError.
 */
public class HintSpinnerView extends TextInputLayout {

    private final TextInputEditText textInputEditText;

    public HintSpinnerView(Context context) {
        this(context, null);
    }

    public HintSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputEditText = new TextInputEditText(getContext());
        textInputEditText.setFocusable(false);
        textInputEditText.setCursorVisible(false);
        textInputEditText.setLongClickable(false);
        addView(textInputEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextInputEditText getTextInputEditText() {
        return textInputEditText;
    }

    public void setText(CharSequence text) {
        textInputEditText.setText(text);
    }

    /** The value shown, "" when none. */
    public String getText() {
        Editable text = textInputEditText.getText();
        return text == null ? "" : text.toString();
    }
}
