/*
 * Positive-button handler for the menu's cancel dialog: it follows the menu listener back to the
 * original click listener and cancels that visitor's invitation using the row's context.
 */
package app.adapters;

import android.content.DialogInterface;

class MenuCancelOkListener implements DialogInterface.OnClickListener {
    final VisitorActionMenuListener menuListener;

    MenuCancelOkListener(VisitorActionMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VisitorAdapter2.cancelInvitationFor(menuListener.listener.adapter, menuListener.listener.visitor, menuListener.listener.holder.context);
    }
}
