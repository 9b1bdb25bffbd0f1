/*
 * Shows a society committee list in a RecyclerView, one row per ResidentModel held in a raw List.
 * onCreateViewHolder inflates each row and the holder looks up its child views once.
 * onBindViewHolder then fills the name, a title badge, a photo or an initial, and a call action
 * from the resident at that position. The list can be replaced or appended to after construction,
 * and the activity passed in supplies resources, image loading and phone dialing.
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

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.SocietyCommiteeActivity;
import com.app.nobrokerhood.models.ResidentModel;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;
import imaging.ImageRequestOptions;

public class CommitteeAdapter extends RecyclerView.Adapter<CommitteeAdapter.CommitteeViewHolder> {

    /**
     * Caches the row's child views, so binding a recycled row doesn't search the layout again.
     */
    public class CommitteeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView infoText;
        public TextView titleText;
        public TextView phoneText;
        public ImageView photoView;
        public LinearLayout callLayout;
        public TextView initialText;
        public TextView callIcon;

        public CommitteeViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.text_person_name);
            infoText = (TextView) view.findViewById(R.id.text_person_info);
            titleText = (TextView) view.findViewById(R.id.title_text);
            phoneText = (TextView) view.findViewById(R.id.text_phone_number);
            photoView = (ImageView) view.findViewById(R.id.view_profile_photo);
            callLayout = (LinearLayout) view.findViewById(R.id.view_call);
            initialText = (TextView) view.findViewById(R.id.text_person_initial);
            callIcon = (TextView) view.findViewById(R.id.text_call_icon);
        }
    }

    /**
     * Raw list whose elements are cast to ResidentModel at bind time; any other element type fails
     * that cast inside the bind's try, so it is logged and the row stays unbound.
     */
    private List residents;
    /**
     * Each bind uses this activity for colors, Glide requests, tap actions and dialing.
     */
    public SocietyCommiteeActivity activity;

    public CommitteeAdapter(List residentList, SocietyCommiteeActivity committeeActivity) {
        residents = residentList;
        activity = committeeActivity;
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    public int getItemCount() {
        if (residents != null) {
            return residents.size();
        }
        return 0;
    }

    /**
     * Appends to the stored list in place without notifying, so callers must signal the adapter
     * before new rows appear. Because the constructor kept the caller's list by reference, that
     * list grows too.
     */
    public void addResidents(List list) {
        residents.addAll(list);
    }

    public void onBindViewHolder(final CommitteeViewHolder holder, final int position) {

        try {
            // The whole bind sits in a try. Any failure is logged and the row keeps whatever the
            // recycled view showed.
            final ResidentModel resident = (ResidentModel) residents.get(position);

            // A null entry skips all binding, leaving the recycled row's old content.
            if (resident != null) {
                // Stays empty when there is no usable name, and that emptiness later also
                // suppresses the initial shown over the placeholder.
                String nameWithuppercase = "";
                if (resident.getPerson() != null && resident.getPerson().getName() != null && resident.getPerson().getName().length() > 0) {
                    // Only the first letter is capitalized, so "asha" becomes "Asha". An empty
                    // name shows "--".
                    nameWithuppercase = resident.getPerson().getName().substring(0, 1).toUpperCase() + resident.getPerson().getName().substring(1);
                    holder.nameText.setText(nameWithuppercase);
                } else {
                    holder.nameText.setText("--");
                }

                if (holder.titleText != null) {
                    // This assumes the title background is a GradientDrawable. It is mutated
                    // before recoloring, so other rows keep their own color.
                    GradientDrawable shape = (GradientDrawable) holder.titleText.getBackground().mutate();
                    // A present title is tinted with the primary color, while a missing one shows
                    // "--" on the color DoorUtilities returns for role "NA".
                    if (resident.getTitle() != null) {
                        holder.titleText.setText(resident.getTitle());
                        shape.setColor(activity.getResources().getColor(R.color.primary_color));
                    } else {
                        holder.titleText.setText("--");
                        shape.setColor(DoorUtilities.getRoleColor("NA", activity));
                    }
                }


                // A resident without a person gets the placeholder and no initial.
                if (resident.getPerson() != null && resident.getPerson().getPhoto() != null) {
                    Glide.with(activity).setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions()).load(resident.getPerson().getPhoto()).apply(ImageRequestOptions.y0()).into(holder.photoView);
                    // Binds the photo's tap action to this photo URL; the placeholder branch calls
                    // the same helper with null and false instead.
                    DoorUtilities.getInstance2().bindDefaultTapAction(resident.getPerson().getPhoto(), activity, holder.photoView, true);
                    holder.initialText.setVisibility(View.GONE);
                } else {
                    Glide.with(activity).setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions()).load(R.drawable.ic_profile_dark_bg).apply(ImageRequestOptions.y0()).into(holder.photoView);
                    DoorUtilities.getInstance2().bindDefaultTapAction(null, activity, holder.photoView, false);
                    // With no photo, the first letter of the name is shown over the dark
                    // placeholder. A missing or empty name shows no initial.
                    holder.initialText.setText(nameWithuppercase.length() > 0 ? nameWithuppercase.substring(0, 1) : "");
                    holder.initialText.setVisibility(View.VISIBLE);
                }

                // The call action appears only for a non-empty phone; the number is shown
                // formatted but the raw value is dialed.
                if (resident.getPerson() != null && resident.getPerson().getPhone() != null && resident.getPerson().getPhone().length() > 0) {
                    holder.callIcon.setVisibility(View.VISIBLE);
                    holder.phoneText.setText(DoorUtilities.getInstance2().formatPhoneNumber(resident.getPerson().getPhone()));
                    holder.callLayout.setVisibility(View.VISIBLE);
                    // Replaced on every bind and reading the resident captured here, so a tap
                    // always dials the resident most recently bound to this row.
                    holder.callLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs the tap with no extra parameters before dialing.
                            DoorUtilities.getInstance2().logEventWithExtras("SocietyCommiteeDirectory", "CallSocietyCommitee", new HashMap<>());
                            DoorUtilities.getInstance2().callNumberFromActivity(resident.getPerson().getPhone(), activity);
                        }
                    });
                } else {
                    // Resets everything the other branch set, including the listener, so a
                    // recycled row that once had a number can't dial it.
                    holder.callLayout.setVisibility(View.GONE);
                    holder.callIcon.setVisibility(View.GONE);
                    holder.phoneText.setText("");
                    holder.callLayout.setOnClickListener(null);
                }
            }

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }


    /**
     * Every view type inflates the same committee row layout, not yet attached to the parent, as
     * RecyclerView requires.
     */
    public CommitteeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.committee_people_detail, parent, false);
        CommitteeViewHolder vh = new CommitteeViewHolder(v);
        return vh;
    }

    /**
     * Swaps the list reference without notifying; callers refresh the adapter themselves.
     */
    public void setResidents(List residents) {
        this.residents = residents;
    }

}
