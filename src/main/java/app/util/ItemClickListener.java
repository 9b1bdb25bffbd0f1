/*
 * Callback for a click on a list item, passing its object, view and position.
 */
package app.util;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T object, View view, int position);
}
