/*
 * Lists invited guests by name in a RecyclerView, each with a remove button whose effect depends
 * on the owning fragment. Removal happens only while removable is true. An InviteByNumberFragment
 * also has its host activity, selected count, tab text and parent invite text updated. An
 * InviteGuestFragment is told of the deselection, and for any fragment that is not an
 * InviteGuestFragment the guest is removed from this adapter's list directly.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.fragments.InviteByNumberFragment;
import com.app.nobrokerhood.fragments.InviteGuestFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DoorUtilities;

public class GuestListAdapter extends RecyclerView.Adapter<GuestListAdapter.GuestViewHolder> {

    public boolean selectable = false;
    /**
     * Gates the remove button; while false, taps are still logged but change nothing.
     */
    public boolean removable = true;

    public class GuestViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public TextView nameText;
        public ImageView removeButton;

        public GuestViewHolder(View view) {
            super(view);
            context = view.getContext();
            nameText = (TextView) view.findViewById(R.id.text_contact_name);
            removeButton = (ImageView) view.findViewById(R.id.button_remove);
        }
    }

    private List<Contact> guests;
    private SuperFragment fragment;

    /**
     * Keeps the list by reference, so removals made here also change the caller's list.
     */
    public GuestListAdapter(List<Contact> guestList, SuperFragment frag) {
        guests = guestList;
        fragment = frag;
    }

    public int getItemCount() {
        return guests.size();
    }

    public void onBindViewHolder(GuestViewHolder holder, int position) {
        final Contact guest = guests.get(position);
        holder.nameText.setText(guest.getName());
        // The listener captures this row's guest, so removal targets that object rather than
        // whatever sits at the position when tapped.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "RemoveGuest", new HashMap<>());
                if (removable) {
                    if (fragment instanceof InviteByNumberFragment) {

                        if (fragment != null && fragment.getActivity() != null && fragment.getActivity() instanceof InviteGuestActivity) {
                            InviteGuestActivity activity = (InviteGuestActivity) fragment.getActivity();
                            activity.removeContact(guest);
                        }
                        ((InviteByNumberFragment) fragment).totalSelectedContact--;
                        ((InviteByNumberFragment) fragment).updateTabText();
                        ((InviteByNumberFragment) fragment).parentFragment.updateInviteText();
                    }
                    // An InviteGuestFragment handles the deselection itself; otherwise the guest
                    // is dropped here and every row rebinds.
                    if (fragment instanceof InviteGuestFragment) {
                        ((InviteGuestFragment) fragment).contactDeselected(guest);
                    } else {
                        guests.remove(guest);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }


    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.guest_contact, parent, false);
        GuestViewHolder vh = new GuestViewHolder(v);
        return vh;
    }

    /**
     * Replaces the list without notifying; callers refresh the adapter themselves.
     */
    public void setGuests(ArrayList<Contact> guests) {
        this.guests = guests;
    }

}
