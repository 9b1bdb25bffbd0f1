/*
 * Shows admin summary cards in a RecyclerView. Each card gets its description and total count. Its
 * colour and icon come from the server values when both are present, and otherwise from a fixed
 * table keyed on the description. Below that the card lists label/value count rows, padded with
 * blank rows up to rowCount. Tapping an enabled card logs a PageOpen event and opens the summary
 * URL, either in HybridGenericActivity or through openChromeTab.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.models.AdminSummary;
import com.app.nobrokerhood.models.AdminSummaryCount;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import imaging.ImageRequestOptions;
import app.session.SessionManager;
import util.AppLogger;
import app.util.DoorUtilities;

public class AdminSummaryAdapter extends RecyclerView.Adapter<AdminSummaryAdapter.AdminSummaryViewHolder> {

    private Context context;
    private List<AdminSummary> summaries;
    /**
     * Minimum number of count rows per card, which lets cards with few counts match taller ones.
     * It is a floor, not a cap: with rowCount 3, a summary with 1 count gets 2 blank rows, and one
     * with 5 counts shows all 5.
     */
    private int rowCount;

    public AdminSummaryAdapter(Context context, List<AdminSummary> summaries, int rowCount) {
        this.context = context;
        this.summaries = summaries;
        this.rowCount = rowCount;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null check here.
        return summaries.size();
    }

    public class AdminSummaryViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private ImageView icon;
        private LinearLayout countsContainer;
        private TextView valueText;
        private TextView descText;

        public AdminSummaryViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.item_container);
            icon = view.findViewById(R.id.summary_icon);
            valueText = view.findViewById(R.id.value_text);
            descText = view.findViewById(R.id.desc_text);
            countsContainer = view.findViewById(R.id.counts_container);
        }
    }

    @Override
    public void onBindViewHolder(AdminSummaryViewHolder holder, int position) {
        AdminSummary summary = summaries.get(position);
        // A null entry in the list binds nothing on its holder.
        if (summary != null) {
            try {
                holder.descText.setText(summary.getSummaryTypeDesc());
                holder.valueText.setText(String.valueOf(summary.getTotalCount()));
                // Server styling is used only when both the icon URL and the colour are non-empty.
                // Color.parseColor throws on a malformed colour string. The catch below then logs
                // it and skips the rest of the bind, including the count rows and the click
                // listener.
                if (!TextUtils.isEmpty(summary.getIconUrl()) && !TextUtils.isEmpty(summary.getColorHex())) { 
                    holder.container.setBackgroundColor(Color.parseColor(summary.getColorHex()));
                    // The icon URL is fetched as given by the server.
                    Glide.with(context).setDefaultRequestOptions(new ImageRequestOptions()).load(summary.getIconUrl()).into(holder.icon);
                } else {
                    // A String switch throws NullPointerException on a null description, which the
                    // catch below absorbs. Descriptions outside these five cases leave the
                    // background and icon as they were.
                    switch (summary.getSummaryTypeDesc()) {
                        case "Pending Approvals":
                            holder.container.setBackgroundColor(context.getResources().getColor(R.color.cyan_yellow));
                            holder.icon.setImageResource(R.drawable.ic_file_invoice);
                            break;
                        case "All Complaints":
                            holder.container.setBackgroundColor(context.getResources().getColor(R.color.lightish_purple_blue));
                            holder.icon.setImageResource(R.drawable.ic_book_live);
                            break;
                        case "Currently In":
                            holder.container.setBackgroundColor(context.getResources().getColor(R.color.darkish_cyan));
                            holder.icon.setImageResource(R.drawable.ic_incoming);
                            break;
                        case "Staff on Duty":
                            holder.container.setBackgroundColor(context.getResources().getColor(R.color.dusk_purple));
                            holder.icon.setImageResource(R.drawable.ic_people);
                            break;
                        case "Total Flats":
                            holder.container.setBackgroundColor(context.getResources().getColor(R.color.burnt_orange));
                            holder.icon.setImageResource(R.drawable.ic_house);
                            break;
                    }
                }
                // Count rows are replaced on each bind, so a recycled holder drops the rows it
                // had before.
                holder.countsContainer.removeAllViews();
                // Count rows appear in the iteration order of the map returned by getCounts(). A
                // null map throws and ends the bind in the catch.
                Iterator it = summary.getCounts().entrySet().iterator();
                int counter = 0;
                while (it.hasNext()) {
                    Map.Entry<String, AdminSummaryCount> pair = (Map.Entry) it.next();
                    // Inflated with attachToRoot false, so the container's layout params apply and
                    // addView below attaches the row exactly once.
                    ConstraintLayout view = (ConstraintLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.summary_count_layout, holder.countsContainer, false);
                    TextView keyText = view.findViewById(R.id.label_text);
                    TextView valueText = view.findViewById(R.id.count_value_text);
                    keyText.setText(pair.getKey());
                    valueText.setText(pair.getValue().getValue());
                    holder.countsContainer.addView(view);
                    counter++;
                }
                // Pads with empty rows; e.g. rowCount 4 and counter 1 adds 3 blank rows.
                if (rowCount > counter) {
                    for (int i = 0; i < rowCount - counter; i++) {
                        ConstraintLayout view = (ConstraintLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.summary_count_layout, holder.countsContainer, false);
                        TextView keyText = view.findViewById(R.id.label_text);
                        TextView valueText = view.findViewById(R.id.count_value_text);
                        keyText.setText("");
                        valueText.setText("");
                        holder.countsContainer.addView(view);
                    }
                }

                // Re-attached on every bind so the listener captures the summary now shown in this
                // holder.
                holder.itemView.setOnClickListener(view -> onItemClick(summary, view));
            } catch (Exception ex) {
                AppLogger.e(ex);
            }
        }
    }

    private void onItemClick(AdminSummary summary, View view) {
        // Only enabled summaries open; taps on disabled ones do nothing.
        if (summary.getEnable() == true)
            openSummary(summary);
    }

    @Override
    public AdminSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.admin_summary_item, parent, false);
        return new AdminSummaryViewHolder(view);
    }

    public void openSummary(AdminSummary summary) {
        // The event is logged before the target is chosen, with the description as label and empty
        // extras.
        DoorUtilities.getInstance2().logEventWithExtras("PageOpen", summary.getSummaryTypeDesc(), new HashMap<>());
        // The hybrid choice is a substring test on the URL. A null URL, or one with neither flag,
        // goes to the openChromeTab branch.
        if (summary.getUrl() != null && (summary.getUrl().contains("openInHybrid=true") || summary.getUrl().contains("isHybrid=true"))) {
            // The open time is stored in the session before the hybrid screen is launched.
            SessionManager.session.setHybridOpenTime(System.currentTimeMillis());
            HybridGenericActivity.open(context, summary.getUrl());
        } else {
            // The context must be a BaseMediaActivity; any other context throws ClassCastException
            // here, outside the bind's catch.
            DoorUtilities.getInstance2().openChromeTab((BaseMediaActivity) context, 1436, summary.getUrl());
        }
    }
}
