package app.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's image binding adapters that the generated bindings call: a row icon by resource or URL,
 * and the colour behind a person's initials.
 */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    /** A row icon: the drawable resource given, replaced by the icon at the URL when there is one. */
    public static void bindIcon(ImageView view, int iconRes, String iconUrl) {
        Drawable icon = iconRes != 0 ? view.getContext().getDrawable(iconRes) : null;
        if (TextUtils.isEmpty(iconUrl)) {
            view.setImageDrawable(icon);
            return;
        }
        Glide.with(view).load(iconUrl).placeholder(icon).error(icon).into(view);
    }

    /** Tints the view's background with a colour such as "#F5A623"; an empty or invalid code leaves it as it is. */
    public static void setColorCode(View view, String colorCode) {
        if (TextUtils.isEmpty(colorCode)) {
            return;
        }
        try {
            view.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorCode)));
        } catch (IllegalArgumentException notAColour) {
            // the server sent something else: keep the layout's colour
        }
    }
}
