package app.listeners;

import android.view.View;

import com.app.nobrokerhood.models.DrawerModel;

/**
 * The drawer's click presenter that the drawer bindings call. A row, group or item click all open
 * the drawer entry; the bindings name the same click onItemClick, onGroupClick or onClick.
 */
public interface DrawerGroupItem {

    void onItemClick(View view, DrawerModel model);

    default void onGroupClick(View view, DrawerModel model) {
        onItemClick(view, model);
    }

    default void onClick(View view, DrawerModel model) {
        onItemClick(view, model);
    }

    /** The arrow of an expandable row; a presenter without expandable rows ignores it. */
    default void onArrowClick(View view) {
    }
}
