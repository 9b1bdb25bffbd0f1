/*
 * Shows contacts as rows with a name and a letter avatar on a coloured circle. The colour is
 * chosen at random on the first bind and stored on the Contact, so the row keeps that colour on
 * later binds. Taps go to an optional ItemClickListener that is set after construction.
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
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Contact;

import java.util.List;
import java.util.Random;

import app.util.ItemClickListener;

/**
 * The phone contacts as a plain list: each row shows the name and a letter avatar, and a tap
 * hands the contact to the item click listener.
 */
public class ContactAdapter2 extends RecyclerView.Adapter<ContactAdapter2.ContactViewHolder> {

    private final List<Contact> contacts;
    private final SuperFragment fragment;
    /**
     * Optional. While it is null, taps on rows are ignored.
     */
    private ItemClickListener<Object> itemClickListener;

    public ContactAdapter2(List<Contact> contacts, SuperFragment fragment) {
        this.contacts = contacts;
        this.fragment = fragment;
    }

    public void setItemClickListener(ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The avatar and the check mark are null-checked when bound, since findViewById returns
        // null where the layout lacks those ids.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resident_list_item, viewGroup, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int position) {
        final Contact c = contacts.get(position);
        // A colour of 0 means none assigned yet; the one picked is kept on the contact.
        if (c.getColor() == 0) {
            int[] colorsArray = fragment.getResources().getIntArray(R.array.v7_colors);
            // The colour comes from the v7_colors array resource in the fragment's resources.
            // Because it is kept on the contact, later binds skip this branch.
            c.setColor(colorsArray[new Random().nextInt(colorsArray.length)]);
        }
        String name = c.getName() == null ? "" : c.getName();
        viewHolder.nameLabel.setText(name);
        if (name.length() > 0 && viewHolder.avatar != null) {
            // Only the first character, upper-cased, goes on the avatar: "alice" gives "A". An
            // empty name sets no avatar.
            viewHolder.avatar.setImageDrawable(AvatarDrawable.builder().build(String.valueOf(name.charAt(0)).toUpperCase(), c.getColor()));
        }
        if (viewHolder.checkMark != null) {
            // This list never shows the check mark.
            viewHolder.checkMark.setVisibility(View.GONE);
        }
        viewHolder.row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read when the tap happens, so it reflects any moves made since
                // the row was bound.
                itemClickListener.onItemClick(c, v, viewHolder.getAdapterPosition());
            }
        });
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
