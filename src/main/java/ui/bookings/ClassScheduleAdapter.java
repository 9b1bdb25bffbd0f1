/*
 * Shows one card per ClassDetails in a RecyclerView. Each card has the name, location, date range,
 * first time slot with a count of further slots, instructors, photo and a book-or-subscribed
 * control. setClasses swaps in the list and rebinds every row, and a null list shows no rows. Row,
 * book-button and subscribed-label clicks pass the item at the holder's current position to the
 * listener set through setListener, if there is one.
 */
package ui.bookings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DebouncedClickListener;
import app.util.StringUtils;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ClassDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;

import imaging.ImageRequestOptions;

public class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ClassScheduleViewHolder> {

    /**
     * One formatter is shared by all instances; SimpleDateFormat holds mutable state, so it must
     * be used from one thread at a time, as main-thread binding does.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

    /**
     * Kept by reference as given to setClasses, and null until then.
     */
    private List<ClassDetails> classes;
    private ClassScheduleListener listener;

    @Override
    public int getItemCount() {
        if (classes == null) return 0;

        return classes.size();
    }

    @Override
    public void onBindViewHolder(final ClassScheduleViewHolder holder, int position) {
        // Reads the item at the holder's layout position rather than the position argument.
        ClassDetails classDetails = classes.get(holder.getLayoutPosition());

        String facilityName = classDetails.getClassData().getFacility().getName();
        String areaName = classDetails.getClassData().getFacility().getArea().getName();
        String unitName = classDetails.getClassData().getUnitName();

        // For example, facility "Gym", area "Block A" and unit "Hall 2" give "Hall 2, Gym, Block
        // A"; an empty or null unit name leaves "Gym, Block A".
        String location = facilityName + ", " + areaName;
        if (!TextUtils.isEmpty(unitName))
            location = unitName + ", " + location;

        // Start and end are epoch milliseconds, each formatted as "MMM dd, yyyy" and joined by " -
        // ".
        String formattedDates = dateFormat.format(new Date(classDetails.getClassData().getStartDate())) + " - " +
                dateFormat.format(new Date(classDetails.getClassData().getEndDate()));
        // Only the first entry of the first time schedule is displayed; both lists must be
        // non-empty, or get(0) throws.
        String timeW=classDetails.getTimeSchedules().get(0).getSchedules().get(0).getOpenTime();
        String tT=classDetails.getTimeSchedules().get(0).getSchedules().get(0).getCloseTime();
        int totalThere=0;

        // Counts every schedule entry across all time schedules, then subtracts the one displayed;
        // for example, schedules with 3 and 2 entries give 5 - 1 = 4, shown as " + 4 more".
        for(int i = 0; i< classDetails.getTimeSchedules().size(); i++){
            for(int j = 0; j< classDetails.getTimeSchedules().get(i).getSchedules().size(); j++){
                totalThere++;
            }
        }
        totalThere--;

        String formattedTime = timeW + " - " + tT;
        String formattedMore = " + " + totalThere + " more";
        List<String> instructors = classDetails.getClassData().getInstructors();

        holder.titleView.setText(classDetails.getClassData().getName());
        holder.locationView.setText(location);
        holder.daysView.setText(classDetails.getClassData().getDaysList());
        holder.instructorsView.setText(StringUtils.join(instructors));
        holder.dateView.setText(formattedDates);
        holder.timeView.setText(formattedTime);
        // With a single slot the count is 0, so the "more" label is hidden.
        if(totalThere>0){
            holder.moreView.setText(formattedMore);
            holder.moreView.setVisibility(View.VISIBLE);
        }
        else {
            holder.moreView.setVisibility(View.GONE);
        }

        // The details-page flag wins over subscription; a subscribed class shows the label instead
        // of the button.
        if (classDetails.isInvokeDetailsPage()) {
            holder.bookButton.setText("Book");
            holder.bookButton.setVisibility(View.VISIBLE);
            holder.subscribedLabel.setVisibility(View.GONE);
        } else if (classDetails.getClassData().isSubscribed()) {
            holder.bookButton.setVisibility(View.GONE);
            holder.subscribedLabel.setVisibility(View.VISIBLE);
        } else {
            holder.bookButton.setVisibility(View.VISIBLE);
            holder.subscribedLabel.setVisibility(View.GONE);
        }

        // The same drawable serves as the placeholder while loading and as the fallback on error.
        final ImageRequestOptions options = new ImageRequestOptions().placeholder(R.drawable.ic_dummy_gym).error(R.drawable.ic_dummy_gym);

        Glide.with(holder.itemView).load(classDetails.getClassData().getPhoto()).apply(options).into(holder.photoView);

        // The item is looked up when the click happens, not at bind time, so it follows row moves
        // since binding; with no listener, clicks are ignored.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) listener.onClassSelected(classes.get(holder.getLayoutPosition()));
            }
        });

        holder.bookButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) listener.onBookClick(classes.get(holder.getLayoutPosition()));
            }
        });

        // Tapping the subscribed label opens details rather than booking.
        holder.subscribedLabel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) listener.onDetailsClick(classes.get(holder.getLayoutPosition()));
            }
        });
    }

    @Override
    public ClassScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classes, parent, false);
        return new ClassScheduleViewHolder(view);
    }

    /**
     * Stores the caller's list itself, so later changes to it show only after another notify.
     */
    public void setClasses(List<ClassDetails> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    public void setListener(ClassScheduleListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each child view once per inflated row, so rebinding does not search the hierarchy
     * again.
     */
    class ClassScheduleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, locationView, daysView, instructorsView, bookButton, subscribedLabel;
        TextView dateView, timeView,moreView;
        ImageView photoView;

        public ClassScheduleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.classes_title);
            locationView = (TextView) itemView.findViewById(R.id.classes_location);
            photoView = (ImageView) itemView.findViewById(R.id.class_photo);
            daysView = (TextView) itemView.findViewById(R.id.classes_days);
            instructorsView = (TextView) itemView.findViewById(R.id.classes_instructors);
            dateView = (TextView) itemView.findViewById(R.id.classes_range);
            bookButton = (TextView) itemView.findViewById(R.id.class_book_button);
            subscribedLabel = (TextView) itemView.findViewById(R.id.classes_subscribed);
            timeView=(TextView)itemView.findViewById(R.id.classes_time);
            moreView=(TextView)itemView.findViewById(R.id.classes_more);
        }
    }

    public interface ClassScheduleListener {

        void onClassSelected(ClassDetails selectedClass);

        void onBookClick(ClassDetails selectedClass);

        void onDetailsClick(ClassDetails selectedClass);

    }

}
