/*
 * Negative-button handler for the invite-cancel dialog; it performs no action, so the press only
 * closes the dialog, as AlertDialog buttons do.
 */
package app.adapters;

import android.content.DialogInterface;

class CancelInviteDismissListener implements DialogInterface.OnClickListener {
    final CancelInviteClickListener listener;

    CancelInviteDismissListener(CancelInviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
