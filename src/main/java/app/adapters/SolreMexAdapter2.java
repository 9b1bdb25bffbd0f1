/*
 * Lists help service types inside AddNewHelpDialogFragment, each row with a display name, an icon
 * and a tint colour chosen from the type id. A tap goes one of two ways, depending on the
 * fragment's notifyGate flag. It either opens NotifyGateOptionActivity with a
 * NotifyGateRemoteConfig built for the "Others" category, or opens AddSolreMexActivity to add that
 * kind of help, passing on whether the dialog came from my services. Errors in binding or tap
 * handling are logged and go no further.
 */
package app.adapters;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.AddSolreMexActivity;
import com.app.nobrokerhood.activities.NotifyGateOptionActivity;
import com.app.nobrokerhood.fragments.AddNewHelpDialogFragment;
import com.app.nobrokerhood.models.MySolreMexInviteModel;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;

public class SolreMexAdapter2 extends RecyclerView.Adapter<SolreMexAdapter2.SolreMexViewHolder> {
    private List<MySolreMexInviteModel> helpItems;
    private AddNewHelpDialogFragment fragment;
    /**
     * Read once, in the constructor, from the fragment's "openMyService" argument, so later
     * changes to the arguments are not seen.
     */
    private boolean openedFromMyService;
    String iconBaseUrl;

    public SolreMexAdapter2(List<MySolreMexInviteModel> helpItems, AddNewHelpDialogFragment fragment) {
        this.helpItems = helpItems;
        this.fragment = fragment;
        // If the arguments or the key are missing, the flag stays false.
        if(fragment.getArguments() != null){
            if(fragment.getArguments().containsKey("openMyService")
                    && fragment.getArguments().getBoolean("openMyService")) {
                openedFromMyService = true;
            }
        }
    }

    /**
     * Stores the list as is and does not notify the RecyclerView.
     */
    public void setHelpItems(List<MySolreMexInviteModel> helpItems) {
        this.helpItems = helpItems;
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return helpItems.size();
    }

    @Override
    public void onBindViewHolder(SolreMexViewHolder holder, int position) {
        try{
            final MySolreMexInviteModel helpItem = helpItems.get(position);

            holder.nameText.setText(helpItem.getDisplay_name());
            // The logo base URL is fetched on first use and kept. Rows with no icon name show the
            // bundled ic_add_servent drawable instead.
            if(helpItem.getIconName()!=null && holder.iconView!=null) {
                if(iconBaseUrl==null){
                    iconBaseUrl = DoorUtilities.getInstance().getLogoBaseUrl();
                }
                // Glide.with(fragment) ties the load to the fragment's lifecycle, so the request
                // stops when the fragment does.
                Glide.with(fragment)
                        .load(iconBaseUrl + helpItem.getIconName())
                        .into(holder.iconView);
            } else {
                //Setting default
                Glide.with(fragment)
                        .load(R.drawable.ic_add_servent)
                        .into(holder.iconView);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (fragment.notifyGate) {
                            DoorUtilities.getInstance().logEventWithExtras("DomesticStaff", "SelectService-localServices", new HashMap<String, String>());
                            // Builds the option under category "Others" from the help type's id
                            // and display name, with an empty last field. It is sent as "ITEM"
                            // with the title key "others".
                            NotifyGateRemoteConfig notifyGateRemoteConfig = new NotifyGateRemoteConfig("Others", helpItem.getTypeId(), helpItem.getDisplay_name(), "");
                            Intent intent = new Intent(fragment.getActivity(), NotifyGateOptionActivity.class);
                            intent.putExtra("bundleTitleKey", "others");
                            intent.putExtra("ITEM", notifyGateRemoteConfig);
                            fragment.startActivity(intent);
                        } else {
                            DoorUtilities.getInstance().logEventWithExtras("DomesticStaff", "SelectService-addHelp", new HashMap<String, String>());
                            Intent intent = new Intent(fragment.getActivity(), AddSolreMexActivity.class);
                            intent.putExtra("bundleItem", helpItem.getDisplay_name());
                            intent.putExtra("openMyService", openedFromMyService);
                            // Started from the host activity, so the result with request code 1276
                            // arrives in the activity's onActivityResult and not in the
                            // fragment's.
                            fragment.getActivity().startActivityForResult(intent, 1276);
                        }
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }
            });
            // SRC_ATOP recolours only the pixels the tint icon already draws.
            int tintColor = DoorUtilities.getRoleColor(helpItem.getTypeId(),fragment.getActivity());
            holder.tintIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public SolreMexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_single_solremex_item, parent, false);
        return new SolreMexViewHolder(view);
    }

    public class SolreMexViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView tintIcon;

        public ImageView iconView;

        public SolreMexViewHolder(View v) {
            super(v);

            nameText = (TextView) v.findViewById(R.id.nameText);
            tintIcon = (ImageView) v.findViewById(R.id.imgTintColor);
            iconView = (ImageView) v.findViewById(R.id.iconView);
        }
    }
}
