/*
 * Opens a popup menu with Reschedule and Cancel entries anchored on a visitor row's action icon.
 * The chosen item is handled by VisitorActionMenuListener, which reaches this listener's adapter,
 * holder, list type and visitor. The menu is stored on the adapter through VisitorAdapter2's
 * static accessors before it is filled and shown.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.app.nobrokerhood.models.Visitor;

class VisitorActionClickListener implements View.OnClickListener {
    final VisitorAdapter2 adapter;

    final VisitorAdapter2.ExpectedVisitorViewHolder holder;

    final String listType;

    final Visitor visitor;

    VisitorActionClickListener(VisitorAdapter2 adapter, VisitorAdapter2.ExpectedVisitorViewHolder holder, String listType, Visitor visitor) {
        this.adapter = adapter;
        this.holder = holder;
        this.listType = listType;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new menu and replaces the one stored on the adapter.
        VisitorAdapter2.setPopupMenuOf(adapter, new PopupMenu(holder.context, holder.actionIcon));
        VisitorAdapter2.getPopupMenuOf(adapter).getMenu().add("Reschedule");
        VisitorAdapter2.getPopupMenuOf(adapter).getMenu().add("Cancel");
        VisitorAdapter2.getPopupMenuOf(adapter).setOnMenuItemClickListener(new VisitorActionMenuListener(this));
        VisitorAdapter2.getPopupMenuOf(adapter).show();
    }
}
