package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FacilityBookingAdapter;

import com.app.nobrokerhood.models.FacilityBookingView;
import com.app.nobrokerhood.models.FacilityBookingWrapper;

import java.util.List;

/**
 * The member's facility bookings (headers and booking cards) as the bookings tab shows them. The
 * rows are FacilityBookingAdapter's; this adapter hands them on and adds the "book again" action
 * to its listener.
 */
public class FacilityBookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FacilityBookingAdapter rows;

    public FacilityBookingsAdapter(LifecycleOwner lifecycleOwner) {
        rows = new FacilityBookingAdapter(lifecycleOwner);
        // Changes of the row adapter are changes of this one.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public void setBookings(List<FacilityBookingView> bookings) {
        rows.updateBookings(bookings);
    }

    public void setListener(FacilityBookingsAdapterListener listener) {
        rows.setListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
    }

    /**
     * The booking card actions, with "book again". Opening a booking's details goes where an
     * approval request goes: to the booking's status screen.
     */
    public interface FacilityBookingsAdapterListener extends FacilityBookingAdapter.BookingActionListener {
        void onBookAgainClick(FacilityBookingWrapper booking);

        @Override
        default void onViewDetails(FacilityBookingWrapper item) {
            onApprovalRequest(item);
        }
    }
}
