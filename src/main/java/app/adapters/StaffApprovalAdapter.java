/*
 * Lists staff approval requests: name, a role label tinted with the role's colour, formatted
 * phone, request date, photo and a document count. Taps on a card or its attachment area go to the
 * listener set through setListener, together with the item and its current adapter position. The
 * call button logs an analytics event and dials the row's phone. All binding runs in one try
 * block, and on an exception every text is cleared and every click listener removed. The phone
 * field keeps the number of the row bound most recently and is what openPhoneActions passes on.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageRequestOptions;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.ItemClickListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.models.StaffApprovalData;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class StaffApprovalAdapter extends RecyclerView.Adapter<StaffApprovalAdapter.StaffViewHolder> {
    private Context context;
    /**
     * May be null; card and attachment taps are ignored until setListener is called.
     */
    private ItemClickListener<Object> listener;
    /**
     * Overwritten on every bind, so it holds the phone of whichever row was bound last, not of a
     * tapped row.
     */
    private String phone;
    private List<StaffApprovalData> staff;

    public class StaffViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout attachmentLayout;
        private View callButton;
        private View cardView;
        private TextView dateView;
        private TextView documentView;
        private TextView nameView;
        private TextView phoneView;
        private ImageView photoView;
        private TextView typeView;

        public StaffViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.item_staff_approval_card);
            this.nameView = (TextView) view.findViewById(R.id.item_staff_approval_name);
            this.typeView = (TextView) view.findViewById(R.id.item_staff_approval_type);
            this.phoneView = (TextView) view.findViewById(R.id.item_staff_approval_phone);
            this.dateView = (TextView) view.findViewById(R.id.item_staff_approval_date);
            this.documentView = (TextView) view.findViewById(R.id.item_staff_approval_document);
            this.photoView = (ImageView) view.findViewById(R.id.item_staff_approval_photo);
            this.attachmentLayout = (ConstraintLayout) view.findViewById(R.id.item_staff_approval_attachment_layout);
            this.callButton = view.findViewById(R.id.item_staff_approval_call);
        }
    }

    /**
     * The context is cast to BaseMediaActivity when binding photos, making calls and in
     * openPhoneActions, so it has to be that activity type.
     */
    public StaffApprovalAdapter(Context context, List<StaffApprovalData> list) {
        this.context = context;
        this.staff = list;
    }

    @Override
    public int getItemCount() {
        return this.staff.size();
    }

    /**
     * Appends to the current list object; the raw List type means elements are not type-checked
     * until they are read during binding.
     */
    public void addStaff(List list) {
        this.staff.addAll(list);
    }

    public void openPhoneActions() {
        // Passes the phone of the row bound most recently, from the phone field, to the deeplink
        // handler.
        DoorUtilities.getInstance().handleDeeplink((BaseMediaActivity) this.context, this.phone);
    }

    @Override
    public void onBindViewHolder(final StaffViewHolder staffViewHolder, int i) {
        // Read outside the try, so an index out of range or an element of the wrong class is not
        // caught here.
        final StaffApprovalData staffApprovalData = this.staff.get(i);
        try {
            staffViewHolder.nameView.setText(staffApprovalData.getSolreMexUI().getPerson().getName());
            if (staffApprovalData.getSolreMexUI().getTypeUI() == null || TextUtils.isEmpty(staffApprovalData.getSolreMexUI().getTypeUI())) {
                // A missing type label is hidden, not left blank.
                staffViewHolder.typeView.setVisibility(View.GONE);
            } else {
                staffViewHolder.typeView.setVisibility(View.VISIBLE);
                staffViewHolder.typeView.setText(staffApprovalData.getSolreMexUI().getTypeUI());
            }
            staffViewHolder.phoneView.setText(DoorUtilities.getInstance().formatPhoneNumber(staffApprovalData.getSolreMexUI().getPerson().getPhone()));
            staffViewHolder.dateView.setText(DoorUtilities.getInstance().formatDate("dd MMM, yyyy", staffApprovalData.getApprovalRequestCreatedOn()));
            staffViewHolder.documentView.setText("");
            ((GradientDrawable) staffViewHolder.typeView.getBackground().mutate()).setColor(DoorUtilities.getRoleColor(staffApprovalData.getSolreMexUI().getType(), this.context));
            if (!TextUtils.isEmpty(staffApprovalData.getSolreMexUI().getPerson().getPhoto())) {
                // A placeholder is shown while loading and a camera icon if loading fails; the
                // photo URL is also registered as the tap action on the image.
                Glide.with(this.context).setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.ic_default_user).error(R.drawable.ic_camera_black_24dp)).load(staffApprovalData.getSolreMexUI().getPerson().getPhoto()).apply(ImageRequestOptions.create().error(R.drawable.ic_camera_black_24dp)).into(staffViewHolder.photoView);
                DoorUtilities.getInstance().bindDefaultTapAction(staffApprovalData.getSolreMexUI().getPerson().getPhoto(), (BaseMediaActivity) this.context, staffViewHolder.photoView, true);
            } else {
                // With no photo the camera icon is loaded through Glide as well, so any earlier
                // load on the recycled view is replaced rather than left in place.
                Glide.with(this.context).load(R.drawable.ic_camera_black_24dp).into(staffViewHolder.photoView);
                DoorUtilities.getInstance().bindDefaultTapAction(null, (BaseMediaActivity) this.context, staffViewHolder.photoView, false);
            }
            this.phone = staffApprovalData.getSolreMexUI().getPerson().getPhone();
            staffViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StaffApprovalAdapter.this.listener != null) {
                        // Reads the adapter position at click time rather than the bind index i,
                        // so the position still matches after rows are inserted or removed above
                        // it.
                        StaffApprovalAdapter.this.listener.onItemClick(staffApprovalData, view, staffViewHolder.getAdapterPosition());
                    }
                }
            });
            staffViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoorUtilities.getInstance().logEventWithExtras("AdminApp", "CallStaffApproval", new HashMap());
                    // The phone is read from the captured item at tap time, not from the shared
                    // phone field.
                    DoorUtilities.getInstance().callPhone((BaseMediaActivity) StaffApprovalAdapter.this.context, staffApprovalData.getSolreMexUI().getPerson().getPhone());
                }
            });
            // For example, three verification entries show "3 Document Attached"; a null or empty
            // list shows the string resource instead.
            if (staffApprovalData.getSolreMexUI().getPerson().getVerificationDetails() != null && staffApprovalData.getSolreMexUI().getPerson().getVerificationDetails().size() != 0) {
                staffViewHolder.documentView.setText(staffApprovalData.getSolreMexUI().getPerson().getVerificationDetails().size() + " Document Attached");
            } else {
                staffViewHolder.documentView.setText(this.context.getString(R.string.invite_guest_document));
            }
            staffViewHolder.attachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StaffApprovalAdapter.this.listener != null) {
                        StaffApprovalAdapter.this.listener.onItemClick(staffApprovalData, view, staffViewHolder.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e) {
            // Clearing the texts and listeners keeps a reused holder from showing, or acting on,
            // data from the row it held before.
            AppLogger.logError(e);
            staffViewHolder.nameView.setText("");
            staffViewHolder.typeView.setText("");
            staffViewHolder.phoneView.setText("");
            staffViewHolder.dateView.setText("");
            staffViewHolder.documentView.setText("");
            staffViewHolder.cardView.setOnClickListener(null);
            staffViewHolder.callButton.setOnClickListener(null);
            staffViewHolder.attachmentLayout.setOnClickListener(null);
            staffViewHolder.photoView.setOnClickListener(null);
        }
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the adapter's own context instead of the parent's.
        return new StaffViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_staff_approval, viewGroup, false));
    }

    /**
     * Replaces any previous listener; passing null turns card and attachment taps off.
     */
    public void setListener(ItemClickListener<Object> itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Swaps in the given list object without copying it; addStaff then appends to this new list.
     */
    public void setStaff(List list) {
        this.staff = list;
    }
}
