/*
 * Shows notify-gate options as icon-and-title cards and keeps a single selected position. Each
 * item is a NotifyGateRemoteConfig. Its icon comes from the logo base URL plus the icon name, or
 * from a store icon looked up by id when either of those is missing. On the edit screens a tap
 * only shows an alert; elsewhere it makes that card the selection and rebinds the whole list.
 * Binding the selected row highlights it and calls the NamedFragment's enableButton.
 */
package app.adapters;

import listeners.NamedFragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class NotifyGateAdapter extends RecyclerView.Adapter<NotifyGateAdapter.NotifyGateViewHolder> {
    /**
     * A raw list. Every element is cast to NotifyGateRemoteConfig at bind time, so an element of
     * another type throws and is logged.
     */
    public ArrayList items = new ArrayList<>();
    String iconBaseUrl;
    /**
     * -1 means no card is selected.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private String source;
    private NamedFragment listener;

    public NotifyGateAdapter(ArrayList items) {
        this.items = items;
    }

    public NotifyGateAdapter(ArrayList items, Activity activity, String source, NamedFragment listener) {
        this.items = items;
        this.activity = activity;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The screen the list is shown on ("EDIT_CAB", "EDIT_DELIVERY", "cab"...): it decides what a tap does. */
    public String getSource() {
        return source;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(NotifyGateViewHolder holder, final int position) {
       try {
           // The base URL is fetched once and kept on the adapter. A null result is fetched again
           // on the next bind.
           if (iconBaseUrl == null) {
               iconBaseUrl = DoorUtilities.getInstance().getLogoBaseUrl();
           }
           if (iconBaseUrl != null && ((NotifyGateRemoteConfig) items.get(position)).getIconName() != null) {
               Glide.with(holder.title.getContext())
                       .load(DoorUtilities.getInstance().getLogoBaseUrl() + ((NotifyGateRemoteConfig) items.get(position)).getIconName()).into(holder.icon);
           } else {
               DoorUtilities.getInstance().loadStoreIcon(holder.icon, ((NotifyGateRemoteConfig) items.get(position)).getId());
           }
           holder.title.setText(((NotifyGateRemoteConfig) items.get(position)).getDisplayName());
           holder.container.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The edit sources only show an alert and never change the selection. The
                   // one-arg constructor leaves source null, which matches neither edit source
                   // unless setSource was called.
                   if ("EDIT_CAB".equals(source)) {
                       DoorUtilities.getInstance().showUniqueAlert(
                               activity.getResources().getString(R.string.edit_cab_disable_message),
                               activity);
                   } else if ("EDIT_DELIVERY".equals(source)) {
                       DoorUtilities.getInstance().showUniqueAlert(
                               activity.getResources().getString(R.string.edit_cab_disable_message),
                               activity);
                   } else {
                       // Saving the tapped position and then redrawing every row also removes the
                       // highlight from the previously selected card in the same pass.
                       selectedPosition = position;
                       notifyDataSetChanged();
                   }
                   // These events are logged whether or not the selection changed. They match the
                   // source ignoring case, while the edit checks above are exact.
                   if (source != null && source.equalsIgnoreCase("cab")) {
                       DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "SelectSuggestedCabs", new HashMap<String, String>());
                   } else if (source != null && source.equalsIgnoreCase("delivery")) {
                       DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "SelectSuggestedDelivery", new HashMap<String, String>());
                   }
               }
           });
        
           // enableButton runs on every bind of the selected row, not just on the tap, so the
           // fragment gets it again on each redraw.
           if (selectedPosition == position) {
               if (listener != null) {
                   listener.enableButton();
               }
               // The selected row gets the selected_color / nb_green border and elevation 10. The
               // else branch sets the gray pair and elevation 0, which also resets recycled
               // holders.
               holder.container.
                       setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(activity, R.color.selected_color, R.color.nb_green));
               holder.container.setElevation(10);
           } else {
               holder.container.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBorderDrawable(activity, R.color.gray_cab, R.color.cab_gray));
               holder.container.setElevation(0);
           }
       }catch (Exception e){
           AppLogger.e(e);
       }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public NotifyGateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_item_layout, parent, false);
        return new NotifyGateViewHolder(view);
    }

    /**
     * Does not notify the RecyclerView, so the new selection shows on the next bind.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public class NotifyGateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        Context context;
        ImageView icon;
        public TextView title;

        public NotifyGateViewHolder(View v) {
            super(v);
            context = v.getContext();
            container = v.findViewById(R.id.container);
            title = v.findViewById(R.id.title);
            icon = v.findViewById(R.id.icon);
        }
    }
}
