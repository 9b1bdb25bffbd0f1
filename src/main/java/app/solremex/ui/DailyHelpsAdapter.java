/*
 * Shows a list of daily-help records in a RecyclerView on the visitors screen. onCreateViewHolder
 * picks one of three layouts: a simple list row, a placeholder card for view type 2, or a full
 * card. onBindViewHolder fills the full card with the person, rating, first attendance entry,
 * flats in the current society, notification state and visitor health data, and routes taps to the
 * host listener or to other activities. Separately, when a row attaches to the window, a web
 * banner chosen for that position is placed in the row, and each banner's BridgeWebView is cached
 * by key so it can be reused. The share tap starts an ApiRepository request with this adapter as
 * the callback, and onCallBack shares the returned text.
 */
package app.solremex.ui;

import app.approval.composables.CarouselHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.banner2.WebBannerManager;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import app.util.AppUtils;
import app.util.BridgeWebView;
import app.util.HealthCheckView;

import imaging.ImageRequestOptions;

import prefs.PrefsManager;

import views.TextViewUtils;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.activities.ProfileActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.fragments.AttendanceDialogFragment;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.Attendance;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.HelpApartmentModel;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.models.WebBannerItem;
import com.app.nobrokerhood.utilities.DropDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * Implementing ApiRepository.ApiCallback lets the share requests started from rows report back to
 * onCallBack on this adapter.
 */
public class DailyHelpsAdapter extends RecyclerView.Adapter<DailyHelpsAdapter.SolreMexViewHolder> implements ApiRepository.ApiCallback {
    /**
     * Backs every row; getItemCount and getItemViewType read it directly, so it must not be null
     * once the adapter is attached.
     */
    private List<DailyHelps> helps;
    private VisitorsActivity activity;
    private SolreMexListener listener;
    /**
     * When true, every row uses the simple layout, getItemViewType returns the default type, and
     * onBindViewHolder leaves rows as inflated.
     */
    private boolean useSimpleLayout  = false;
    public String selectedFilter = "";

    /**
     * Read once when the adapter is built, so a later change to the manager's setting does not
     * affect this instance.
     */
    private final boolean bannerEnabled = WebBannerManager.isSolreMexBannerEnabled();
    /**
     * Cache of banner web views keyed by URL-derived UUID plus insert index; nothing here removes
     * entries, so a banner reattached under the same key reuses its loaded page.
     */
    private final HashMap<String, BridgeWebView> bannerViews = new HashMap<>();

    /** The rows, typed as setHelps takes them, so Kotlin sees one read-write property. */
    public List getHelps() {
        return helps;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that same list
     * show up on the next bind or count.
     */
    public DailyHelpsAdapter(List<DailyHelps> helps, VisitorsActivity activity, boolean flag, SolreMexListener listener) {
        this.helps = helps;
        this.activity = activity;
        this.listener = listener;
        useSimpleLayout = flag;
    }

    /**
     * Returns the apartment list of the first entry whose society name matches the current society
     * name, ignoring case; it returns null for a null or empty input or when no entry matches.
     */
    private List<Apartment> getApartmentsForSociety(List<HelpApartmentModel> apartments) {
        if (apartments != null && apartments.size() > 0) {
            for (HelpApartmentModel ap : apartments) {
                if (ap.getSociety().toLowerCase().equalsIgnoreCase(AppHelper.getInstance().getSocietyName(activity))) {
                    return ap.getApartments();
                }
            }
        }
        return null;
    }

    /**
     * findViewById yields null for ids the inflated layout lacks, which is why several bind steps
     * test a view for null before using it.
     */
    public class SolreMexViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout detailsLayout;
        public TextView nameText;
        public TextView subtitleText;
        public ImageView photoImage;
        public ImageView placeholderImage;
        public LinearLayoutCompat bannerContainer;
        public LinearLayout callButtonLayout;
        public LinearLayout gatePassButton;
        public TextView typeBadge;
        public LinearLayout shareLayout;
        public TextView flatCountText;
        public ImageView muteButton;
        public ImageView unmuteButton;
        public ImageView removeButton;
        public RatingBar ratingBar;
        public TextView ratingCountText;
        public TextView statusText;
        public ImageView statusIcon;
        public LinearLayout apartmentLayout;
        public TextView apartmentNamesText;
        public ImageView insideIcon;
        public TextView timeText;
        public TextView moreAttendancesText;
        public ImageView maskIcon;
        public TextView temperatureText;
        public LinearLayout visitorInfoLayout;
        public RelativeLayout temperatureRow;
        public RelativeLayout maskRow;
        public TextView maskText;
        private LinearLayout healthLayout;
        private ImageView healthIcon;
        private TextView healthText;

        private DropDownView flatDropDown;

        public SolreMexViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txt_name);
            detailsLayout = (RelativeLayout) view.findViewById(R.id.layout_details);
            gatePassButton = (LinearLayout) view.findViewById(R.id.layout_gate_pass);
            photoImage = (ImageView) view.findViewById(R.id.img_photo);
            placeholderImage = (ImageView) view.findViewById(R.id.img_placeholder);
            bannerContainer = view.findViewById(R.id.top_banner_layout);
            callButtonLayout = (LinearLayout) view.findViewById(R.id.layout_call);
            shareLayout = (LinearLayout) view.findViewById(R.id.layout_share);
            typeBadge = (TextView) view.findViewById(R.id.txt_type);
            subtitleText = (TextView) view.findViewById(R.id.txt_subtitle);
            flatCountText = (TextView) view.findViewById(R.id.txt_apartment_count);
            ratingCountText = (TextView) view.findViewById(R.id.txt_rating_count);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            muteButton = (ImageView) view.findViewById(R.id.img_mute);
            unmuteButton = (ImageView) view.findViewById(R.id.img_unmute);
            removeButton = (ImageView) view.findViewById(R.id.img_remove);
            statusText = (TextView) view.findViewById(R.id.txt_status);
            statusIcon = (ImageView) view.findViewById(R.id.img_status);
            apartmentLayout = (LinearLayout) view.findViewById(R.id.layout_apartments);
            insideIcon = (ImageView) view.findViewById(R.id.img_inside);
            timeText = (TextView) view.findViewById(R.id.txt_time);
            moreAttendancesText = (TextView) view.findViewById(R.id.txt_more_attendances);
            apartmentNamesText = (TextView) view.findViewById(R.id.txt_apartments);
            flatDropDown = (DropDownView) view.findViewById(R.id.flats_drop_lay);
            maskIcon = view.findViewById(R.id.img_mask);
            temperatureText = view.findViewById(R.id.txt_temperature);
            visitorInfoLayout = view.findViewById(R.id.layout_visitor_info);
            temperatureRow = view.findViewById(R.id.layout_temperature);
            maskRow = view.findViewById(R.id.layout_mask);
            maskText = view.findViewById(R.id.txt_mask);
            healthLayout = view.findViewById(R.id.layout_health);
            healthIcon = view.findViewById(R.id.img_health);
            healthText = view.findViewById(R.id.txt_health);
        }
    }

    @Override
    public void onCallBack(Object object, String type) {

        // Only a ShortUrlResponse counts as success: its message is handed to the share sheet; any
        // other object, including null, shows the generic error alert, and the type tag is not
        // consulted.
        if (object instanceof ShortUrlResponse) {
            ShortUrlResponse response = (ShortUrlResponse) object;

            String message = response.getData().getMessage();
            AppHelper.getInstance().shareText(message, activity);
        } else {
            AppHelper.getInstance().showUniqueAlert(activity.getString(R.string.something_went_wrong), activity);
        }
    }

    @Override
    public SolreMexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with useSimpleLayout false, view type 2 inflates the dummy card and any other
        // type inflates the full card; with it true, the simple row is used whatever the type.
        View v;
        if (useSimpleLayout) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_daily_help_simple, parent, false);
        } else {
            if (viewType == 2) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_dummy, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_daily_help_new, parent, false);
            }
        }
        return new SolreMexViewHolder(v);
    }


    // Load and refresh banner FOR ONLY THOSE VISIBLE ITEMS
    @Override
    public void onViewAttachedToWindow(@NonNull SolreMexViewHolder holder) {
        // Runs on every attach rather than on bind, so a recycled holder gets the banner for its
        // current position, and only rows that actually come on screen trigger banner work.
        if (!bannerEnabled) return;
        loadBanner(holder);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(SolreMexViewHolder holder, int position) {
        AppLogger.log("marlow", "onBindViewHolder position " + position);
        // Simple rows get no data binding at all; their content comes only from the layout.
        if (useSimpleLayout) return;
        DailyHelps helpModel = helps.get(position);

        // A null entry leaves the holder exactly as it was.
        if (helpModel == null) return;

        // Type 0 gets the full card binding, type 2 the placeholder card; any other type binds
        // nothing.
        if (helpModel.getViewType() == 0) {

            // Holders are recycled, so the inside marker is hidden first and shown again below
            // only for a row whose first attendance is still open.
            if (holder.insideIcon != null) {
                holder.insideIcon.setVisibility(View.GONE);
            }

            holder.nameText.setText(helpModel.getPerson().getName());
            // The average drives the stars and the total goes in parentheses, e.g. avg 4.5 and tot
            // 12 show four and a half stars and "(12)"; no rating object shows zero stars and
            // "(0)".
            if (helpModel.getRating() != null) {
                holder.ratingBar.setRating((float) helpModel.getRating().getAvg());
                holder.ratingCountText.setText("(" + helpModel.getRating().getTot() + ")");
            } else {
                holder.ratingBar.setRating(0);
                holder.ratingCountText.setText("(0)");
            }

            // Derived from the first attendance only; it decides the status colour and whether the
            // gate-pass button reacts to taps.
            boolean isStillInside = false;
            String timeString;

            if (helpModel.getAttendances() == null || helpModel.getAttendances().size() == 0) {
                holder.timeText.setText("Has not come yet");
            } else {
                if (helpModel.getAttendances() != null && helpModel.getAttendances().size() > 0) {
                    // An entry with an in time but an out time of zero counts as still inside;
                    // DateFormat.format accepts the millisecond Number directly, giving e.g.
                    // "09:05AM - Still Inside" in the default locale and time zone.
                    if (helpModel.getAttendances().get(0).getInTime() != 0 && helpModel.getAttendances().get(0).getOutTime() == 0) {
                        timeString = new SimpleDateFormat("hh:mma").format(helpModel.getAttendances().get(0).getInTime()) + " - Still Inside";
                        holder.timeText.setText(timeString);
                        holder.insideIcon.setVisibility(View.VISIBLE);
                        isStillInside = true;
                    } else {
                        // Otherwise both ends are shown, e.g. "09:05AM - 11:30AM".
                        timeString = new SimpleDateFormat("hh:mma").format(helpModel.getAttendances().get(0).getInTime()) + " - " + new SimpleDateFormat("hh:mma").format(helpModel.getAttendances().get(0).getOutTime());
                        holder.timeText.setText(timeString);
                    }
                }
            }

            // Example: three attendance entries show "+ 2 more", since the first is already on the
            // card; tapping opens a dialog with the whole list.
            if (helpModel.getAttendances() != null && helpModel.getAttendances().size() > 1) {
                holder.moreAttendancesText.setVisibility(View.VISIBLE);
                int moreAttendances = helpModel.getAttendances().size() - 1;
                holder.moreAttendancesText.setText("+ " + moreAttendances + " more");
                holder.moreAttendancesText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (helpModel != null && helpModel.getAttendances() != null && helpModel.getAttendances().size() > 0) {
                            Date date = new Date();
                            // Date.getMonth is zero-based, so it indexes MONTH_NAMES directly, and
                            // getYear counts from 1900, hence the addition; the label is the
                            // current date, not an attendance date.
                            String dateStr = date.getDate() + " " + ApiUrls.MONTH_NAMES[date.getMonth()] + " " + (date.getYear() + 1900);
                            AttendanceDialogFragment df = new AttendanceDialogFragment();
                            Bundle args = new Bundle();
                            args.putString("date", dateStr);
                            // putParcelableArrayList needs an ArrayList of Parcelable, so the
                            // attendance list travels to the dialog as parcelable entries.
                            args.putParcelableArrayList("list", helpModel.getAttendances());
                            df.setArguments(args);
                            df.show(activity.getSupportFragmentManager(), "AttendanceDialogFragment");
                        }
                    }
                });
            } else {
                holder.moreAttendancesText.setVisibility(View.GONE);
                holder.moreAttendancesText.setOnClickListener(null);
            }

            // Both branches set the status colours and the gate-pass listener, because a recycled
            // holder could otherwise keep green colours or a live handler from a row that was
            // inside.
            if (!isStillInside) {
                holder.gatePassButton.setOnClickListener(null);
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.black40));
                holder.statusIcon.setColorFilter(activity.getResources().getColor(R.color.black40));
            } else {
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.Green));
                holder.statusIcon.setColorFilter(activity.getResources().getColor(R.color.Green));
                holder.gatePassButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getInstance().logEventWithExtras("PageOpen", "DomesticStaff-notifyGatePass", new HashMap<>());
                        Intent intent = new Intent(activity.getApplicationContext(), GatePassActivity.class);
                        // Only the first gate pass, when there is one, goes with the intent; the
                        // help model itself is always passed.
                        if (helpModel.getGatePass() != null && helpModel.getGatePass().size() > 0) {
                            intent.putExtra("bundleGatePass", (Parcelable) helpModel.getGatePass().get(0));
                        }
                        intent.putExtra("bundleListModel", helpModel);
                        activity.startActivity(intent);
                        AppHelper.getInstance().logEventWithExtras("GatePass", "IssueGatePass-help", new HashMap<>());
                    }
                });
            }

            // Tapping the details area opens the profile screen for this help, with
            // bundleInviteHelp set to false.
            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getApplicationContext(), ProfileActivity.class);
                    intent.putExtra("bundleInviteHelp", false);
                    intent.putExtra("bundleListModel", helpModel);
                    activity.startActivity(intent);
                }
            });

            // With a photo URL, Glide shows the default-user placeholder while loading and a tap
            // opens a full preview; without one, the default drawable itself is loaded.
            if (helpModel.getPerson().getPhoto() != null) {
                com.bumptech.glide.Glide.with(activity).setDefaultRequestOptions(
                        AppHelper.getInstance().getPlaceholderOptions().placeholder(R.drawable.ic_default_user)
                ).load(helpModel.getPerson().getPhoto()).apply(ImageRequestOptions.defaultOptions()).into(holder.photoImage);
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getInstance().showImagePreview(activity, helpModel.getPerson().getPhoto());
                    }
                });
            } else {
                com.bumptech.glide.Glide.with(activity).setDefaultRequestOptions(AppHelper.getInstance().getPlaceholderOptions()).load(R.drawable.ic_default_user).apply(ImageRequestOptions.defaultOptions()).into(holder.photoImage);
                // The empty listener replaces any preview listener left on a recycled holder by a
                // row that had a photo.
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            if (holder.callButtonLayout != null) {
                holder.callButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getInstance().logEventWithExtras("DomesticStaff", "CallHelp", new HashMap<>());
                        // A phone number goes to the host's callHelp; a missing person or number
                        // shows an alert instead of placing a call.
                        if (helpModel.getPerson() != null && helpModel.getPerson().getPhone() != null) {
                            listener.callHelp(helpModel.getPerson().getPhone());
                        } else {
                            AppHelper.getInstance().showUniqueAlert("Number is not assigned", activity);
                        }

                    }
                });
            }

            // Boolean.valueOf is true only for the text "true" in any case, so an unset preference
            // counts as enabled and any other stored text as disabled.
            Boolean payNowEnabled = Boolean.valueOf(PrefsManager.getInstance().getString(activity, "enablePayNowForServices", "true"));
            AppHelper.getInstance();
            AppHelper.isFeatureEnabled("DAILY_HELP_PAY", payNowEnabled);

            if (holder.shareLayout != null) {
                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getInstance().logEventName("added_service_share");
                        // The result comes back asynchronously through onCallBack, tagged
                        // "ShortenUrl_profile", which shares the message text it receives.
                        new ApiRepository(activity, DailyHelpsAdapter.this, "ShortenUrl_profile").createServiceShortUrl(helpModel.getId(), helpModel.getPerson().getName(), helpModel.getAttributes().getType(), "DAILY_HELP", "g/profiledailyhelp");
                    }
                });
            }

            if (holder.typeBadge != null) {
                // mutate gives this badge its own drawable state, so recolouring it does not
                // recolour other views sharing the same background; the background must be a
                // GradientDrawable or the cast fails.
                GradientDrawable badge = (GradientDrawable) holder.typeBadge.getBackground().mutate();

                int color = AppHelper.getRoleColor(helpModel.getAttributes().getType(),activity);

                badge.setColor(color);
                // A null attributes object or null type is looked up as an empty string; the type
                // is uppercased before the lookup and the display name is uppercased again after
                // it.
                holder.typeBadge.setText(
                        AppHelper.getInstance().getTypeDisplayName(
                                        helpModel.getAttributes() != null &&
                                                helpModel.getAttributes().getType() != null
                                                ? helpModel.getAttributes().getType().toUpperCase() : ""
                                ).toUpperCase()

                );
            }

            if (holder.muteButton != null) {
                holder.muteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getInstance().logEventWithExtras("DomesticStaff", "MuteNotification", new HashMap<>());
                        // Setting the level to "loading" before calling the host makes the next
                        // bind hide both mute buttons until the host stores the real level; doMute
                        // is true here.
                        helpModel.getAttributes().setNotificationLevel("loading");
                        listener.updateNotificationLevel(helpModel, true);
                    }
                });
            }

            if (holder.unmuteButton != null) {
                holder.unmuteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getInstance().logEventWithExtras("DomesticStaff", "UnmuteNotification", new HashMap<>());
                        // This path asks for confirmation first; only Yes sets "loading" and calls
                        // the host with doMute false, while Cancel just closes the dialog.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setMessage("Do you really want to mute the notification ?");
                        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                helpModel.getAttributes().setNotificationLevel("loading");
                                listener.updateNotificationLevel(helpModel, false);
                            }
                        });
                        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                });
            }


            // Mapping, all ignoring case: null, empty or "NONE" shows the mute button; "APARTMENT"
            // shows the unmute button; "loading" hides both while a change is pending.
            if (helpModel.getAttributes().getNotificationLevel() != null && !helpModel.getAttributes().getNotificationLevel().equalsIgnoreCase("") && !helpModel.getAttributes().getNotificationLevel().equalsIgnoreCase("NONE")) {
                if (helpModel.getAttributes().getNotificationLevel().equalsIgnoreCase("APARTMENT")) {
                    holder.unmuteButton.setVisibility(View.VISIBLE);
                    holder.muteButton.setVisibility(View.GONE);
                } else if (helpModel.getAttributes().getNotificationLevel().equalsIgnoreCase("loading")) {
                    holder.unmuteButton.setVisibility(View.GONE);
                    holder.muteButton.setVisibility(View.GONE);
                }
            } else {
                holder.unmuteButton.setVisibility(View.GONE);
                holder.muteButton.setVisibility(View.VISIBLE);
            }



            if (holder.removeButton != null) {
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup has one entry; choosing it logs the event and asks the host to
                        // remove this help, and the handler returns true to mark the click as
                        // consumed.
                        PopupMenu popup = new PopupMenu(activity, v);
                        popup.getMenu().add("Remove from flat");
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals("Remove from flat")) {
                                    AppHelper.getInstance().logEventWithExtras("DomesticStaff", "RemoveHelp", new HashMap<>());
                                    if (item.getTitle().toString().equalsIgnoreCase("Remove from flat")) {
                                        listener.removeHelp(helpModel);
                                    }
                                }
                                return true;
                            }
                        });
                        popup.show();
                    }
                });
            }

            // May be null when the help has no apartments in the current society; the steps below
            // treat that as zero flats.
            List<Apartment> apartments = getApartmentsForSociety(helpModel.getApartments());


            if (holder.flatCountText != null) {
                int totalApartments = 0;
                if (apartments != null) {
                    totalApartments = apartments.size();
                }
                // Singular for zero and one, plural above: 0 gives "0 Flat", 1 gives "1 Flat", 3
                // gives "3 Flats".
                if (totalApartments <= 1) {
                    holder.flatCountText.setText(totalApartments + " Flat");
                } else {
                    holder.flatCountText.setText(totalApartments + " Flats");
                }
            }

            String currentApartments = null;
            // flats is filled only inside the names branch below, so a layout without the names
            // view hands an empty list to the drop-down.
            List<String> flats = new ArrayList<>();

            if (holder.apartmentNamesText != null) {
                if (apartments != null) {
                    // Names are joined with ", ", e.g. apartments A-101 and B-202 give "A-101,
                    // B-202"; no apartments give "--".
                    for (Apartment apartment : apartments) {
                        flats.add(apartment.getName());
                        if (currentApartments != null && currentApartments.length() > 0) {
                            currentApartments += ", " + apartment.getName();
                        } else {
                            currentApartments = apartment.getName();
                        }
                    }
                }

                if (currentApartments != null && currentApartments.length() > 0) {
                    holder.apartmentNamesText.setText(currentApartments);
                } else {
                    holder.apartmentNamesText.setText("--");
                }

            }
            // The drop-down always receives the collected flat names, and the apartment row is
            // then always hidden.
            holder.flatDropDown.showFlats(flats, "Flat", "No Apartment");
            holder.apartmentLayout.setVisibility(View.GONE);


            // The visitor block appears when any one of the mask flag, temperature or health value
            // is present, and is hidden only when all three are absent.
            if (helpModel.getVisitorWearMask() != null || !TextUtils.isEmpty(helpModel.getVisitorTemperature()) || !TextUtils.isEmpty(helpModel.getVisitorHealthValue())) {
                holder.visitorInfoLayout.setVisibility(View.VISIBLE);

                //temperature
                if (!TextUtils.isEmpty(helpModel.getVisitorTemperature()) && !"NA".equalsIgnoreCase(helpModel.getVisitorTemperature())) {
                    holder.temperatureRow.setVisibility(View.VISIBLE);
                    holder.temperatureText.setText(String.format("%s : %s", AppHelper.getInstance().getScaleTypeLabel(), helpModel.getVisitorTemperature()));
                } else {
                    holder.temperatureText.setText(String.format("%s : %s", AppHelper.getInstance().getScaleTypeLabel(), "NA"));
                }

                //mask layout
                if (helpModel.getVisitorWearMask() != null) {
                    holder.maskRow.setVisibility(View.VISIBLE);
                    holder.maskIcon.setVisibility(View.VISIBLE);
                    holder.maskText.setText(String.format(":"));

                    if (helpModel.getVisitorWearMask()) {
                        holder.maskIcon.setImageResource(R.drawable.ic_check_circle);
                        holder.maskIcon.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.Green), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.maskIcon.setImageResource(R.drawable.ic_cancel_circle);
                        holder.maskIcon.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.orange_health), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    holder.maskText.setText(String.format(": NA"));
                    holder.maskIcon.setVisibility(View.GONE);
                }

                //health layout
                String healthServerString = helpModel.getVisitorHealthValue();
                // An empty health value hides the row; otherwise HealthCheckView turns the server
                // string into the colour and label that are shown.
                if (TextUtils.isEmpty(healthServerString)) {
                    holder.healthLayout.setVisibility(View.GONE);
                } else {
                    holder.healthLayout.setVisibility(View.VISIBLE);
                    HealthCheckView hcv = new HealthCheckView(holder.itemView.getContext());
                    HealthCheckView.HealthStatus status = hcv.getHealthStatus(healthServerString);
                    holder.healthIcon.setColorFilter(status.getColor());
                    holder.healthText.setText(status.getLabel());
                }
            } else {
                holder.visitorInfoLayout.setVisibility(View.GONE);
            }

        } else if (helpModel.getViewType() == 2) {
            // On the placeholder card the whole row opens the visitor form through the host
            // listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openVisitorForm();
                }
            });

            holder.placeholderImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return helps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In simple mode the default type from RecyclerView.Adapter, which is 0, is returned;
        // otherwise the model's own view type, which onCreateViewHolder uses to pick the layout.
        if (useSimpleLayout) {
            return super.getItemViewType(position);
        } else {
            return helps.get(position).getViewType();
        }
    }

    /**
     * Actions the adapter cannot do itself are handed to the host: placing a call, removing a
     * help, changing its notification level and opening the visitor form.
     */
    interface SolreMexListener {
        void callHelp(String phone);

        void removeHelp(DailyHelps helpModel);

        void updateNotificationLevel(DailyHelps helpModel, boolean doMute);

        void openVisitorForm();
    }

    /**
     * Takes a raw List to match getHelps; it only swaps the reference and notifies nothing, so the
     * RecyclerView shows the new rows only after the caller signals a change.
     */
    public void setHelps(List helps) {
        this.helps = helps;
    }


    //ENTRY POINT FOR BANNER LOAD
    private void loadBanner(@NonNull SolreMexViewHolder holder) {
        // The lock is the adapter itself; the holder's absolute adapter position decides which
        // banner the manager returns for the "DAILY_HELP" list, and only the first item of the
        // returned pair is used.
        synchronized (this) {
            int position = holder.getAbsoluteAdapterPosition();
            LinearLayoutCompat bannerContainer = holder.bannerContainer;
            Pair<WebBannerItem, Boolean> pair = WebBannerManager.getNextBannerItem(
                    position, "DAILY_HELP",
                    false);

            if (pair != null) {
                WebBannerItem bannerItem = pair.getFirst();
                // A banner needs a non-empty URL to be shown; its height is applied unless it is
                // null or -1, in which case the container keeps its layout height.
                if (bannerItem != null && !TextUtils.isEmpty(bannerItem.getUrl())) {
                    bannerContainer.setVisibility(View.VISIBLE);

                    if (bannerItem.getHeight() != null && bannerItem.getHeight().intValue() != -1) {
                        TextViewUtils.setHeight(bannerContainer, bannerItem.getHeight());
                    }

                    // Combining the URL's UUID with the insert index means the same URL used at
                    // two different indexes gets two separate web views.
                    String key = AppUtils.toNameUuid(bannerItem.getUrl()) + "_" + bannerItem.getIndexToAdd();

                    // Posting to a Handler on the current thread's looper defers the view swap
                    // until after the attach callback has returned.
                    new Handler().post(() -> addBannerView(key, bannerContainer, bannerItem));

                } else {
                    // Both hide paths matter for recycled holders, which may still show a banner
                    // from an earlier position.
                    bannerContainer.setVisibility(View.GONE);
                }
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }


    private void addBannerView(String key, LinearLayoutCompat container, WebBannerItem bannerItem) {
        // The container is cleared first, so it never holds more than the one banner view added
        // below.
        container.removeAllViews();
        if (bannerViews.containsKey(key)) {
            // A view can have only one parent, so a cached web view is detached from the row that
            // last showed it before being added here; without that, addView would throw.
            TextViewUtils.removeFromParent(bannerViews.get(key));
            container.addView(
                    bannerViews.get(key)
            );
        } else {
            // The analytics event fires only when a key's view is first created, not on reuse.
            if (!TextUtils.isEmpty(bannerItem.getGa())) {
                AppHelper.getInstance().logEventName(bannerItem.getGa());
            }
            BridgeWebView w = createBannerWebView(container, bannerItem);
            container.addView(w);
            bannerViews.put(key, w);
        }
    }

    /**
     * Builds a banner web view, starts loading its URL when there is one, and routes page
     * callbacks: hybrid pages open through CarouselHelper with the activity, native pages through
     * CarouselHelper with the web view's context, each logging its own click event first.
     */
    private BridgeWebView createBannerWebView(LinearLayoutCompat bannerContainer, WebBannerItem bannerItem) {
        BridgeWebView w = new BridgeWebView(bannerContainer.getContext());

        if (bannerItem.getUrl() != null) {
            w.loadUrl(bannerItem.getUrl());
        }

        w.setWebCallBackListener(new BridgeWebView.WebCallBackListener() {
            @Override
            public void loadHybridPage(String screenName) {
                AppHelper.getInstance().logEventName("daily_help_web_banner_click_hybrid");
                if (activity != null && !TextUtils.isEmpty(screenName)) {
                    CarouselHelper helper = new CarouselHelper();
                    helper.openUrl(screenName, activity);
                }
            }

            @Override
            public void loadNativePage(String screenName) {
                AppHelper.getInstance().logEventName("daily_help_web_banner_click_native");
                if (!TextUtils.isEmpty(screenName) && w.getContext() != null) {
                    CarouselHelper helper = new CarouselHelper();
                    helper.startActivityByName(screenName, w.getContext());
                }
            }
        });

        return w;
    }

}
