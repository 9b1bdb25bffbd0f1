package colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * The app's tint binding adapter for the quick-action badges: the view's background takes the
 * colour code the server sends, else the default colour given by the layout.
 */
public final class QuickBadgeBindingAdapter {
    private QuickBadgeBindingAdapter() {
    }

    public static void setTint(View view, String color, String defaultColor) {
        int tint;
        try {
            tint = Color.parseColor(TextUtils.isEmpty(color) ? defaultColor : color);
        } catch (IllegalArgumentException notAColour) {
            tint = Color.parseColor(defaultColor);
        }
        view.setBackgroundTintList(ColorStateList.valueOf(tint));
    }
}
