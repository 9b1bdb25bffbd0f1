/*
 * Recolours the buttons of the invite-cancel confirmation dialog as soon as it appears, reading
 * the colour values from the resources of the fragment that VisitorAdapter2 keeps for the clicking
 * adapter.
 */
package app.adapters;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import com.app.nobrokerhood.R;

class CancelInviteDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;

    final CancelInviteClickListener listener;

    CancelInviteDialogShowListener(CancelInviteClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This runs in onShow because the buttons exist only after the dialog is shown, and the
        // fragment must still be attached for its resources to be read.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(VisitorAdapter2.getFragmentOf(listener.adapter).getResources().getColor(R.color.document_dialog_positive));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(VisitorAdapter2.getFragmentOf(listener.adapter).getResources().getColor(R.color.document_dialog_negative));
    }
}
