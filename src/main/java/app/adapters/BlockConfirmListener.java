package app.adapters;

import adapters.ResidentListAdapter;
import android.content.DialogInterface;

import com.app.nobrokerhood.app.DoorAppController;
import com.beldetro.pro.core.BeldeTro;

import app.util.DoorUtilities;

/**
 * Runs when the block confirmation is accepted: blocks on the society side and, if a chat user is
 * logged in, in BeldeTro too.
 */
class BlockConfirmListener implements DialogInterface.OnClickListener {
    final ResidentMenuClickListener menuListener;

    BlockConfirmListener(ResidentMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ResidentListAdapter.accessBlockResident(this.menuListener.adapter, DoorUtilities.getInstance2().getSocietyId(DoorAppController.getInstance()), DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance()), this.menuListener.resident.getId(), this.menuListener.resident);
        // Without a logged-in BeldeTro user only the society-side block is made.
        if (BeldeTro.getLoggedInUser() != null) {
            ResidentMenuClickListener menuClickListener = this.menuListener;
            ResidentListAdapter.accessBlockInBeldeTro(menuClickListener.adapter, menuClickListener.resident.getId(), this.menuListener.resident.getName());
        }

    }
}
