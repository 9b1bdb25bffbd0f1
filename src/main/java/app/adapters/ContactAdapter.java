/*
 * Lists contacts as selectable rows, each with a lettered avatar in a colour kept on the contact.
 * Tapping a row toggles the contact's selected flag. When the host is an InviteGuestTabFragment,
 * the tap also adds the contact to or removes it from the hosting InviteGuestActivity. Every bind
 * restyles the row for its selection state and has that fragment recheck its button and invite
 * text. Selection state lives on the Contact objects, so it survives rebinds and full refreshes.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.fragments.InviteGuestTabFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import util.AppLogger;
import app.util.DoorUtilities;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {


    /**
     * Stored as passed, not copied. The adapter reads and sets each contact's selected flag and
     * colour in place.
     */
    private List<Contact> contacts;
    /**
     * Used for resources on every bind, so it must not be null even though the click and enable
     * checks test for null.
     */
    private SuperFragment fragment;

    public ContactAdapter(List<Contact> contacts, SuperFragment fragment) {
        this.contacts = contacts;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int i) {
        try
        {
                    final Contact c = contacts.get(i);
                    // A colour of 0 means none has been chosen yet. A random entry from v7_colors
                    // is stored on the contact, so later binds reuse it; with eight entries,
                    // nextInt(8) picks an index from 0 to 7.
                    if (c.getColor() == 0) {
                        int[] colorsArray = fragment.getResources().getIntArray(R.array.v7_colors);
                        int color = colorsArray[new Random().nextInt(colorsArray.length)];
                        c.setColor(color);
                    }
                    viewHolder.nameLabel.setText(c.getName());
                    AvatarDrawable avatarImage;
                    // A null or empty name gets a plain circle in the contact's colour.
                    if (c.getName() != null && c.getName().length()>0) {
                        // The avatar shows the upper-cased first character of the name.
                        String c1 = String.valueOf(c.getName().charAt(0));
                        avatarImage = AvatarDrawable.builder().build(c1.toUpperCase(), c.getColor());
                        viewHolder.avatar.setImageDrawable(avatarImage);
                    } else {
                        avatarImage = AvatarDrawable.builder().build("", c.getColor());
                        viewHolder.avatar.setImageDrawable(avatarImage);
                    }
                    // Captures the contact object, not the position, so the tap toggles the
                    // contact that was bound to this row.
                    viewHolder.row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (c.isSelected()) {
                                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest","FrequentVisitors-deselect",new HashMap<String, Object>());
                                c.setSelected(false);
                                // Assumes an InviteGuestTabFragment is hosted by an
                                // InviteGuestActivity, because the cast targets the fragment's
                                // activity.
                                if(fragment!=null && fragment instanceof InviteGuestTabFragment)
                                {
                                    ((InviteGuestActivity)fragment.getActivity()).removeContact(c);
                                }
                            } else {
                                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest","FrequentVisitors-select",new HashMap<String, Object>());
                                c.setSelected(true);
                                if(fragment!=null && fragment instanceof InviteGuestTabFragment)
                                {
                                    ((InviteGuestActivity)fragment.getActivity()).addContact(c);
                                }
                            }
                            // Redraws all rows so check marks, colours and the fragment's button
                            // state show the new selection.
                            notifyDataSetChanged();
                        }
                    });

                    // Must run after the lettered avatar is set, because a selected contact's
                    // avatar is replaced by a plain circle in the blue selection tint.
                    if (c.isSelected()) {
                        viewHolder.checkMark.setVisibility(View.VISIBLE);
                        AvatarDrawable checkMarkImage = AvatarDrawable.builder().build("", fragment.getResources().getColor(R.color.selection_icon_tint_color_blue));
                        viewHolder.avatar.setImageDrawable(checkMarkImage);
                        viewHolder.nameLabel.setTextColor(fragment.getResources().getColor(R.color.selection_icon_tint_color_blue));
                    } else {
                        viewHolder.checkMark.setVisibility(View.GONE);
                        viewHolder.nameLabel.setTextColor(fragment.getResources().getColor(R.color.contact_name_grey));
                    }

                    // Each bind asks the fragment to enable its button only while at least one
                    // contact is selected.
                    if (fragment != null && fragment instanceof InviteGuestTabFragment) {
                        ((InviteGuestTabFragment) fragment).enableButton(hasSelectedContact());
                        ((InviteGuestTabFragment) fragment).updateInviteText();

                    }


        }
        catch (Exception e)
        {
            // The failing position is logged with the exception, and binding stops for that row
            // only.
            AppLogger.debug("crahed position",""+i);
            AppLogger.logException(e);
        }

    }


    /**
     * Scans from the start and returns on the first selected contact; an empty list gives false.
     */
    private boolean hasSelectedContact() {

        for (Contact c : contacts) {
            if (c.isSelected()) {
                AppLogger.debug("casey", "toggleButton: " + true);
                return true;
            }
        }
        AppLogger.debug("casey", "toggleButton: " + false);
        return false;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resident_list_item, viewGroup, false);
        ContactViewHolder viewHolder = new ContactViewHolder(v);
        return viewHolder;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameLabel;
        public ImageView avatar;
        public LinearLayout row;
        public ImageView checkMark;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.name_label);
            avatar = itemView.findViewById(R.id.avatar);
            row = itemView.findViewById(R.id.row);
            checkMark = itemView.findViewById(R.id.check_mark);
        }
    }

}
