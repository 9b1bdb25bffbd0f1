/*
 * Spinner adapter that can show a hint row at position 0 above a list of objects, with subclasses
 * supplying each item's display text. With a hint, the backing list gets the hint prepended, but
 * the stored objects list does not. Lookups by text or key therefore add one to the index, and the
 * hint row is disabled, shown in hintColor and treated as "no selection". Without a hint, every
 * call falls through to plain ArrayAdapter behaviour.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter enabling a spinner with a hint and the ability to handle a custom object instead of a string.
 */
public abstract class HintArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * A null hint means no hint row, and each method then uses the base adapter's behaviour.
     */
    private String hint = null;
    private int hintColor = Color.LTGRAY;
    private List<T> objects;
    /**
     * Stays null until getView first runs; getView then stores the text view's own default colour
     * for the item rows.
     */
    private Integer defaultColor = null;

    public HintArrayAdapter(Context context, int resource, List<T> items, String hint) {
        // The hint is cast to T and placed at index 0, so at that index the backing list holds a
        // String whatever T is.
        super(context, resource, new ArrayList<T>() {{
            add((T) hint);
            addAll(items);
        }});
        this.hint = hint;
        // Stays the caller's list without the hint. Index i here is position i + 1 in the spinner.
        this.objects = items;
    }

    public HintArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.objects = objects;
    }

    public abstract String getDisplayText(T item);

    /**
     * The default key is toString(); subclasses can override it to match getPositionForKey against
     * other identifiers.
     */
    public String getKey(T item) {
        return item != null ? item.toString() : "";
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (hint != null) {
            View v = super.getDropDownView(position, convertView, parent);
            TextView tv = (TextView) v;
            if (position == 0) {
                tv.setText(hint);
                tv.setTextColor(hintColor);
            } else {
                tv.setText(getDisplayText(getItem(position)));
                tv.setTextColor(defaultColor);
            }
            return v;
        } else {
            return super.getDropDownView(position, convertView, parent);
        }
    }

    public String getHint() {
        return this.hint;
    }

    /**
     * Worked example: objects [A, B] with a hint, looking up B's display text, finds i = 1 and
     * returns 2. A miss returns 0, which is the hint row with a hint and the first item without
     * one.
     */
    public int getPosition(String displayText) {
        for (int i = 0; i < objects.size(); i++) {
            if (TextUtils.equals(displayText, getDisplayText(objects.get(i)))) {
                return hint != null ? i + 1 : i;
            }
        }
        return 0;
    }

    public int getPositionForKey(String key) {
        for (int i = 0; i < objects.size(); i++) {
            if (TextUtils.equals(key, getKey(objects.get(i)))) {
                return hint != null ? i + 1 : i;
            }
        }
        return 0;
    }

    /**
     * Returns null when the hint row is selected, otherwise the item at the spinner's position.
     */
    public T getSelectedItem(Spinner s) {
        if (hint != null && s.getSelectedItemPosition() == 0) {
            return null;
        }
        return getItem(s.getSelectedItemPosition());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hint != null) {
            View v = super.getView(position, convertView, parent);
            TextView tv = (TextView) v;
            if (defaultColor == null) {
                // remember the text view's own default colour on first use
                defaultColor = tv.getTextColors().getDefaultColor();
            }
            if (position == 0) {
                tv.setText(hint);
                tv.setTextColor(hintColor);
            } else {
                tv.setText(getDisplayText(getItem(position)));
                tv.setTextColor(defaultColor);
            }
            return v;
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling position 0 stops the hint from being picked from the dropdown.
        if (hint != null) {
            if (position == 0) {
                return false;
            }
            return super.isEnabled(position);
        } else {
            return super.isEnabled(position);
        }
    }

    /**
     * True only when the selected entry is a String equal to the hint.
     */
    public boolean isHintSelected(Spinner s) {
        return hint != null && (s.getSelectedItem() instanceof String)
                && hint.equals(s.getSelectedItem());
    }

    public void setHintColor(int color) {
        this.hintColor = color;
    }

}
