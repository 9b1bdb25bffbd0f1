/*
 * The constructor adds three text buttons, each bound to a style code: a Typeface style for bold
 * and italic, and -1 for underline. addAction uses that code to draw the button's own label, and
 * applyToSelection uses it to choose the span. A tap looks up the focused view of the whole window
 * and changes only an EditText that has a non-empty selection.
 */
package com.app.nobrokerhood.utilities.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The formatting bar of the notice form: bold, italic and underline, each applied to the text
 * selected in the field that has the focus.
 */
public class RichTextActions extends LinearLayout {

    public RichTextActions(Context context) {
        this(context, null);
    }

    public RichTextActions(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addAction("B", Typeface.BOLD);
        addAction("I", Typeface.ITALIC);
        // Typeface styles are never negative, so -1 is free to mean underline; addAction and
        // applyToSelection both test style >= 0.
        addAction("U", -1);
    }

    private void addAction(String label, int style) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextSize(18);
        // These padding values are raw pixels, not dp.
        button.setPadding(32, 16, 32, 16);
        if (style >= 0) {
            button.setTypeface(null, style);
        } else {
            // Underline is not a Typeface style, so the label is underlined through its paint
            // flags.
            button.setPaintFlags(button.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
        button.setOnClickListener(v -> applyToSelection(style));
        addView(button);
    }

    /** Wraps the focused field's selection in the style (-1 for underline); no selection, no change. */
    private void applyToSelection(int style) {
        // Searching from the root view finds a focused field anywhere in the window, not only
        // inside this bar.
        View focused = getRootView().findFocus();
        if (!(focused instanceof EditText)) return;
        EditText field = (EditText) focused;
        // The selection start is after its end when text is selected backwards, and both are -1
        // when there is none; min and max put them in order.
        int start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
        int end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
        if (start < 0 || start == end) return;
        Editable text = field.getText();
        Object span = style >= 0 ? new StyleSpan(style) : new UnderlineSpan();
        // With EXCLUSIVE_INCLUSIVE, text typed at the end of the range takes the style and text
        // typed at its start does not. A second tap adds another span; it does not remove the
        // style.
        text.setSpan(span, start, end, Editable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
