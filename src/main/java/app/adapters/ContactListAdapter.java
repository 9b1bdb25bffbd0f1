/*
 * Lists chat contacts in a RecyclerView, mixing action rows (create group, join public group, new
 * chat) with contact rows that can carry checkboxes for multi-select. getItemViewType picks a
 * layout from each UserContact's layout type, onCreateViewHolder inflates it, and onBindViewHolder
 * fills the row and installs its click handler. Selection state lives both on each contact and in
 * selectedContacts, which are kept in step on bind and on tap. Contacts found in a blocked-users
 * preference string get an unblock button that deletes the block in Firebase, then updates that
 * string and the stored preference.
 */
package app.adapters;

import prefs.PrefsManager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.CreateGroupActivity;
import com.app.nobrokerhood.activities.JoinPublicGroupActivity;
import com.app.nobrokerhood.activities.SelectContactActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.UserContact;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppLogger;
import app.util.DoorUtilities;
import app.util.JsonKey;
import imaging.ImageRequestOptions;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {
    private BaseMediaActivity activity;
    private boolean selectable;
    /**
     * Preference string of users blocked by this user; a contact counts as blocked when its
     * Firebase id occurs in it as a substring.
     */
    private String blockedUsers = "";
    /**
     * Callbacks to the hosting screen; every call site checks for a null listener first, so
     * leaving it unset only silences these events.
     */
    public interface ContactActionListener {
        void onJoinPublicGroupClick();
        void onContactSelected(UserContact contact);
        void onContactClick(UserContact contact);
        void onContactDeselected(UserContact contact);
    }


    /**
     * Holds views for both layouts; views a layout lacks come back null from findViewById, which
     * is why binding and clicks null-check checkBox, actionText and unblockButton.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView flatsText;
        ImageView photoView;
        TextView actionText;
        ImageView actionIcon;
        CheckBox checkBox;
        TextView unblockButton;
        public ContactViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.text_contact_name);
            flatsText = (TextView) view.findViewById(R.id.text_no_flats);
            photoView = (ImageView) view.findViewById(R.id.view_photo);
            actionText = (TextView) view.findViewById(R.id.text_action);
            actionIcon = (ImageView) view.findViewById(R.id.image_action);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            unblockButton = (TextView) view.findViewById(R.id.unblock_button);
        }
    }

    private List contacts;
    private ContactActionListener listener;

    /**
     * Contacts currently ticked, in the order first selected; selectContact's equals-based
     * contains check keeps duplicates out.
     */
    private List<UserContact> selectedContacts = new ArrayList<>();

    /**
     * Adds a contact only once; selecting the same contact on bind and again on tap leaves a
     * single entry.
     */
    public void selectContact(UserContact contact) {
        if (!selectedContacts.contains(contact)) {
            selectedContacts.add(contact);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later changes and can alter it.
     */
    public List<UserContact> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * Keeps the contact list by reference and reads the blocked-user string once, so blocks added
     * elsewhere later aren't seen until a new adapter is built.
     */
    public ContactListAdapter(BaseMediaActivity activity, List contactList, boolean isSelectable) {
        contacts = contactList;
        this.activity = activity;
        this.selectable = isSelectable;
        blockedUsers =  PrefsManager.getInstance().getString(activity, "blockedUsersByMe","");
    }

    @Override
    public int getItemViewType(int position) {
        UserContact contact = (UserContact) contacts.get(position);
        if (contact.getLayoutType() == UserContact.CONTACT_LAYOUT.ADD_MORE) {
            return UserContact.CONTACT_LAYOUT.ADD_MORE.ordinal();
        } else {
            return UserContact.CONTACT_LAYOUT.CONTACT.ordinal();
        }
    }

    public void onBindViewHolder(final ContactViewHolder holder, final int position) {

        try {
            final UserContact contact = (UserContact) contacts.get(position);
            // The checkbox shows only in selectable mode and mirrors the contact's flag; a contact
            // already flagged is re-added to selectedContacts, so the list stays in step after a
            // refresh.
            if (holder.checkBox != null) {
                if (selectable) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                if (contact.isSelected()) {
                    holder.checkBox.setChecked(true);
                    contact.setSelected(true);
                    selectContact(contact);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            // Set for every row before the contact setup below, which replaces it for blocked
            // contacts.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Action rows are told apart by comparing their shown label to string
                    // resources, ignoring case, so the labels set at the end of this method drive
                    // these branches.
                    if (holder.actionText != null && activity.getResources().getString(R.string.create_a_group).equalsIgnoreCase(holder.actionText.getText().toString())) {
                        Intent createGroup = new Intent(activity, CreateGroupActivity.class);
                        activity.startActivity(createGroup);
                    } else if (holder.actionText != null && activity.getResources().getString(R.string.join_public_group_caps).equalsIgnoreCase(holder.actionText.getText().toString())) {
                        if (listener != null) {
                            listener.onJoinPublicGroupClick();
                        }
                    } else if (holder.actionText != null && activity.getResources().getString(R.string.new_chat).equalsIgnoreCase(holder.actionText.getText().toString())) {
                        // The new-chat row finishes this screen and opens JoinPublicGroupActivity
                        // only when a listener is set; it doesn't call the listener itself.
                        if (listener != null) {
                            activity.finish();
                            Intent intent = new Intent(activity, JoinPublicGroupActivity.class);
                            activity.startActivity(intent);
                        }
                    } else if (selectable) {
                        // A tap toggles selection. Deselecting removes the contact and then
                        // informs the listener, while selecting informs the listener before the
                        // flag is set and the contact added. Every row then rebinds.
                        if (contact.isSelected()) {
                            selectedContacts.remove(contact);
                            contact.setSelected(false);
                            if (listener != null) {
                                listener.onContactDeselected(contact);
                            }
                        } else {
                            if (listener != null) {
                                listener.onContactSelected(contact);
                            }
                            contact.setSelected(true);
                            selectContact(contact);
                        }
                        notifyDataSetChanged();
                    } else {
                        // In non-select mode, a contact whose blockedBy text contains the current
                        // user id shows an alert instead of opening the chat.
                        if (holder.unblockButton != null && (DoorUtilities.getInstance2().getUserId4(activity) != null) && (contact.getBlockedBy() != null && contact.getBlockedBy().contains(DoorUtilities.getInstance2().getUserId4(activity)))) {
                            DoorUtilities.getInstance2().showUniqueAlert("Cannot chat with Blocked users", activity);
                        } else {
                            if (listener != null) {
                                listener.onContactClick(contact);
                            }
                        }

                    }
                }
            });

            if (contact.getLayoutType() == UserContact.CONTACT_LAYOUT.CONTACT) {
                holder.nameText.setText(contact.getName());
                holder.flatsText.setText(contact.getFlats());
                // In a commercial society, a non-empty designation replaces the flats text.
                if (DoorUtilities.isCurrentSocietyCommercial() && !TextUtils.isEmpty(contact.getDesignation())) {
                    holder.flatsText.setText(contact.getDesignation());
                }
                // With a picture, tapping the photo previews it; otherwise the placeholder loads
                // and the tap listener is cleared, so a recycled row doesn't preview an old
                // picture.
                if (contact.getPictureURL() != null) {
                    Glide.with(activity).load(contact.getPictureURL()).apply(new ImageRequestOptions().e0(R.drawable.ic_profile_placeholder).n(R.drawable.ic_profile_placeholder).f()).into(holder.photoView);
                    holder.photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DoorUtilities.getInstance2().showImagePreview(activity, contact.getPictureURL());
                        }
                    });
                } else {
                    holder.photoView.setOnClickListener(null);
                    Glide.with(activity).load(R.drawable.ic_profile_placeholder).apply(new ImageRequestOptions().f()).into(holder.photoView);
                }

                // Applies only when the row has an unblock button, a user id exists, and the
                // contact's Firebase id appears in blockedUsers.
                if (holder.unblockButton != null && (DoorUtilities.getInstance2().getUserId4(activity) != null) && blockedUsers.contains(contact.getFirebaseId())) {
                    holder.unblockButton.setVisibility(View.VISIBLE);
                    holder.unblockButton.setText("UnBlock");
                    holder.unblockButton.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.unblockButton.setPadding(15, 15, 15, 15);
                    holder.unblockButton.setBackground(activity.getDrawable(R.drawable.actionbar_diagonal_bg));
                    // Replaces the row listener set above with one that does nothing, so a blocked
                    // contact can only be acted on through the unblock button.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    holder.unblockButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Asks for confirmation first; "no" just dismisses the dialog.
                            new androidx.appcompat.app.AlertDialog.Builder(activity)
                                    .setMessage("Are you sure you want to unblock?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                                            String myId = DoorUtilities.getInstance2().getUserId4(activity);
                                            String blockId = contact.getFirebaseId();
                                            String societyId = DoorUtilities.getInstance2().getSocietyId(activity);
                                            // Points at the society's users node, built from
                                            // JsonKey.CHAT, the society id and JsonKey.USERS.
                                            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(JsonKey.CHAT.value + "/" + societyId + "/" + JsonKey.USERS.value);
                                            final ProgressDialog dialog = new ProgressDialog(activity);
                                            Map<String, Object> childUpdates = new HashMap<>();
                                            // Null values in updateChildren delete those paths, so
                                            // one multi-path write removes both sides of the block
                                            // together: this user under the contact's blockedBy
                                            // and the contact under this user's blockedId.
                                            childUpdates.put(blockId + "/blockedBy/" + myId, null);
                                            childUpdates.put(myId + "/blockedId/" + blockId, null);
                                            System.out.println(Arrays.asList(childUpdates));
                                            dialog.setMessage("Loading...");
                                            // The progress dialog is shown before the write and
                                            // dismissed first in the callback, whether or not the
                                            // write succeeded.
                                            dialog.show();
                                            ref.updateChildren((Map) childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                public void onComplete(Task<Void> task) {
                                                    try {
                                                        dialog.dismiss();
                                                        if (task.isSuccessful()) {
                                                            DoorUtilities.getInstance2().showUniqueToast(contact.getName() + " has been unblocked", activity);
                                                            // On success the local state is brought in line with
                                                            // the server: blockedBy is cleared, the id is
                                                            // removed from the cached string and saved back to
                                                            // preferences, and every row rebinds so the button
                                                            // disappears.
                                                            contact.setBlockedBy("");
                                                            blockedUsers = blockedUsers.replaceAll(contact.getFirebaseId(), "");
                                                            PrefsManager.getInstance().putString(DoorAppController.getInstance(), "blockedUsersByMe", blockedUsers);
                                                            notifyDataSetChanged();
                                                            // SelectContactActivity also reloads its contacts.
                                                            if (ContactListAdapter.this.activity != null && ContactListAdapter.this.activity instanceof SelectContactActivity) {
                                                                ((SelectContactActivity) ContactListAdapter.this.activity).fetchContacts();
                                                            }
                                                        } else {
                                                            DoorUtilities.getInstance2().showUniqueAlert(activity.getResources().getString(R.string.i038), activity);
                                                        }
                                                    } catch (Exception e) {
                                                        AppLogger.e(e);
                                                    }
                                                }
                                            });
                                        }
                                    }).setNegativeButton(android.R.string.no, null).show();
                        }
                    });
                } else {
                    // Hides the button for contacts that aren't blocked, which matters when a row
                    // that showed it is recycled.
                    holder.unblockButton.setVisibility(View.GONE);
                }

            } else {
                // Action rows take their label and icon from their position: 0 is create group, 1
                // is join public group, 2 is new chat. Any later action position keeps what the
                // recycled view showed.
                if (position == 0) {
                    holder.actionText.setText(R.string.create_a_group);
                    holder.actionIcon.setImageResource(R.drawable.ic_add_group_old);
                } else if (position == 1) {
                    holder.actionText.setText(R.string.join_public_group_caps);
                    holder.actionIcon.setImageResource(R.drawable.ic_join_group);
                } else if (position == 2) {
                    holder.actionText.setText(R.string.new_chat);
                    holder.actionIcon.setImageResource(R.drawable.ic_people);
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    public int getItemCount() {
        // A null list counts as empty.
        return contacts != null ? contacts.size() : 0;
    }

    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactViewHolder vh;
        // View type 0 inflates group_contact and 1 inflates contact_item; any other value returns
        // null.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_contact, parent, false);
                vh = new ContactViewHolder(v1);
                return vh;
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
                vh = new ContactViewHolder(v2);
                return vh;

        }
        return null;
    }

    /**
     * Can be set or changed after construction, since taps read the current listener when they
     * fire.
     */
    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }
}
