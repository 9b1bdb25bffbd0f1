/*
 * Feeds a RecyclerView with one row per CurrentResident from the list given at construction,
 * inflating resident_list_item for each row. The view holder looks up the name label and the check
 * mark once per row view. Binding sets the person's name, or empty text when the person or the
 * name is null, and hides the check mark on every row. A null list shows as no rows rather than
 * failing.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.CurrentResident;

import java.util.List;

/**
 * The residents of one apartment, one name per row, as the staff request details show them.
 */
public class ResidentsAdapter extends RecyclerView.Adapter<ResidentsAdapter.ResidentViewHolder> {

    private final Context context;
    /**
     * Held as given, not copied, so the rows follow the caller's list, but only once the caller
     * notifies the adapter; it may be null, which getItemCount treats as empty.
     */
    private final List<CurrentResident> residents;

    public ResidentsAdapter(Context context, List<CurrentResident> residents) {
        this.context = context;
        this.residents = residents;
    }

    @Override
    public int getItemCount() {
        return residents == null ? 0 : residents.size();
    }

    @Override
    public ResidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.resident_list_item, parent, false);
        return new ResidentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResidentViewHolder holder, int position) {
        CurrentResident resident = residents.get(position);
        // Either the person or its name may be null; both cases end as empty text on the label.
        String name = resident.getPerson() == null ? null : resident.getPerson().getName();
        holder.nameLabel.setText(name == null ? "" : name);
        // findViewById gives null when the inflated layout has no check_mark view, so the hide is
        // guarded instead of assumed.
        if (holder.checkMark != null) {
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    public static class ResidentViewHolder extends RecyclerView.ViewHolder {
        final TextView nameLabel;
        final View checkMark;

        ResidentViewHolder(View itemView) {
            super(itemView);
            // Both lookups run once per created row view and are then reused for every resident
            // bound to it.
            nameLabel = itemView.findViewById(R.id.name_label);
            checkMark = itemView.findViewById(R.id.check_mark);
        }
    }
}
