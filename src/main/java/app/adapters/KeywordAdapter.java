/*
 * Shows a list of keyword chips that toggle on tap. A boolean array kept in step with the item
 * list records which are selected. Each tap flips one flag and redraws all rows. Binding colours
 * each chip from its flag and has a GatePassActivity host refresh its submit state. selectMatches
 * can also set flags in bulk from free text.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.GatePassActivity;

import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder> {

    private List<String> items;
    /**
     * Sized to the item count at construction, so its indices follow the items list. Items added
     * to that list later have no flag.
     */
    private boolean selectedFlags[];
    private String filterText;
    private BaseMediaActivity activity;



    public KeywordAdapter(List<String> items, BaseMediaActivity activity) {
        this.items = items;
        selectedFlags = new boolean[items.size()];
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Returns the live array, so callers see later toggles and selectMatches updates.
     */
    public boolean[] getSelectedFlags() {
        return selectedFlags;
    }

    @Override
    public void onBindViewHolder(final KeywordViewHolder holder, final int position) {
        final String item = items.get(position);

        holder.label.setText(item);
        holder.icon.setVisibility(View.GONE);
        // The listener keeps the position from bind time and toggles that flag, which is then used
        // to log and store the new state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    if(selectedFlags[position])
                    {
                        DoorUtilities.getInstance2().logEventWithExtras("GatePass",item+"-unselected",new HashMap<String, Object>());
                        selectedFlags[position]=false;
                    }
                    else
                    {
                        DoorUtilities.getInstance2().logEventWithExtras("GatePass",item+"-selected",new HashMap<String, Object>());
                        selectedFlags[position]=true;
                    }
                    // A full refresh rebinds every chip, restyling it and updating the submit
                    // state.
                    notifyDataSetChanged();
                }
                catch (Exception ex)
                {
                    AppLogger.logException(ex);
                }
            }
        });

        // The container background must be a GradientDrawable; it is mutated per view, so each
        // row keeps its own colour.
        GradientDrawable bgShape = (GradientDrawable)holder.container.getBackground().mutate();
        if(selectedFlags[position])
        {
            bgShape.setStroke(1,activity.getResources().getColor(R.color.material_green));
            bgShape.setColor(activity.getResources().getColor(R.color.material_green));
            holder.label.setTextColor(activity.getResources().getColor(R.color.white));
        }
        else
        {
            bgShape.setStroke(1,activity.getResources().getColor(R.color.selection_shape_color));
            bgShape.setColor(activity.getResources().getColor(R.color.white));
            holder.label.setTextColor(activity.getResources().getColor(R.color.material_blue_grey));
        }
        // Runs on each bind, so the submit state follows the current selection.
        if(activity!=null && activity instanceof GatePassActivity)
        {
            ((GatePassActivity)activity).updateSubmitState();
        }
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Both branches inflate the same layout.
        if(activity instanceof GatePassActivity)
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_list_item_reasons, parent, false);
        }
        else
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_list_item_reasons, parent, false);
        }

        KeywordViewHolder viewHolder = new KeywordViewHolder(v);
        return viewHolder;
    }

    public class KeywordViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public Context context;
        public LinearLayout container;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            label = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.icon);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Worked example: for "Parcel delivery" and items ["parcel", "guest"], only "parcel" is
     * contained case-insensitively, so flag 0 becomes true. Flags are only ever set here, never
     * cleared, and text must not be null.
     */
    public void selectMatches(String text) {
        filterText = text;
        for (int i = 0; i < items.size(); i++) {
            if (text.toLowerCase().contains(items.get(i).toLowerCase())) {
                selectedFlags[i] = true;
            }
        }
        notifyDataSetChanged();
    }

}
