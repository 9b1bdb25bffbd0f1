/*
 * Runs on YES in the unblock confirmation. It unblocks the resident on the society side through
 * ResidentListAdapter, using society and person ids from DoorUtilities, and then also in BeldeTro
 * when a user is logged in there. Adapter and resident come from the ResidentMenuClickListener
 * that created it.
 */
package app.adapters;

import adapters.ResidentListAdapter;
import android.content.DialogInterface;

import com.app.nobrokerhood.app.DoorAppController;
import com.beldetro.pro.core.BeldeTro;

import app.util.DoorUtilities;

class UnblockConfirmListener implements DialogInterface.OnClickListener {

    final ResidentMenuClickListener menuListener;

    UnblockConfirmListener(ResidentMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The society-side unblock always runs first; the clicked button index is not read.
        ResidentListAdapter.accessUnblockResident(menuListener.adapter, DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance()), DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance()), menuListener.resident.getId(), menuListener.resident);
        // The chat unblock is attempted only when a BeldeTro session exists.
        if (BeldeTro.getLoggedInUser() != null) {
            ResidentMenuClickListener menuClickListener = menuListener;
            ResidentListAdapter.accessUnblockInBeldeTro(menuClickListener.adapter, menuClickListener.resident.getId(), menuListener.resident.getName());
        }
    }
}
