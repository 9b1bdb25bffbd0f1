/*
 * Negative-button handler for the cancel dialog opened from the visitor popup menu; it does
 * nothing, so the press only closes the dialog.
 */
package app.adapters;

import android.content.DialogInterface;

class MenuCancelDismissListener implements DialogInterface.OnClickListener {
    final VisitorActionMenuListener menuListener;

    MenuCancelDismissListener(VisitorActionMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
