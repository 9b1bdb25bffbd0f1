/*
 * Shows a mixed list of home-screen entries in a RecyclerView: String items become section
 * headers, and HomeTileNames items become tiles that open a screen or dialog when tapped.
 * getItemViewType turns each item into a type code (1 for String, 2 for HomeTileNames, 0 for
 * anything else). onCreateViewHolder inflates a layout for that code, and onBindViewHolder fills
 * the holder and attaches a click listener that switches on the tile's display name. The adapter
 * keeps the caller's list by reference rather than copying it. The activity supplies the
 * resources, the package name and the fragment manager used while binding and on clicks.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.activities.MySolreMexActivity;
import com.app.nobrokerhood.activities.NotifyGateOptionActivity;
import com.app.nobrokerhood.activities.NotifyGateSearchActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.fragments.AddNewHelpDialogFragment;
import com.app.nobrokerhood.models.HomeTileNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used at bind time to resolve drawable names to resource ids, and on click to reach the
     * support fragment manager for the dialog tile.
     */
    private BaseMediaActivity activity;
    /**
     * Raw list that may mix String headers and HomeTileNames tiles; it is the caller's own list
     * object, so later edits to it change what the adapter reports.
     */
    private List tiles;

    /**
     * Holder for type 2 rows, which have a description line and a "new" badge; rootView is the
     * whole row and is what receives the tile's click listener.
     */
    public class BadgeTileViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;
        ImageView iconView;
        TextView newBadgeView;
        View rootView;
        TextView titleView;

        public BadgeTileViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.item_staff_approval_card);
            this.descriptionView = (TextView) view.findViewById(R.id.category_description);
            this.iconView = (ImageView) view.findViewById(R.id.item_tile_icon_image_view);
            this.newBadgeView = (TextView) view.findViewById(R.id.new_badge);
            this.rootView = view;
        }
    }

    /**
     * Holder for type 1 rows: a single text view that shows the section title.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerView = (TextView) view.findViewById(R.id.item_staff_approval_card);
        }
    }

    /**
     * Holder for type 0 rows and for any unexpected type code; rootView takes the click listener
     * and titleView shows the display name.
     */
    public class TileViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public View rootView;
        public TextView titleView;

        public TileViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleView = (TextView) view.findViewById(R.id.item_tile_title_text_view);
        }
    }

    /**
     * Stores the given list itself, so the adapter and the caller share one list.
     */
    public HomeTileAdapter(List list, BaseMediaActivity baseMediaActivity) {
        new ArrayList();
        this.tiles = list;
        this.activity = baseMediaActivity;
    }

    @Override
    public int getItemCount() {
        // The count is the raw list size, headers included; a null list throws
        // NullPointerException here.
        return this.tiles.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Chooses the layout from the item's class: for example a HomeTileNames named "Cab" gives
        // 2, a String "Services" gives 1, and any other object gives 0.
        if (this.tiles.get(i) instanceof HomeTileNames) {
            // getDisplay_name() is dereferenced, so a tile with a null display name throws here
            // before the type is known.
            if (((HomeTileNames) this.tiles.get(i)).getDisplay_name().equals("My Guest")) {
                return 2;
            }
            ((HomeTileNames) this.tiles.get(i)).getDisplay_name().equals("My Helps");
            return 2;
        } else if (this.tiles.get(i) instanceof String) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Branches on the holder's stored type rather than re-inspecting the item; each branch
        // still checks the item's class before casting, so a mismatched item leaves the recycled
        // holder showing its previous content.
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                if (this.tiles.get(i) instanceof String) {
                    // Header rows only set text; they get no click listener.
                    headerViewHolder.headerView.setText((String) this.tiles.get(i));
                }
            } else if (itemViewType == 2) {
                BadgeTileViewHolder badgeTileViewHolder = (BadgeTileViewHolder) holder;
                if (this.tiles.get(i) instanceof HomeTileNames) {
                    final HomeTileNames tile = (HomeTileNames) this.tiles.get(i);
                    badgeTileViewHolder.titleView.setText(tile.getDisplay_name());
                    // Visibility is set in both cases because holders are reused: a badge made
                    // VISIBLE for one tile would otherwise stay visible for the next.
                    if (tile.isShowNewBadge()) {
                        badgeTileViewHolder.newBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeTileViewHolder.newBadgeView.setVisibility(View.GONE);
                    }
                    // An empty description clears the old text of a recycled holder.
                    if (!TextUtils.isEmpty(tile.getDescription())) {
                        badgeTileViewHolder.descriptionView.setText(tile.getDescription());
                    } else {
                        badgeTileViewHolder.descriptionView.setText("");
                    }
                    // The icon is looked up by its drawable name at bind time through
                    // getIdentifier; when the name is null the icon view is not touched and keeps
                    // whatever it showed before.
                    if (tile.getIconName() != null) {
                        badgeTileViewHolder.iconView.setImageResource(this.activity.getResources().getIdentifier(tile.getIconName(), "drawable", this.activity.getPackageName()));
                    }
                    // The listener captures this row's tile, and binding the holder again replaces
                    // it, so a tap always acts on the tile currently shown.
                    badgeTileViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String display_name = tile.getDisplay_name();
                            // A switch on a String throws NullPointerException on null, and a name
                            // that matches no case does nothing on tap.
                            switch (display_name) {
                                // "Collect at Gate", "Cab" and "Delivery" all open
                                // NotifyGateOptionActivity and differ only in the bundleTitleKey
                                // value: "collect", "cab" or "delivery".
                                case "Collect at Gate": {
                                    Intent intent = new Intent(view.getContext(), NotifyGateOptionActivity.class);
                                    intent.putExtra("bundleTitleKey", "collect");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "Others": {
                                    // "Others" opens a dialog in place instead of a new activity,
                                    // passing bundleItem = true in its arguments.
                                    AddNewHelpDialogFragment addNewHelpDialogFragment = new AddNewHelpDialogFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("bundleItem", true);
                                    addNewHelpDialogFragment.setArguments(bundle);
                                    // Any exception thrown by show is logged and the tap then does
                                    // nothing more, instead of crashing the screen.
                                    try {
                                        addNewHelpDialogFragment.show(HomeTileAdapter.this.activity.getSupportFragmentManager(), "AddNewHelpDialogFragment");
                                    } catch (Exception ex) {
                                        AppLogger.logError(ex);
                                    }
                                    break;
                                }
                                case "Cab": {
                                    Intent intent = new Intent(view.getContext(), NotifyGateOptionActivity.class);
                                    intent.putExtra("bundleTitleKey", "cab");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "Guest": {
                                    // "Guest" opens InviteGuestActivity with no extras, while
                                    // "Visitor" below opens the same activity with a title extra.
                                    Intent intent = new Intent(view.getContext(), InviteGuestActivity.class);
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "My Visitor": {
                                    // "My Visitor" and "My Guest" both open VisitorsActivity with
                                    // bundle_key = "CHANGE".
                                    Intent intent = new Intent(view.getContext(), VisitorsActivity.class);
                                    intent.putExtra("bundle_key", "CHANGE");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "Delivery": {
                                    Intent intent = new Intent(view.getContext(), NotifyGateOptionActivity.class);
                                    intent.putExtra("bundleTitleKey", "delivery");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "My Guest": {
                                    Intent intent = new Intent(view.getContext(), VisitorsActivity.class);
                                    intent.putExtra("bundle_key", "CHANGE");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "My Helps": {
                                    // In this badge branch "My Helps" passes CHANGE under the key
                                    // bundle_key; the type 0 branch below passes it under
                                    // bundleTitleKey.
                                    Intent intent = new Intent(view.getContext(), MySolreMexActivity.class);
                                    intent.putExtra("bundle_key", "CHANGE");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                case "Visitor": {
                                    Intent intent = new Intent(view.getContext(), InviteGuestActivity.class);
                                    intent.putExtra("title", "Invite Visitor - Add");
                                    view.getContext().startActivity(intent);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    });
                }
            } else {
                // Reached only for type codes other than 0, 1 and 2: the title and icon are filled
                // in, but no click listener is set.
                TileViewHolder tileViewHolder = (TileViewHolder) holder;
                if (this.tiles.get(i) instanceof HomeTileNames) {
                    HomeTileNames tile = (HomeTileNames) this.tiles.get(i);
                    tileViewHolder.titleView.setText(tile.getDisplay_name());
                    if (tile.getIconName() != null) {
                        tileViewHolder.iconView.setImageResource(this.activity.getResources().getIdentifier(tile.getIconName(), "drawable", this.activity.getPackageName()));
                    }
                }
            }
        } else {
            // Type 0 rows get a title and a listener; each tap except "My Guest" first logs a
            // NotifyGate analytics event with an empty extras map and then navigates.
            TileViewHolder tileViewHolder = (TileViewHolder) holder;
            if (this.tiles.get(i) instanceof HomeTileNames) {
                final HomeTileNames homeTileNames = (HomeTileNames) this.tiles.get(i);
                tileViewHolder.titleView.setText(homeTileNames.getDisplay_name());
                tileViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String display_name = homeTileNames.getDisplay_name();
                        switch (display_name) {
                            // Here "Others" opens NotifyGateSearchActivity with bundleTitleKey
                            // "OTHERS", unlike the badge branch, where the same name shows the
                            // add-help dialog.
                            case "Others": {
                                DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "PreApprove-others", new HashMap<>());
                                Intent intent = new Intent(view.getContext(), NotifyGateSearchActivity.class);
                                intent.putExtra("bundleTitleKey", "OTHERS");
                                view.getContext().startActivity(intent);
                                break;
                            }
                            case "Cab": {
                                DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "PreApprove-cab", new HashMap<>());
                                Intent intent = new Intent(view.getContext(), NotifyGateOptionActivity.class);
                                intent.putExtra("bundleTitleKey", "cab");
                                view.getContext().startActivity(intent);
                                break;
                            }
                            case "Guest": {
                                DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "InviteGuest-notifyGate", new HashMap<>());
                                Intent intent = new Intent(view.getContext(), InviteGuestActivity.class);
                                view.getContext().startActivity(intent);
                                break;
                            }
                            case "Delivery": {
                                DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "PreApprove-delivery", new HashMap<>());
                                Intent intent = new Intent(view.getContext(), NotifyGateOptionActivity.class);
                                intent.putExtra("bundleTitleKey", "delivery");
                                view.getContext().startActivity(intent);
                                break;
                            }
                            case "My Guest": {
                                // "My Guest" in this branch opens VisitorsActivity with no extras
                                // and logs no event.
                                Intent intent = new Intent(view.getContext(), VisitorsActivity.class);
                                view.getContext().startActivity(intent);
                                break;
                            }
                            case "My Helps": {
                                DoorUtilities.getInstance().logEventWithExtras("NotifyGate", "SelectService", new HashMap<>());
                                Intent intent = new Intent(view.getContext(), MySolreMexActivity.class);
                                intent.putExtra("bundleTitleKey", "CHANGE");
                                view.getContext().startActivity(intent);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return new TileViewHolder(from.inflate(R.layout.item_home_using_grid_view_tile, viewGroup, false));
                }
                return new BadgeTileViewHolder(from.inflate(R.layout.item_add_help_using_grid_view_tile, viewGroup, false));
            }
            return new HeaderViewHolder(from.inflate(R.layout.item_home_using_list_view_header, viewGroup, false));
        }
        return new TileViewHolder(from.inflate(R.layout.item_home_using_list_view_tile, viewGroup, false));
    }
}
