/*
 * A text view that shortens text longer than trimLength to its first trimLength+1 characters plus
 * a "More" link. When toggled, it shows the full text plus a "Less" link. setText keeps the
 * original text and builds the trimmed form once. Each tap flips the expanded flag, redraws
 * through applyText and then tells the optional listener the new flag value. Text no longer than
 * trimLength is shown unchanged in both states.
 */
package com.app.nobrokerhood.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.nobrokerhood.R;

public class ExpandableTextView extends AppCompatTextView {

    private int trimLength;
    private CharSequence originalText;
    private CharSequence displayText;
    private BufferType bufferType;
    /**
     * While true, the trimmed text with "More" is shown; false shows the full text, with "Less"
     * appended when it exceeds trimLength.
     */
    private boolean expanded = true;
    OnActionListener actionListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 is the first attribute of the ExpandableTextView styleable; 70 is used when it
        // is unset. recycle() must follow once the value is read.
        this.trimLength = typedArray.getInt(0, 70);
        typedArray.recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyText();
                if (actionListener != null) {
                    actionListener.onItemClickListener(expanded, v);
                }
            }
        });
    }

    private CharSequence getDisplayableText() {
        // Uses trimLength to decide whether to add "Less"; a null originalText is shown as is.
        if (originalText != null && originalText.length() > trimLength) {
            return expanded ? displayText :
                    new SpannableStringBuilder(originalText)
                            .append(Html.fromHtml(". <font color=\"#0cb88f\">Less</font>"));
        } else {
            return expanded ? displayText : originalText;
        }
    }

    private CharSequence buildTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // The end index trimLength + 1 is exclusive, so characters 0 through trimLength are
            // kept: trimLength + 1 in all.
            return new SpannableStringBuilder(originalText, 0, trimLength + 1)
                    .append(Html.fromHtml(". <font color=\"#0cb88f\">More</font>"));
        }
        return originalText;
    }

    private void applyText() {
        // Calls super.setText so the overridden setText does not replace originalText with the
        // decorated text.
        super.setText(getDisplayableText(), bufferType);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        // buildTrimmedText reads the originalText field rather than its argument, so the field
        // must be assigned first.
        displayText = buildTrimmedText(text);
        bufferType = type;
        applyText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        // The trimmed form depends on trimLength, so it is rebuilt and redrawn in the current
        // expanded state.
        displayText = buildTrimmedText(this.originalText);
        applyText();
    }

    /**
     * Called after each tap, once the text has been redrawn, with the new expanded flag and the
     * tapped view.
     */
    public interface OnActionListener {
        void onItemClickListener(boolean isExpanded, View view);
    }
}
