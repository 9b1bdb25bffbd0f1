/*
 * Recolours the positive and negative buttons of the cancel dialog opened from a visitor's popup
 * menu, once that dialog is shown. It reaches the fragment by following the menu listener back to
 * its click listener and adapter, then reads the colours from that fragment's resources.
 */
package app.adapters;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import com.app.nobrokerhood.R;

class MenuCancelDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;

    final VisitorActionMenuListener menuListener;

    MenuCancelDialogShowListener(VisitorActionMenuListener menuListener, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This must run after show(), since the dialog's buttons are only available from then on.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(VisitorAdapter2.getFragmentOf(menuListener.listener.adapter).getResources().getColor(R.color.document_dialog_positive));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(VisitorAdapter2.getFragmentOf(menuListener.listener.adapter).getResources().getColor(R.color.document_dialog_negative));
    }
}
