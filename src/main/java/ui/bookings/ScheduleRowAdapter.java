/*
 * Shows a mixed list in a RecyclerView. String items render as section headers, and
 * ClassTimeScheduleWrapper.ClassTime items render as "open - close" time rows. The view type is
 * chosen only by whether an item is a String, so any other object gets the time layout. setItems
 * swaps in the caller's list and rebinds every row.
 */
package ui.bookings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ClassTimeScheduleWrapper;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; setItems stores the caller's list by reference, and a null list would make
     * getItemCount throw.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // header rows are plain strings, all other rows are class times
        if (items.get(position) instanceof String) return 1045044;

        return 589603;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = items.get(position);

        // The two checks are independent; an item that is neither a String nor a ClassTime gets a
        // time row with no text set.
        if (object instanceof String) {
            ((ScheduleHeaderViewHolder) holder).textView.setText((String) object);
        }

        if (object instanceof ClassTimeScheduleWrapper.ClassTime) {
            ClassTimeScheduleWrapper.ClassTime classTime = (ClassTimeScheduleWrapper.ClassTime) object;
            // For example, open "6:00 AM" and close "7:00 AM" give "6:00 AM - 7:00 AM".
            String time = classTime.getOpenTime() + " - " + classTime.getCloseTime();

            ((ScheduleTimeViewHolder) holder).timeView.setText(time);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Any view type other than the header type gets the time-row layout.
        if (viewType == 1045044) {
            view = inflater.inflate(R.layout.list_item_schedule_header, parent, false);
            return new ScheduleHeaderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.list_item_time_schedule, parent, false);
            return new ScheduleTimeViewHolder(view);
        }
    }

    public class ScheduleHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ScheduleHeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view is itself the TextView.
            textView = (TextView) itemView;
        }
    }

    public class ScheduleTimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;

        public ScheduleTimeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_schedule_time);
        }
    }

}
