package bindingadapters;

import android.content.res.ColorStateList;

import androidx.databinding.adapters.Converters;

/** The colour conversion the generated bindings call for a tint: a colour int as a ColorStateList. */
public final class ColorConverters {
    private ColorConverters() {
    }

    public static ColorStateList toColorStateList(int color) {
        return Converters.convertColorToColorStateList(color);
    }

    public static ColorStateList setTintList(int color) {
        return Converters.convertColorToColorStateList(color);
    }
}
