/*
 * Positive-button handler for the invite-cancel dialog: it cancels the invitation of the visitor
 * held by the originating click listener, using that row's context.
 */
package app.adapters;

import android.content.DialogInterface;

class CancelInviteOkListener implements DialogInterface.OnClickListener {
    final CancelInviteClickListener listener;

    CancelInviteOkListener(CancelInviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VisitorAdapter2.cancelInvitationFor(listener.adapter, listener.visitor, listener.holder.context);
    }
}
