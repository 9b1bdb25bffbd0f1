/*
 * Handles popup-menu choices for one resident row of ResidentListAdapter. Call goes straight to
 * the adapter's call listener. Block and unblock first mark the resident as selected in the
 * adapter, then ask in a YES/NO dialog. The YES button runs BlockConfirmListener or
 * UnblockConfirmListener, which read the adapter and resident from this object's fields.
 */
package app.adapters;

import adapters.ResidentListAdapter;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.app.nobrokerhood.models.ResidentByBlockApartmentResident;
import com.app.nobrokerhood.R;

public class ResidentMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Package-private so the confirm listeners can reach the adapter and resident.
     */
    final ResidentListAdapter adapter;
    final ResidentByBlockApartmentResident resident;

    public ResidentMenuClickListener(ResidentListAdapter adapter, ResidentByBlockApartmentResident resident) {
        this.adapter = adapter;
        this.resident = resident;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.action_block) {
            if (itemId != R.id.action_call) {
                if (itemId != R.id.action_unblock) {
                    // Returning false leaves unknown menu items unconsumed.
                    return false;
                }
                ResidentListAdapter.accessSetSelectedResident(adapter, resident);
                (new AlertDialog.Builder(ResidentListAdapter.accessActivity(adapter))).setMessage("Are you sure you want to unblock " + this.resident.getName() + "?").setPositiveButton("YES", (new UnblockConfirmListener(this))).setNegativeButton("NO", null).show();
                return true;
            } else {
                // A null resident makes the call item a no-op that is still reported as handled.
                if (this.resident != null) {
                    ResidentListAdapter.accessCallListener(this.adapter).onCallRequested(this.resident.getName(), this.resident.getId(), this.resident.getPhoto(), this.resident.getApartmentName());
                }

                return true;
            }
        } else {
            ResidentListAdapter.accessSetSelectedResident(adapter, resident);
            (new AlertDialog.Builder(ResidentListAdapter.accessActivity(adapter))).setMessage("Are you sure you want to block " + this.resident.getName() + "?").setPositiveButton("YES", new BlockConfirmListener(this)).setNegativeButton("NO", null).show();
            return true;
        }
    }
}
