/*
 * Shows a mixed list of booking headers and booking cards. Items that are MyBookingsHeader become
 * header rows showing a title; every other item is cast to ClassBookingWrapper and bound through
 * ClassBookingViewHolder together with the listener. setBookings copies the given items in and
 * rebinds every row.
 */
package ui.bookings;

import app.adapters.ClassBookingViewHolder;

import app.databinding.FacilityBookingCardBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ClassBookingView;
import com.app.nobrokerhood.models.ClassBookingWrapper;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.MyBookingsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyBookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

    /**
     * Owned by the adapter and never null; setBookings copies elements into it.
     */
    private List<ClassBookingView> bookings = new ArrayList<>();
    private MyBookingsListener listener;

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public int getItemViewType(int position) {
        ClassBookingView view = bookings.get(position);

        // 837 marks header rows, 564 marks booking rows
        if (view instanceof MyBookingsHeader) {
            return 837;
        }

        return 564;
    }

    public void setBookings(List<ClassBookingView> bookings) {
        this.bookings.clear();
        this.bookings.addAll(bookings);

        notifyDataSetChanged();
    }

    public void setListener(MyBookingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        // A header row must have been created as a MyBookingsHeaderViewHolder; view types from
        // getItemViewType keep the cast and holder type in step.
        if (itemViewType == 837) {
            MyBookingsHeader header = (MyBookingsHeader) bookings.get(position);
            ((MyBookingsHeaderViewHolder) holder).titleView.setText(header.getTitle());
        }
        else {
            // Skips binding for an out-of-range position or a null entry, leaving the row's
            // earlier content; non-header items must be ClassBookingWrapper or the cast throws.
            if (bookings != null && bookings.size() > position && bookings.get(position) != null) {
                ClassBookingWrapper classBookingView = (ClassBookingWrapper) bookings.get(position);
                ((ClassBookingViewHolder) holder).bind(classBookingView, position, listener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Booking rows use the data-binding card; every other view type gets the header layout.
        if (viewType == 564) {
            FacilityBookingCardBinding binding = FacilityBookingCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ClassBookingViewHolder(binding);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_bookings_header, parent, false);
        return new MyBookingsHeaderViewHolder(view);
    }

    public class MyBookingsHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public MyBookingsHeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view is itself the TextView.
            titleView = (TextView) itemView;
        }
    }

    /**
     * Passed to each booking row's bind call, which decides which callback a tap reaches.
     */
    public interface MyBookingsListener {
        void onClassClick(com.app.nobrokerhood.models.Class aClass);
        void onActionClick(String eventId);
        void onFacilityBookingClick(FacilityBookingWrapper facilityBookingWrapper);
    }

}
