/*
 * Binds staff directory residents into rows that show a role badge, name, phone and photo, with a
 * call button that dials through StaffDirectoryActivity. The list is untyped, and only
 * ResidentModel items are bound. Any other item leaves the row's views as they were. addResidents
 * appends to the held list and replaceResidents swaps it. Neither method notifies the
 * RecyclerView, so the caller must do so.
 */
package app.adapters;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageRequestOptions;
import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.adapters.StaffDirectoryActivity;
import com.app.nobrokerhood.models.ResidentModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffAdapter2 extends RecyclerView.Adapter<StaffAdapter2.StaffViewHolder> {
    public StaffDirectoryActivity activity;
    /**
     * A raw list held by reference. addResidents mutates the caller's list, so that list must
     * support addAll.
     */
    private List residents = new ArrayList();

    public class StaffViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView typeText;
        public TextView phoneText;
        public LinearLayout callButton;
        public ImageView photoView;

        public StaffViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.staff_name_text);
            typeText = (TextView) view.findViewById(R.id.type_text);
            phoneText = (TextView) view.findViewById(R.id.phone_text);
            callButton = (LinearLayout) view.findViewById(R.id.callButton);
            photoView = (ImageView) view.findViewById(R.id.person_photo);
        }
    }

    public StaffAdapter2(List list, StaffDirectoryActivity staffDirectoryActivity) {
        this.residents = list;
        this.activity = staffDirectoryActivity;
    }

    public int getItemCount() {
        return this.residents.size();
    }

    /**
     * Appends in place to the list currently held. Callers must then notify the adapter of the
     * inserted range.
     */
    public void addResidents(List list) {
        this.residents.addAll(list);
    }

    /**
     * Errors are logged instead of thrown. A null person binds the row as NA, and a type
     * background that is not a GradientDrawable is left uncoloured.
     */
    public void onBindViewHolder(StaffViewHolder staffViewHolder, int i) {
        try {
            // Items that are not ResidentModel are skipped, so a recycled row keeps whatever it
            // showed before.
            if (this.residents.get(i) instanceof ResidentModel) {
                final ResidentModel residentModel = (ResidentModel) this.residents.get(i);
                if (residentModel.getType() != null) {
                    TextView textView = staffViewHolder.typeText;
                    DoorUtilities instance = DoorUtilities.getInstance();
                    String str = "";
                    // The lookup uses the upper-cased type, so "abc" and "ABC" get the same label.
                    textView.setText(instance.getTypeDisplayName(residentModel.getType() != null ? residentModel.getType().toUpperCase() : str));
                } else {
                    staffViewHolder.typeText.setText("NA");
                }
                // The badge colour comes from the raw type, which may be null here, and it changes
                // the background drawable in place.
                if (staffViewHolder.typeText.getBackground() instanceof GradientDrawable) {
                    ((GradientDrawable) staffViewHolder.typeText.getBackground()).setColor(DoorUtilities.getRoleColor(residentModel.getType(), this.activity));
                }
                // Every branch resets the call listener and the photo, so a recycled row never
                // keeps a previous resident's number or picture.
                if (residentModel.getPerson() == null) {
                    staffViewHolder.nameText.setText("NA");
                    staffViewHolder.phoneText.setText("NA");
                    staffViewHolder.callButton.setOnClickListener(null);
                    staffViewHolder.photoView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.user));
                    DoorUtilities.getInstance().bindDefaultTapAction(null, this.activity, staffViewHolder.photoView, false);
                    return;
                }
                if (residentModel.getPerson().getName() != null) {
                    staffViewHolder.nameText.setText(residentModel.getPerson().getName());
                } else {
                    staffViewHolder.nameText.setText("NA");
                }
                if (residentModel.getPerson().getPhone() != null) {
                    staffViewHolder.phoneText.setText(DoorUtilities.getInstance().formatPhoneNumber(residentModel.getPerson().getPhone()));
                    // The phone is read from the model again at click time. Each call is logged as
                    // SocietyDirectory / CallStaff with an empty extras map.
                    staffViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            StaffAdapter2.this.activity.dialNumber(residentModel.getPerson().getPhone());
                            DoorUtilities.getInstance().logEventWithExtras("SocietyDirectory", "CallStaff", new HashMap());
                        }
                    });
                } else {
                    staffViewHolder.phoneText.setText("NA");
                    staffViewHolder.callButton.setOnClickListener(null);
                }
                if (residentModel.getPerson().getPhoto() != null) {
                    // The user drawable is given to both e0 and n in the default options before
                    // the photo loads. The tap action gets the photo URL and true, while rows
                    // without a photo pass null and false.
                    Glide.with(this.activity).setDefaultRequestOptions(new ImageRequestOptions().e0(R.drawable.user).n(R.drawable.user)).load(residentModel.getPerson().getPhoto()).apply(ImageRequestOptions.y0()).into(staffViewHolder.photoView);
                    DoorUtilities instance2 = DoorUtilities.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append(residentModel.getPerson().getPhoto());
                    String str2 = "";
                    sb.append(str2);
                    instance2.bindDefaultTapAction(sb.toString(), this.activity, staffViewHolder.photoView, true);
                } else {
                    staffViewHolder.photoView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.user));
                    DoorUtilities.getInstance().bindDefaultTapAction(null, this.activity, staffViewHolder.photoView, false);
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    public StaffViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StaffViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_staff_directory, viewGroup, false));
    }

    /**
     * Swaps the list reference without copying it or notifying the adapter, so the caller must
     * refresh the view afterwards.
     */
    public void replaceResidents(List list) {
        this.residents = list;
    }
}
