/*
 * Shows facility listings in a RecyclerView. Each row has the name, area, first operating hours,
 * checked-in text, photo, and one of three status layouts: whole facility under maintenance, some
 * units under maintenance, or in normal operation (open or closed). addFacilities appends, for
 * example for further pages, while setFacilities replaces the contents; both rebind every row. Row
 * and book clicks pass the current position and item to the listener, while subscribe clicks pass
 * the position captured at bind time.
 */
package ui.bookings;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityListingResponse;

import java.util.ArrayList;
import java.util.List;

import app.util.DebouncedClickListener;
import app.util.StringUtils;

import com.bumptech.glide.Glide;

import imaging.ImageRequestOptions;
import app.status.FacilityStatusHelper;

public class FacilityListingAdapter extends RecyclerView.Adapter<FacilityListingAdapter.FacilityListingViewHolder> {

    /**
     * Owned by the adapter and never null; callers' lists are copied into it.
     */
    private List<FacilityListingResponse.Data> facilities = new ArrayList<>();
    private FacilityListingListener listener;

    @Override
    public int getItemCount() {
        return facilities.size();
    }
    /**
     * Appends without clearing or filtering out duplicates.
     */
    public  void addFacilities(List<FacilityListingResponse.Data> facilityData) {
        facilities.addAll(facilityData);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final FacilityListingViewHolder holder, int position) {
        FacilityListingResponse.Data data = facilities.get(position);

      // Rows without an operation schedule are still bound in full, with empty hours.
        String hours = data.getOperationSchedules().isEmpty() ? "" : data.getOperationSchedules().get(0).getOpenTimeString() + " - " + data.getOperationSchedules().get(0).getCloseTimeString();
        String checkedInText = data.getCheckedInString();
        String facilityRemarksMaintText=data.getEventRemarks();
        boolean isFacilityOpen=data.getFacility().isOpenNow();
        boolean isBookable=data.getFacility().isBookable();
        data.getFacility().getBookingApprovalRequired();
        Facility facs=data.getFacility();
        holder.nameView.setText(StringUtils.formatName(facs.getName()));
        boolean underMaintenance=false;
        // Maintenance applies when the whole facility is flagged or at least one unit is under
        // maintenance.
        if (facs.getIsUnderMaintenance() || data.getUnitsUnderMaintenance() > 0) {
            underMaintenance = true;
        }

        holder.areaView.setText(facs.getArea().getName());
        holder.hoursView.setText(hours);
        holder.statusView.setText(checkedInText);
        final ImageRequestOptions options = new ImageRequestOptions().placeholder(R.drawable.ic_dummy_gym).error(R.drawable.ic_dummy_gym);
        Glide.with(holder.itemView.getContext())
                .load(facs.getPhoto())
                .apply(options)
                .into(holder.photoView);


        Log.d("log_mine", "onBindViewHolder: facility Name :"+facs.getName()+"and remark is "+facilityRemarksMaintText+" and underMaint ="+underMaintenance);
        if (underMaintenance) {

            // Prefers the event remarks; only when they are empty or null does it fall back to the
            // generic status text built from the unit count.
            int clr= FacilityStatusHelper.getStatusColor(false);
            String text = "";
            if(TextUtils.isEmpty(facilityRemarksMaintText))
                text = FacilityStatusHelper.getStatusText(false, data.getUnitsUnderMaintenance());
            else text=facilityRemarksMaintText;

            // The whole facility under maintenance hides booking and shows the maintenance note;
            // when only some units are under maintenance, booking stays available and the
            // available group shows.
            if (data.getFacility().getIsUnderMaintenance()) {
                String subGenericNote= FacilityStatusHelper.getRemarksText(facilityRemarksMaintText);
              holder.maintenanceNoteView.setText(subGenericNote);

              holder.bookButton.setVisibility(View.GONE);
              holder.openGroup.setVisibility(View.GONE);
                holder.maintenanceGroup.setVisibility(View.VISIBLE);
                holder.availableGroup.setVisibility(View.GONE);
            }
            else{
                holder.bookButton.setVisibility(View.VISIBLE);
                holder.openGroup.setVisibility(View.GONE);
                holder.maintenanceGroup.setVisibility(View.GONE);
                holder.availableGroup.setVisibility(View.VISIBLE);
            }

            holder.remarksView.setText(text);
            holder.remarksView.setTextColor(clr);
        } else {
            // Normal operation starts with the open and available groups visible; the open group
            // may be hidden again below.
            holder.maintenanceGroup.setVisibility(View.GONE);
            holder.availableGroup.setVisibility(View.VISIBLE);
            holder.openGroup.setVisibility(View.VISIBLE);

            // Outside maintenance, the book button depends only on the bookable flag.
            if(isBookable)
            holder.bookButton.setVisibility(View.VISIBLE);
            else holder.bookButton.setVisibility(View.GONE);

            // Open facilities get the open colour and text with a zero count; closed ones get the
            // closed colour and text with the unit count, which here is not above zero.
            if(isFacilityOpen){
                int clr= FacilityStatusHelper.getStatusColor(true);
                String text = FacilityStatusHelper.getStatusText(true, 0);
                holder.remarksView.setText(text);
                holder.remarksView.setTextColor(clr);
            }
            else{
                String text = "";
                int clr= FacilityStatusHelper.getStatusColor(false);
                text = FacilityStatusHelper.getStatusText(false, data.getUnitsUnderMaintenance());

                holder.remarksView.setText(text);
                holder.remarksView.setTextColor(clr);
            }

            // An empty checked-in text hides the open group made visible above.
            if (TextUtils.isEmpty(checkedInText)) {
                holder.openGroup.setVisibility(View.GONE);
            }
        }


        // The position is read when the click happens; a holder no longer bound to an item yields
        // NO_POSITION, which would make the list get throw.
        holder.bookButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) listener.onBookClick(holder.getAdapterPosition(), facilities.get(holder.getAdapterPosition()));
            }
        });

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) listener.onItemClick(holder.getAdapterPosition(), facilities.get(holder.getAdapterPosition()));
            }
        });

        // The subscribe button shows only when subscription is allowed, and its listener uses the
        // position captured at bind time.
        if (facs.isSubscriptionAllowed()) {
            holder.subscribeButton.setVisibility(View.VISIBLE);
            holder.subscribeButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (listener != null) listener.onSubscribeClick(position, facilities.get(position));
                }
            });
        } else {
            holder.subscribeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public FacilityListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_facility, parent, false);
        return new FacilityListingViewHolder(view);
    }

    /**
     * Clears and then copies, so the adapter does not keep the caller's list.
     */
    public void setFacilities(List<FacilityListingResponse.Data> facilities) {
        this.facilities.clear();
        this.facilities.addAll(facilities);
        notifyDataSetChanged();
    }

    public void setListener(FacilityListingListener listener) {
        this.listener = listener;
    }

    /**
     * subscribeButton is bound to the view with id class_book_button, while bookButton uses
     * facility_book_button.
     */
    class FacilityListingViewHolder extends RecyclerView.ViewHolder {

        private Group openGroup, maintenanceGroup, availableGroup;
        private TextView subtitleView, checkedInView, hoursView, statusView, subscribeButton, bookButton, maintenanceNoteView;
        private TextView nameView, areaView,remarksView;
        private ImageView photoView;

        public FacilityListingViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.facility_name);
            areaView = (TextView) itemView.findViewById(R.id.facility_subtitle);
            hoursView = (TextView) itemView.findViewById(R.id.facility_hours);

            statusView = (TextView) itemView.findViewById(R.id.facility_checked_in);
            bookButton = (TextView) itemView.findViewById(R.id.facility_book_button);
            remarksView= (TextView) itemView.findViewById(R.id.remarks_name);

            openGroup = (Group) itemView.findViewById(R.id.facility_open_group);
            maintenanceGroup = (Group) itemView.findViewById(R.id.facility_maintenance_group);
            availableGroup = (Group) itemView.findViewById(R.id.facility_available_group);
            photoView = (ImageView) itemView.findViewById(R.id.facility_photo);
            subtitleView = (TextView) itemView.findViewById(R.id.facility_subtitle_text);
            checkedInView = (TextView) itemView.findViewById(R.id.facility_checked_in_label);
            subscribeButton = (TextView) itemView.findViewById(R.id.class_book_button);
            maintenanceNoteView= (TextView) itemView.findViewById(R.id.maintenance_subtitle);
        }
    }

    /**
     * Each callback receives the adapter position and the matching facility entry.
     */
    public interface FacilityListingListener {
        void onItemClick(int position, FacilityListingResponse.Data facility);

        void onBookClick(int position, FacilityListingResponse.Data facility);

        void onSubscribeClick(int position, FacilityListingResponse.Data facility);
    }
}
