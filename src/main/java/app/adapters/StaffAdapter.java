/*
 * Lists a staff member's details as label and value rows, hiding any row whose model is null or
 * whose value is empty. A row keyed Phone, matched without regard to case, shows the number with a
 * country code, a phone icon and a call action. A tap on that action calls the number kept in the
 * adapter-wide phoneNumber field and logs eventName under AdminApp, passing the context as a
 * PromotionBaseActivity.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.models.StaffAdpapterDetailsModel;

import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.StaffViewHolder> {

    private Context context;
    private List<StaffAdpapterDetailsModel> staffList;
    /**
     * Holds the raw phone value, without the added country code, from the most recently bound
     * Phone row. It stays empty until such a row is bound, and every tap reads it at tap time
     * rather than per row.
     */
    private String phoneNumber = "";
    private String eventName = "";

    public StaffAdapter(Context context,List<StaffAdpapterDetailsModel> staffList, String eventName) {
        this.context = context;
        this.staffList = staffList;
        this.eventName = eventName;
    }

    @NonNull
    @Override
    public StaffAdapter.StaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.staff_item_row, parent, false);
        return new StaffAdapter.StaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaffAdapter.StaffViewHolder holder, int position) {
        // Get the current staff detail
        StaffAdpapterDetailsModel staff = staffList.get(position);

        // Set the title and detail for the RecyclerView
        if (staff != null) {
            try{
                if (staff.getValue() != null && !TextUtils.isEmpty(staff.getValue())) {

                    // Visibility is set on both branches because a recycled holder may have been
                    // hidden by an earlier row with an empty value.
                    holder.rowLayout.setVisibility(View.VISIBLE);
                    holder.labelView.setText(staff.getKey() + " : ");
                    holder.valueView.setText(staff.getValue());
                    if(staff.getKey().equalsIgnoreCase("Phone")){
                        phoneNumber = staff.getValue();
                        holder.phoneIcon.setVisibility(View.VISIBLE);
                        // Only the displayed text gets the country code; phoneNumber keeps the
                        // value as stored.
                        holder.valueView.setText(DoorUtilities.getInstance().addCountryCode(staff.getValue()));
                        holder.actionView.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.phoneIcon.setVisibility(View.GONE);
                        holder.actionView.setVisibility(View.GONE);
                    }
                }else{
                    holder.rowLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                AppLogger.e(e);
            }
        }else{
            holder.rowLayout.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even for hidden or non-phone rows, but the
        // action view is made visible only on Phone rows. The tap casts the context, so the
        // context must be a PromotionBaseActivity.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorUtilities.getInstance().callPhone((PromotionBaseActivity) context, phoneNumber);
                DoorUtilities.getInstance().logEventWithExtras("AdminApp", eventName, new HashMap<>());
            }
        });
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder {
        TextView labelView,valueView;
        RelativeLayout rowLayout;
        ImageView phoneIcon;
        private View actionView;

        public StaffViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.firstLabel);
            valueView = itemView.findViewById(R.id.firstText);
            rowLayout = itemView.findViewById(R.id.row);
            phoneIcon = itemView.findViewById(R.id.phoneIcon);
            actionView = itemView.findViewById(R.id.actionView);
        }
    }
}
