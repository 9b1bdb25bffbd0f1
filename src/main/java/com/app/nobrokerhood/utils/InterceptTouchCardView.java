package com.app.nobrokerhood.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * A card that keeps every touch for itself: its children (a list, for one) never receive them,
 * so a tap anywhere on the card is a tap on the card.
 */
public class InterceptTouchCardView extends CardView {

    public InterceptTouchCardView(@NonNull Context context) {
        super(context);
    }

    public InterceptTouchCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
