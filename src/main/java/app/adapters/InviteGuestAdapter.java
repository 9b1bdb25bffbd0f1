/*
 * Lists phone contacts or call-log entries for picking guests. The constructor and setContacts
 * remove contacts without phone numbers from the given list in place. Each row shows the name,
 * first phone number, and an initial or call-type icon with time-ago text. A tap either hands the
 * contact to FamilyAddFromContactFragment, or toggles its selected flag, syncs
 * InviteGuestActivity's collection and the hosting fragment's selected count, and redraws.
 * Selection lives on the Contact objects, so it survives recycling and rebinding.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.fragments.CallLogFragment;
import com.app.nobrokerhood.fragments.FamilyAddFromContactFragment;
import com.app.nobrokerhood.fragments.InviteContactFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;

public class InviteGuestAdapter extends RecyclerView.Adapter<InviteGuestAdapter.InviteGuestViewHolder> {

    /**
     * The same list object the caller passed in, so removals here also shrink the caller's list.
     */
    private List<Contact> contacts;
    /**
     * Decides row behaviour. When it is null, a tap just toggles the checkbox and flag, with no
     * counters or activity updates.
     */
    private SuperFragment fragment;

    public InviteGuestAdapter(List<Contact> contacts, SuperFragment fragment) {
        this.contacts = contacts;
        this.fragment = fragment;
        removeContactsWithoutPhone();
    }

    /**
     * Collects first and removes afterwards, because removing during the for-each would throw
     * ConcurrentModificationException.
     */
    private void removeContactsWithoutPhone() {
        List<Contact> remove = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact.getPhoneList() == null || contact.getPhoneList().size() <= 0) {
                remove.add(contact);
            }
        }
        if (remove.size() > 0) {
            for (Contact contact : remove) {
                contacts.remove(contact);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (contacts == null) {
            return 0;
        }
        return contacts.size();
    }

    public class InviteGuestViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, phoneText;
        public ImageView avatarImage, badgeImage, callTypeIcon;
        public LinearLayout rowLayout;
        public CheckBox checkBox;
        public TextView initialText, timeAgoText;


        public InviteGuestViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.contact_item_name_text);
            phoneText = view.findViewById(R.id.contact_item_phone_text);
            avatarImage = view.findViewById(R.id.contact_item_avatar_image);
            badgeImage = view.findViewById(R.id.contact_item_badge_image);
            rowLayout = view.findViewById(R.id.contact_row_layout);
            checkBox = view.findViewById(R.id.contact_row_check_box);
            initialText = view.findViewById(R.id.row_item_initial_text);
            callTypeIcon = view.findViewById(R.id.call_type_icon);
            timeAgoText = view.findViewById(R.id.contact_item_ago_text);
        }
    }


    @Override
    public void onBindViewHolder(InviteGuestViewHolder holder, final int position) {
        try {
            final Contact contact = contacts.get(position);
            holder.nameText.setText(contact.getName());

            // Filtering runs only in the constructor and setContacts, so this branch handles
            // contacts whose phone list is null at bind time. It drops the contact and requests a
            // full redraw, and the rest of this bind still runs for it.
            if (contact.getPhoneList() != null) {
                holder.phoneText.setText(contact.getPhoneList().get(0));
            } else {
                AppLogger.log("InviteGuestAdapter", "removing the item");
                contacts.remove(contact);
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }

            // An empty name gets no initial.
            holder.initialText.setText(contact.getName().length() > 0 ? contact.getName().charAt(0) + "" : "");


            // Both states are set explicitly because recycled holders keep the previous row's
            // check state.
            if (contact.isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The family-add screen has no multi-select, so its checkbox is hidden. The fragment
            // is fixed per adapter, so the hide never needs undoing.
            if (this.fragment != null && fragment instanceof FamilyAddFromContactFragment) {
                holder.checkBox.setVisibility(View.GONE);

            }
            // A non-empty call type marks a call-log entry: the icon is shown and the plain
            // initial is cleared. A call type other than the three named keeps whatever icon the
            // holder had.
            if (contact.getCallType() != null && contact.getCallType().length() > 0) {
                holder.callTypeIcon.setVisibility(View.VISIBLE);
                holder.initialText.setText("");
                if (contact.getCallType().equals("outgoing")) {
                    holder.callTypeIcon.setImageResource(R.drawable.ic_call_made);
                } else if (contact.getCallType().equals("missed")) {
                    holder.callTypeIcon.setImageResource(R.drawable.ic_call_missed);
                } else if (contact.getCallType().equals("incoming")) {
                    holder.callTypeIcon.setImageResource(R.drawable.ic_call_received);
                }
                // The ranges 65–90 and 97–122 are ASCII 'A'–'Z' and 'a'–'z'. "asha" shows "A" over
                // a cleared avatar, while "+123" shows the unknown_user image.
                if (contact.getName().length() > 0 && ((contact.getName().charAt(0) >= 65 && contact.getName().charAt(0) <= 90) || (contact.getName().charAt(0) >= 97 && contact.getName().charAt(0) <= 122))) {
                    holder.initialText.setText((contact.getName().charAt(0) + "").toUpperCase());
                    holder.avatarImage.setImageDrawable(null);
                } else {
                    holder.avatarImage.setImageResource(R.drawable.unknown_user);
                }
                if (contact.getTimeAgo() != null && contact.getTimeAgo().length() > 0) {
                    // For example, a timeAgo of "5 min" renders as ", 5 min ago".
                    holder.timeAgoText.setText(", " + contact.getTimeAgo() + " ago");
                } else {
                    holder.timeAgoText.setText("");
                }
            }


            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String phone = contact.getPhoneList().get(0);


                        // The family fragment takes the contact itself, and the early return skips
                        // the redraw below.
                        if (fragment != null && fragment instanceof FamilyAddFromContactFragment) {
                            ((FamilyAddFromContactFragment) fragment).itemClicked(contact);
                            return;
                        } else {


                            if (contact.isSelected()) {
                                // Selected, make unselect
                                holder.checkBox.setChecked(false);
                                contact.setSelected(false);
                                // The activity keeps its own collection of chosen contacts,
                                // mirrored here on every toggle.
                                if (fragment != null && fragment.getActivity() != null && fragment.getActivity() instanceof InviteGuestActivity) {
                                    ((InviteGuestActivity) fragment.getActivity()).removeContact(contact);
                                }
                                // The hosting fragment's selected count moves by one per toggle,
                                // and the parent's invite text is refreshed from it.
                                if (fragment instanceof InviteContactFragment) {
                                    ((InviteContactFragment) fragment).setTotalSelectedContact(((InviteContactFragment) fragment).getTotalSelectedContact() - 1);
                                    ((InviteContactFragment) fragment).parentFragment.updateInviteText();
                                } else if (fragment instanceof CallLogFragment) {
                                    ((CallLogFragment) fragment).setTotalSelectedContact(((CallLogFragment) fragment).getTotalSelectedContact() - 1);
                                    ((CallLogFragment) fragment).parentFragment.updateInviteText();
                                }
                            } else {
                                // not selected make selected
                                holder.checkBox.setChecked(true);
                                contact.setSelected(true);

                                if (fragment != null && fragment.getActivity() != null && fragment.getActivity() instanceof InviteGuestActivity) {
                                    ((InviteGuestActivity) fragment.getActivity()).addContact(contact);
                                }

                                if (fragment instanceof InviteContactFragment) {
                                    DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "SelectGuest-contact", new HashMap<>());
                                    ((InviteContactFragment) fragment).setTotalSelectedContact(((InviteContactFragment) fragment).getTotalSelectedContact() + 1);
                                    ((InviteContactFragment) fragment).parentFragment.updateInviteText();
                                } else if (fragment instanceof CallLogFragment) {
                                    DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "SelectGuest-callLogs", new HashMap<>());
                                    ((CallLogFragment) fragment).setTotalSelectedContact(((CallLogFragment) fragment).getTotalSelectedContact() + 1);


                                    ((CallLogFragment) fragment).parentFragment.updateInviteText();
                                    // open dialog
                                    if (contact.getName().matches("[+0-9]+")) {
                                        ((CallLogFragment) fragment).openNameDialog(contact);
                                        // matches needs the whole name to be digits or '+', as
                                        // with "+123", meaning the call log had no saved name.
                                        // That is why the name dialog opens first.
                                        DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "SelectGuest-callLogs-withoutName", new HashMap<>());
                                    } else {
                                        DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "SelectGuest-callLogs-withName", new HashMap<>());
                                    }
                                }
                            }

                        }

                        // Redraws every row so checkboxes and counters agree after the toggle.
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }


    @Override
    public InviteGuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_list, parent, false);
        return new InviteGuestViewHolder(itemView);
    }

    /**
     * Does not notify the adapter, so the list shows the new contacts only after a notify call.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        removeContactsWithoutPhone();
    }
}
