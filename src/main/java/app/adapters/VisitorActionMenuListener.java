/*
 * Acts on the item picked from a visitor row's popup menu, choosing what to do by the item's title
 * text. Cancel opens the same confirmation dialog as the direct cancel path, built on the menu
 * listener types. Reschedule uses the list type to choose which screen reopens the invite,
 * pre-filled with the visitor's times and details: NotifyGateOptionActivity for services, cabs and
 * deliveries, or InviteGuestFragment for guests. Each screen is reached through the
 * VisitorsActivity that hosts the adapter's fragment.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.app.nobrokerhood.activities.NotifyGateOptionActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.fragments.InviteGuestFragment;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;

class VisitorActionMenuListener implements PopupMenu.OnMenuItemClickListener {
    final VisitorActionClickListener listener;

    VisitorActionMenuListener(VisitorActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Items are matched by title, so these strings must equal the ones
        // VisitorActionClickListener adds. Any other title does nothing but is still reported as
        // handled.
        String charSequence = menuItem.getTitle().toString();
        if (!charSequence.equals("Reschedule")) {
            if (charSequence.equals("Cancel")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.holder.context);
                builder.setMessage("This will cancel the Invitation.");
                builder.setPositiveButton("OK", new MenuCancelOkListener(this));
                builder.setNegativeButton("Cancel", new MenuCancelDismissListener(this));
                AlertDialog create = builder.create();
                create.setOnShowListener(new MenuCancelDialogShowListener(this, create));
                create.show();
            }
        } else {
            // A switch on a null String throws NullPointerException, so the list type must be set.
            // A type not listed here falls to default and does nothing.
            String str = this.listener.listType;
            switch (str) {
                // All of these service types share one form, keyed as others, and pass the visitor
                // type as the name to display.
                case "SERVICES":
                case "CARPENTER":
                case "ELECTRICIAN":
                case "GARDENER":
                case "OTHER":
                case "PLUMBER":
                case "BEAUTY":
                    // This branch and the cab and delivery branches are started for result with
                    // request code 300 from the fragment's activity, which must be a
                    // VisitorsActivity for the cast to succeed.
                    Intent intent = new Intent(this.listener.holder.context, NotifyGateOptionActivity.class);
                    intent.putExtra("bundleTitleKey", "others");
                    intent.putExtra("flag", true);
                    intent.putExtra("others_name", this.listener.visitor.getVisitorType());
                    intent.putExtra("id", this.listener.visitor.getId());
                    intent.putExtra("others_in_time", this.listener.visitor.getExpectedInTime());
                    intent.putExtra("others_out_time", this.listener.visitor.getExpectedOutTime());
                    // The display range is two formatTimeOf calls with the hh:mma pattern joined
                    // by " - ". The raw in and out times also travel as separate extras.
                    intent.putExtra("others_time", VisitorAdapter2.formatTimeOf(listener.adapter, this.listener.visitor.getExpectedInTime(), "hh:mma") + " - " + VisitorAdapter2.formatTimeOf(listener.adapter, this.listener.visitor.getExpectedOutTime(), "hh:mma"));
                    intent.putExtra("bundle_company", this.listener.visitor.getCompany());
                    // Here getVisitor() must not be null, because its phone is read directly.
                    intent.putExtra("phone", this.listener.visitor.getVisitor().getPhone());
                    intent.putExtra("user_name", this.listener.visitor.getVisitorName());
                    ((VisitorsActivity) VisitorAdapter2.getFragmentOf(listener.adapter).getActivity()).startActivityForResult(intent, 300);
                    break;
                // A cab reschedule passes the vehicle number and uses the visitor name as the
                // selected cab.
                case "CAB":
                    Intent intent2 = new Intent(this.listener.holder.context, NotifyGateOptionActivity.class);
                    intent2.putExtra("bundleTitleKey", "cab");
                    intent2.putExtra("flag", true);
                    intent2.putExtra("id", this.listener.visitor.getId());
                    intent2.putExtra("cab_number", this.listener.visitor.getVehicleNo());
                    intent2.putExtra("selected_cab", this.listener.visitor.getVisitorName());
                    intent2.putExtra("cab_in_time", this.listener.visitor.getExpectedInTime());
                    intent2.putExtra("cab_out_time", this.listener.visitor.getExpectedOutTime());
                    intent2.putExtra("cab_time", VisitorAdapter2.formatTimeOf(listener.adapter, this.listener.visitor.getExpectedInTime(), "hh:mma") + " - " + VisitorAdapter2.formatTimeOf(listener.adapter, this.listener.visitor.getExpectedOutTime(), "hh:mma"));
                    ((VisitorsActivity) VisitorAdapter2.getFragmentOf(listener.adapter).getActivity()).startActivityForResult(intent2, 300);
                    break;
                // Guests are rescheduled inside the same activity: the visitor becomes a Contact
                // with a single phone, which is set on VisitorsActivity.selectedContact before
                // InviteGuestFragment is shown with the id and the raw times.
                case "GUEST":
                    Contact contact = new Contact();
                    contact.setName(this.listener.visitor.getVisitorName());
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(this.listener.visitor.getVisitor().getPhone());
                    contact.setPhoneList(arrayList);
                    ((VisitorsActivity) VisitorAdapter2.getFragmentOf(listener.adapter).getActivity()).selectedContact = contact;
                    InviteGuestFragment fragment = new InviteGuestFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", this.listener.visitor.getId());
                    // bundleTitleKey is a boolean here, while the intent branches send it as a
                    // string that names the form.
                    bundle.putBoolean("bundleTitleKey", true);
                    bundle.putLong("guest_in_time", this.listener.visitor.getExpectedInTime());
                    bundle.putLong("guest_out_time", this.listener.visitor.getExpectedOutTime());
                    fragment.setArguments(bundle);
                    ((VisitorsActivity) VisitorAdapter2.getFragmentOf(listener.adapter).getActivity()).showInviteGuest(fragment);
                    break;
                // A delivery passes the company as the selected delivery, plus the pickup flag.
                // The phone falls back to an empty string when the visitor or its phone is null.
                case "DELIVERY":
                    Intent intent3 = new Intent(this.listener.holder.context, NotifyGateOptionActivity.class);
                    intent3.putExtra("bundleTitleKey", "delivery");
                    intent3.putExtra("flag", true);
                    intent3.putExtra("id", this.listener.visitor.getId());
                    intent3.putExtra("delivery_in_time", this.listener.visitor.getExpectedInTime());
                    intent3.putExtra("delivery_out_time", this.listener.visitor.getExpectedOutTime());
                    intent3.putExtra("delivery_time", VisitorAdapter2.formatTimeOf(listener.adapter, this.listener.visitor.getExpectedInTime(), "hh:mma") + " - " + VisitorAdapter2.formatTimeOf(listener.adapter, this.listener.visitor.getExpectedOutTime(), "hh:mma"));
                    intent3.putExtra("selected_delivery", this.listener.visitor.getCompany());
                    intent3.putExtra("delivery_pickup_courier", this.listener.visitor.isPickup());
                    if (this.listener.visitor.getVisitor() != null) {
                        String str2 = "delivery_phone_number";
                        intent3.putExtra(str2, this.listener.visitor.getVisitor().getPhone() != null ? this.listener.visitor.getVisitor().getPhone() : "");
                    } else {
                        intent3.putExtra("delivery_phone_number", "");
                    }
                    intent3.putExtra("delivery_phone_name", this.listener.visitor.getVisitorName());
                    ((VisitorsActivity) VisitorAdapter2.getFragmentOf(listener.adapter).getActivity()).startActivityForResult(intent3, 300);
                    break;
                default:
                    break;
            }
        }
        // Returns true for every item, so the click is always reported as consumed.
        return true;
    }
}
