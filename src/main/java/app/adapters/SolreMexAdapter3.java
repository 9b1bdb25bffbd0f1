/*
 * Binds a list of DailyHelps entries to RecyclerView rows. Legacy mode uses one layout for every
 * row; otherwise each entry's own view type picks either an empty-state card (type 2) or a full
 * profile card. For a full card (type 0), onBindViewHolder fills in the name, rating, today's
 * attendance, the flats that match the current society and the visitor health readings. It also
 * wires click handlers that pass actions such as calling, muting, removal, gate pass and profile
 * back to the owning MySolreMexActivity. When banners are enabled, each row that attaches to the
 * window asks WebBannerManager for a banner at its position and shows it in a BridgeWebView held
 * in webViewCache. Share requests return through onCallBack, and the hintShown flag is shared by
 * all rows.
 */
package app.adapters;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.banner2.WebBannerManager;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.AppUtils;
import app.util.BridgeWebView;
import app.util.DoorUtilities;
import app.util.HealthCheckView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.activities.MySolreMexActivity;
import com.app.nobrokerhood.activities.ProfileActivity;
import com.app.nobrokerhood.fragments.AttendanceDialogFragment;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.Attendance;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.HelpApartmentModel;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.models.WebBannerItem;
import com.app.nobrokerhood.utilities.DropDownView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import prefs.PrefsManager;
import imaging.ImageRequestOptions;
import views.TextViewUtils;

/**
 * The adapter is also its own ApiRepository.ApiCallback, so every share request from any row
 * reports to the single onCallBack method below.
 */
public class SolreMexAdapter3 extends RecyclerView.Adapter<SolreMexAdapter3.SolreMexViewHolder> implements ApiRepository.ApiCallback {

    public String filterText = "";

    /**
     * This is the backing list that getItemCount, getItemViewType and onBindViewHolder read by
     * position. Only the reference is stored, so changes made by the caller show up here once the
     * RecyclerView is told to refresh.
     */
    private List<DailyHelps> helpList;

    /**
     * When true, every row uses the legacy layout and the default view type from
     * RecyclerView.Adapter, so the per-item view types are ignored.
     */
    private boolean legacyMode = false;

    private MySolreMexActivity activity;
    /**
     * Shared by every row rather than kept per holder. The first bind of a not-present card sets
     * it to true after expanding that card's details panel, so later not-present cards start
     * without that automatic expansion.
     */
    public Boolean hintShown = false;
    /**
     * Maps a banner key, built as a name UUID of the URL plus "_" plus the insertion index, to the
     * BridgeWebView created for it. Views live here for as long as the adapter does, so a banner
     * that scrolls out and back in is reattached rather than reloaded.
     */
    private final HashMap<String, BridgeWebView> webViewCache = new HashMap<>();
    /**
     * Read once in the constructor, so a later change to the WebBannerManager setting does not
     * affect an adapter that already exists.
     */
    private final boolean bannerEnabled;


    /**
     * Stores the list reference, the owning activity and the mode flag. The banner flag is
     * captured here before any row is created.
     */
    public SolreMexAdapter3(List<DailyHelps> HelpList, MySolreMexActivity context,
                             boolean EnableLegacyMode) {
        bannerEnabled = WebBannerManager.isSolreMexBannerEnabled();
        this.helpList = HelpList;
        activity = context;
        legacyMode = EnableLegacyMode;
    }

    /**
     * Looks up all child views once per inflated row. The empty-state and legacy layouts may not
     * contain every id, and findViewById returns null for an id that is missing, which is why
     * binding checks several of these fields for null before using them.
     */
    public class SolreMexViewHolder extends RecyclerView.ViewHolder {
        public ImageView emptyIcon;

        public SolreMexViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.nameText);
            profileLayout = view.findViewById(R.id.profile_layout);
            gatePassButton = view.findViewById(R.id.gate_pass_button);
            photoView = view.findViewById(R.id.photoView);
            // Only the empty-state card (view type 2) uses this icon.
            emptyIcon = view.findViewById(R.id.empty_icon);
            // This container receives the web banner in loadBanner and showBanner, and it is
            // hidden when no banner applies to the row.
            bannerContainer = view.findViewById(R.id.banner_container);
            callButton = view.findViewById(R.id.call_button);
            shareButton = view.findViewById(R.id.share_button);
            typeText = view.findViewById(R.id.typeText);
            subtitleText = view.findViewById(R.id.subtitleText);
            ratingCountText = view.findViewById(R.id.ratingCountText);
            ratingBar = view.findViewById(R.id.ratingBar);
            muteButton = view.findViewById(R.id.Mute_Button);
            unmuteButton = view.findViewById(R.id.Unmute_Button);
            moreMenuButton = view.findViewById(R.id.DailyHelperMore);
            flatCountText = view.findViewById(R.id.flatCount);
            attendanceStatusText = view.findViewById(R.id.attendanceStatus);
            attendanceIcon = view.findViewById(R.id.attendanceImageView);
            hiddenSection = view.findViewById(R.id.hiddenSection);
            attendanceBadge = view.findViewById(R.id.attendanceBadge);
            attendanceTimeText = view.findViewById(R.id.attendanceTime);
            moreAttendancesText = view.findViewById(R.id.attendanceMore);
            flatNamesText = view.findViewById(R.id.flatNames);
            dropDown = view.findViewById(R.id.dropDown);
            // Visitor info views
            maskIcon = view.findViewById(R.id.maskImageView);
            temperatureText = view.findViewById(R.id.tempRecord);
            visitorInfoLayout = view.findViewById(R.id.visitorInfoLayout);
            maskLayout = view.findViewById(R.id.maskLayout);
            temperatureLayout = view.findViewById(R.id.temperatureLayout);
            maskText = view.findViewById(R.id.maskRecord);
            healthContainer = view.findViewById(R.id.healthContainer);
            healthIcon = view.findViewById(R.id.healthImageView);
            healthText = view.findViewById(R.id.healthRecord);
            arrowIcon = view.findViewById(R.id.imageArrow);
            detailsPanel = view.findViewById(R.id.lowerPart);
        }


        public RelativeLayout profileLayout;
        public TextView nameText;
        public ImageView photoView;
        public View gatePassButton;
        public TextView typeText;
        public View callButton;
        public View shareButton;
        public RatingBar ratingBar;
        public TextView ratingCountText;
        public TextView subtitleText;
        private DropDownView dropDown;
        public TextView attendanceTimeText;
        public TextView attendanceStatusText;
        public TextView moreAttendancesText;
        public TextView flatCountText;
        public TextView flatNamesText;
        public ImageView attendanceIcon;
        public ImageView attendanceBadge;
        public ImageView muteButton;
        public ImageView unmuteButton;
        public ImageView moreMenuButton;
        public LinearLayout hiddenSection;

        // Visitor info fields
        public LinearLayout visitorInfoLayout;
        public RelativeLayout maskLayout;
        public RelativeLayout temperatureLayout;
        public TextView maskText;
        public TextView temperatureText;
        public ImageView maskIcon;
        private LinearLayout healthContainer;
        private ImageView healthIcon;
        private TextView healthText;
        public AppCompatImageView arrowIcon;
        public ConstraintLayout detailsPanel;
        public LinearLayoutCompat bannerContainer;

    }

    @Override
    public int getItemCount() {
        // The count covers every entry, including empty-state entries, because each one takes a
        // row of its own.
        return helpList.size();
    }

    /**
     * Replaces the list reference only. Nothing here notifies the RecyclerView, so rows keep
     * showing the old data until a notify call is made.
     */
    public void setHelpList(List<DailyHelps> list) {
        this.helpList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0 for every position, so in legacy mode
        // onCreateViewHolder never reaches the switch below.
        if (legacyMode) {
            return super.getItemViewType(position);
        }
        else {
            // In normal mode the model decides the row type. Type 2 inflates the empty-state
            // layout and every other value inflates the outer profile layout, but onBindViewHolder
            // fills in content only for types 0 and 2.
            return helpList.get(position).getViewType();
        }
    }

    @Override
    public SolreMexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (legacyMode) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.daily_help_cell_legacy, parent, false);
        } else {
            // The default branch appears first, but Java matches by value rather than by order, so
            // a view type of 2 still selects the empty-state layout.
            switch (viewType) {
                default:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.daily_help_cell_outer, parent, false);
                    break;

                case 2:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.daily_help_empty_state, parent, false);
                    break;
            }
        }
        return new SolreMexViewHolder(view);
    }

    /**
     * The banner is loaded when a row appears rather than when it is bound. This way the banner
     * slot follows the row's current adapter position each time it comes back on screen. When
     * banners are disabled the method returns before doing anything else.
     */
    @Override
    public void onViewAttachedToWindow(SolreMexViewHolder holder) {
        if (!bannerEnabled) {
            return;
        }
        loadBanner(holder);
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Runs under the adapter's monitor. It asks WebBannerManager for the banner that belongs at
     * this row's absolute position in the "DAILY_HELP" placement. The container is shown only when
     * a banner with a non-empty URL comes back, and it is hidden in both other cases, so a
     * recycled row never keeps a stale banner slot visible.
     */
    private void loadBanner(SolreMexViewHolder holder) {
        synchronized (this) {
            int position = holder.getAbsoluteAdapterPosition();
            LinearLayoutCompat bannerContainer = holder.bannerContainer;
            Pair<WebBannerItem, Boolean> webBannerItemAndIsLast = WebBannerManager.getNextBannerItem(position, "DAILY_HELP", false);
            if (webBannerItemAndIsLast != null) {
                WebBannerItem webBannerItem = webBannerItemAndIsLast.getFirst();
                if (webBannerItem != null && !TextUtils.isEmpty(webBannerItem.getUrl())) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    // A missing height or a height of -1 leaves the container at the height its
                    // layout gives it. Any other value is applied before the web view is added.
                    if (webBannerItem.getHeight() != null && webBannerItem.getHeight() != -1) {
                        TextViewUtils.setHeight(bannerContainer, webBannerItem.getHeight());
                    }
                    // Including the insertion index means the same URL placed at two indexes, such
                    // as 2 and 5, gets two separate keys and two separate web views, so each
                    // container gets a view of its own.
                    String cacheKey = AppUtils.toNameUuid(webBannerItem.getUrl()) + "_" + webBannerItem.getIndexToAdd();
                    // The Handler is created on the thread that delivers attach callbacks. Posting
                    // therefore defers showBanner until after the current attach and layout pass,
                    // instead of changing children while the row is being attached.
                    Handler handler = new Handler();
                    handler.post(() -> showBanner(cacheKey, bannerContainer, webBannerItem));
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }

            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the container first so that only one banner view is ever inside it. The analytics
     * event named by the banner's ga field fires only when a key's web view is first created, not
     * each time a cached view is reused.
     */
    private void showBanner(String cacheKey, LinearLayoutCompat bannerContainer, WebBannerItem webBannerItem) {
        bannerContainer.removeAllViews();
        if (webViewCache.containsKey(cacheKey)) {
            // Reuse the cached web view in this container
            TextViewUtils.removeFromParent(webViewCache.get(cacheKey));
            bannerContainer.addView(webViewCache.get(cacheKey));
        } else {
            if (!TextUtils.isEmpty(webBannerItem.getGa())) {
                DoorUtilities.getInstance2().logEventName(webBannerItem.getGa());
            }
            BridgeWebView webView = createBannerWebView(bannerContainer, webBannerItem);
            bannerContainer.addView(webView);
            webViewCache.put(cacheKey, webView);
        }
    }

    /**
     * Builds a BridgeWebView with the container's context and starts loading the banner URL. It
     * then installs a listener that routes clicks from the page either to a hybrid URL opened with
     * the activity, or to a native screen started by name with the web view's own context.
     */
    private BridgeWebView createBannerWebView(LinearLayoutCompat wrapper, WebBannerItem currentBanner) {
        BridgeWebView webView = new BridgeWebView(wrapper.getContext());
        if (currentBanner.getUrl() != null) {
            webView.loadUrl(currentBanner.getUrl());
        }
        webView.setWebCallBackListener(new BridgeWebView.WebCallBackListener() {
            @Override
            public void loadHybridPage(String url) {
                // The click event is logged before the URL check, so it is recorded even when the
                // page passes an empty URL and nothing opens.
                DoorUtilities.getInstance2().logEventName("daily_help_web_banner_click_hybrid");
                if (activity != null && !TextUtils.isEmpty(url)) {
                    new CarouselHelper().openUrl(url, activity);
                }
            }

            @Override
            public void loadNativePage(String page) {
                // As with hybrid clicks, the event is logged even when the page name is empty and
                // no screen is started.
                DoorUtilities.getInstance2().logEventName("daily_help_web_banner_click_native");
                if (!TextUtils.isEmpty(page) && webView.getContext() != null) {
                    new CarouselHelper().startActivityByName(page, webView.getContext());
                }
            }
        });
        return webView;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(SolreMexViewHolder holder, int position) {

        AppLogger.debug("devlog", "onBindViewHolder position " + position);
        if (legacyMode) {
        }
        else {
            // A null entry returns before anything is bound, so a recycled holder keeps whatever
            // content it last showed.
            final DailyHelps solreMex = helpList.get(position);
            if (solreMex == null) return;
            switch (solreMex.getViewType()) {
                case 0:
                    // The badge is hidden first and turned on again only for a person who is still
                    // inside, so a recycled row does not keep a badge from an earlier entry.
                    if (holder.attendanceBadge != null) holder.attendanceBadge.setVisibility(View.GONE);
                    holder.nameText.setText(solreMex.getPerson().getName());
                    // The average is cast to float for the RatingBar and the total is shown in
                    // parentheses; for example, avg 4.5 with tot 12 shows four and a half stars
                    // and "(12)". A missing rating shows zero stars and "(0)".
                    if (solreMex.getRating() != null) {
                        holder.ratingBar.setRating((float) solreMex.getRating().getAvg());
                        holder.ratingCountText.setText("(" + (solreMex.getRating().getTot()) + ")");
                    } else {
                        holder.ratingBar.setRating(0);
                        holder.ratingCountText.setText("(" + 0 + ")");
                    }
                    // Stays false unless the first attendance entry has an in-time and no
                    // out-time. This flag later decides the colours and what the gate pass button
                    // does.
                    boolean presentStatus = false;
                    if (solreMex.getAttendances() == null || solreMex.getAttendances().size() == 0) {
                        holder.attendanceTimeText.setText("Has not come yet");
                    } else {
                        if (solreMex.getAttendances() != null && solreMex.getAttendances().size() > 0) {
                            // Only the first attendance entry is shown. The times are epoch
                            // milliseconds passed to SimpleDateFormat.format, where "hh:mma" gives
                            // 12-hour time with an AM/PM marker in the default locale and time
                            // zone. For example, in-time 9:05 with no out-time becomes "09:05AM -
                            // Still Inside", and an entry that also has an out-time becomes
                            // "09:05AM - 05:30PM".
                            if ((solreMex.getAttendances().get(0)).getInTime() != 0
                                    && (solreMex.getAttendances().get(0)).getOutTime() == 0) {
                                String text = new SimpleDateFormat("hh:mma")
                                        .format(solreMex.getAttendances().get(0).getInTime()) + " " + "- Still Inside";
                                holder.attendanceTimeText.setText(text);
                                holder.attendanceBadge.setVisibility(View.VISIBLE);
                                presentStatus = true;
                            } else {
                                String str = new SimpleDateFormat("hh:mma")
                                        .format((solreMex.getAttendances().get(0).getInTime()))
                                        + " - " + new SimpleDateFormat("hh:mma")
                                        .format((solreMex.getAttendances().get(0)).getOutTime());
                                holder.attendanceTimeText.setText(str);
                            }
                        }
                    }
                    // The link counts every entry after the first one shown, so three attendances
                    // give "+ 2 more". With one entry or none, the link is hidden and its listener
                    // removed, so a recycled row cannot open a stale dialog.
                    if (solreMex.getAttendances() == null || solreMex.getAttendances().size() <= 1) {
                        holder.moreAttendancesText.setVisibility(View.GONE);
                        holder.moreAttendancesText.setOnClickListener(null);
                    } else {
                        holder.moreAttendancesText.setVisibility(View.VISIBLE);
                        int count = solreMex.getAttendances().size() - 1;
                        holder.moreAttendancesText.setText("+ " + count + " more");
                        holder.moreAttendancesText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (solreMex != null &&
                                        solreMex.getAttendances() != null &&
                                        solreMex.getAttendances().size() > 0) {
                                    // Builds today's label for the dialog. Date.getYear counts
                                    // years since 1900, so 1900 is added back. Date.getMonth is
                                    // zero-based, so it indexes MONTH_NAMES directly. The dialog
                                    // receives the full attendance list, not just the entries
                                    // after the first.
                                    Date currentDate = new Date();
                                    int day = currentDate.getDate();
                                    int year = 1900 + currentDate.getYear();
                                    String selectedDate = day + " " + ApiUrls.MONTH_NAMES[currentDate.getMonth()] + " " + year;
                                    AttendanceDialogFragment attendanceDialogFragment = new AttendanceDialogFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("date", selectedDate);
                                    bundle.putParcelableArrayList("list", solreMex.getAttendances());
                                    attendanceDialogFragment.setArguments(bundle);
                                    attendanceDialogFragment.show(activity.getSupportFragmentManager(), "AttendanceDialogFragment");
                                }
                            }
                        });
                    }
                    // A person who is not present gets red status colouring and a visible arrow.
                    // The gate pass button then only expands or collapses the details panel, and
                    // the first such card bound after the adapter is created opens that panel
                    // automatically once.
                    if (!presentStatus) {
                        holder.attendanceStatusText.setTextColor(activity.getResources().getColor(R.color.red_primary));
                        holder.attendanceIcon.setColorFilter(activity.getResources().getColor(R.color.red_primary));
                        holder.arrowIcon.setVisibility(View.VISIBLE);
                        if (!hintShown) {
                            holder.detailsPanel.setVisibility(View.VISIBLE);
                            hintShown = true;
                        }
                        holder.gatePassButton.setOnClickListener(view -> {
                            toggleDetails(holder, view);
                        });
                    } else {
                        // A person who is present gets green colouring and no arrow. The same
                        // button now opens GatePassActivity with the whole model and, when one
                        // exists, the first gate pass in the list.
                        holder.attendanceStatusText.setTextColor(activity.getResources().getColor(R.color.greetings_green));
                        holder.attendanceIcon.setColorFilter(activity.getResources().getColor(R.color.greetings_green));
                        holder.arrowIcon.setVisibility(View.GONE);
                        holder.arrowIcon.setOnClickListener(null);
                        holder.gatePassButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoorUtilities.getInstance2().logEventWithExtras("PageOpen", "DomesticStaff-notifyGatePass", new HashMap<>());
                                Intent i = new Intent(activity.getApplicationContext(), GatePassActivity.class);
                                if (solreMex.getGatePass() != null && solreMex.getGatePass().size() > 0)
                                    i.putExtra("bundleGatePass", (Parcelable) solreMex.getGatePass().get(0));
                                i.putExtra("bundleListModel", solreMex);
                                activity.startActivity(i);
                                DoorUtilities.getInstance2().logEventWithExtras("GatePass", "IssueGatePass-help", new HashMap<>());
                            }
                        });
                    }
                    // Opens the profile screen for this entry, with the invite flag set to false.
                    holder.profileLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(activity.getApplicationContext(), ProfileActivity.class);
                            i.putExtra("bundleInviteHelp", false);
                            i.putExtra("bundleListModel", solreMex);
                            activity.startActivity(i);
                        }
                    });
                    // With a photo URL, Glide loads it with the guard drawable as its placeholder,
                    // and tapping the photo opens a preview. Without one, the guard drawable is
                    // loaded directly and an empty listener replaces any preview listener left on
                    // a recycled holder.
                    if (solreMex.getPerson().getPhoto() != null) {
                        Glide.with(activity)
                                .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions().n(R.drawable.dp_guard))
                                .load(solreMex.getPerson().getPhoto())
                                .apply(ImageRequestOptions.defaultOptions()).into(holder.photoView);
                        holder.photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoorUtilities.getInstance2().showImagePreview(activity, solreMex.getPerson().getPhoto());
                            }
                        });
                    } else {
                        Glide.with(activity)
                                .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions())
                                .load(R.drawable.dp_guard)
                                .apply(ImageRequestOptions.defaultOptions()).into(holder.photoView);
                        holder.photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    // A missing person or phone number shows an alert instead of passing a null
                    // number to callNumber.
                    if (holder.callButton != null) {
                        holder.callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoorUtilities.getInstance2().logEventWithExtras("DomesticStaff", "CallHelp", new HashMap<>());
                                if (solreMex.getPerson() != null && solreMex.getPerson().getPhone() != null) {
                                    activity.callNumber(solreMex.getPerson().getPhone());
                                } else
                                    DoorUtilities.getInstance2().showUniqueAlert("Number is not assigned", activity);
                            }
                        });
                    }
                    // The preference is stored as a string with "true" as its default.
                    // Boolean.valueOf returns true only for "true" in any letter case, so any
                    // other stored text counts as false.
                    Boolean enablePayNowForServicesFlag = Boolean.valueOf(
                            PrefsManager.getInstance().getString(activity, "enablePayNowForServices", "true"));
                    DoorUtilities.getInstance2().isFeatureEnabled(
                            "DAILY_HELP_PAY",
                            enablePayNowForServicesFlag);
                    // Each tap builds a new ApiRepository tagged "ShortenUrl_profile" with this
                    // adapter as its callback. It requests a short link for this entry's id, name
                    // and type, and the result arrives in onCallBack.
                    if (holder.shareButton != null) {
                        holder.shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoorUtilities.getInstance2().logEventName("added_service_share");
                                (new ApiRepository(activity, SolreMexAdapter3.this, "ShortenUrl_profile"))
                                        .createServiceShortUrl(solreMex.getId(), solreMex.getPerson().getName(),
                                                solreMex.getAttributes().getType(), "DAILY_HELP", "g/profiledailyhelp");
                            }
                        });


                    }
                    // mutate gives this view its own copy of the background drawable, so tinting
                    // it with the role colour does not recolour other views that share the same
                    // drawable. The label is the display name of the upper-cased type, or of an
                    // empty string when the type is missing.
                    if (holder.typeText != null) {
                        ((GradientDrawable) holder.typeText.getBackground().mutate()).setColor(DoorUtilities.getRoleColor(solreMex.getAttributes().getType(), activity));
                        holder.typeText.setText(DoorUtilities.getInstance2().getTypeDisplayName(solreMex.getAttributes() != null && solreMex.getAttributes().getType() != null ? solreMex.getAttributes().getType().toUpperCase() : "").toUpperCase());
                    }

                    // Sets the level to "loading" on the model before asking the activity to
                    // change it. A rebind while the request is pending then hides both buttons,
                    // which prevents a second tap.
                    if (holder.muteButton != null) {
                        holder.muteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoorUtilities.getInstance2().logEventWithExtras("DomesticStaff", "MuteNotification", new HashMap<>());
                                solreMex.getAttributes().setNotificationLevel("loading");
                                activity.updateNotificationLevel(solreMex, true);

                            }
                        });
                    }

                    // Asks for confirmation before changing the level. "Yes" sets the model to
                    // "loading" and asks the activity for the change with false; "Cancel" only
                    // dismisses the dialog.
                    if (holder.unmuteButton != null) {
                        holder.unmuteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoorUtilities.getInstance2().logEventWithExtras("DomesticStaff", "UnmuteNotification", new HashMap<>());
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                alertDialogBuilder.setMessage("Do you really want to mute the notification ?");
                                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        solreMex.getAttributes().setNotificationLevel("loading");
                                        activity.updateNotificationLevel(solreMex, false);
                                    }
                                });
                                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        });
                    }
                    // This maps the level to the buttons. Null, empty or "NONE" shows mute and
                    // hides unmute. "APARTMENT" shows unmute and hides mute. "loading" hides both.
                    // Any other value changes neither button, so they keep the visibility of the
                    // previous bind.
                    if (solreMex.getAttributes().getNotificationLevel() != null && !solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("") && !solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("NONE")) {
                        if (solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("APARTMENT")) {
                            holder.unmuteButton.setVisibility(View.VISIBLE);
                            holder.muteButton.setVisibility(View.GONE);
                        } else if (solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("loading")) {
                            holder.unmuteButton.setVisibility(View.GONE);
                            holder.muteButton.setVisibility(View.GONE);
                        }
                    } else {
                        holder.unmuteButton.setVisibility(View.GONE);
                        holder.muteButton.setVisibility(View.VISIBLE);
                    }
                    // Shows a popup menu with a single item. Choosing "Remove from flat" logs the
                    // event and asks the activity to delete this entry, and returning true marks
                    // the click as handled.
                    if (holder.moreMenuButton != null) {
                        holder.moreMenuButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PopupMenu popupMenu = new PopupMenu(activity, view);
                                popupMenu.getMenu().add("Remove from flat");
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        if (item.getTitle().equals("Remove from flat")) {
                                            DoorUtilities.getInstance2().logEventWithExtras("DomesticStaff", "RemoveHelp", new HashMap<>());
                                            if (item.getTitle().toString().equalsIgnoreCase("Remove from flat")) {
                                                activity.deleteSolreMex(solreMex);
                                            }

                                        }
                                        return true;
                                    }
                                });
                                popupMenu.show();
                            }
                        });
                    }
                    // Returns null when the entry has no apartment groups or none of them matches
                    // the current society, and both the count and the names treat that case as
                    // zero flats.
                    List<Apartment> apartments = findApartmentsForSociety(solreMex.getApartments());
                    if (holder.flatCountText != null) {
                        // A count of zero or one uses the singular form, giving "0 Flat" and "1
                        // Flat", while three gives "3 Flats".
                        int count = apartments != null ? apartments.size() : 0;
                        if (count <= 1) {
                            holder.flatCountText.setText(count + " Flat");
                        } else {
                            holder.flatCountText.setText(count + " Flats");
                        }
                    }
                    // Names are joined with ", ", so flats A-101 and B-202 give "A-101, B-202",
                    // and no names gives "--". The list for the dropdown is filled only inside
                    // this null check, so it stays empty when the row has no flatNamesText view.
                    List<String> flatNames = new ArrayList<>();
                    if (holder.flatNamesText != null) {
                        String names = null;
                        if (apartments != null) {
                            for (Apartment apartment : apartments) {
                                flatNames.add(apartment.getName());
                                if (names != null && names.length() > 0) {
                                    names += ", " + apartment.getName();
                                } else {
                                    names = apartment.getName();
                                }
                            }
                        }
                        if (names != null && names.length() > 0) {
                            holder.flatNamesText.setText(names);
                        } else {
                            holder.flatNamesText.setText("--");
                        }
                    }
                    // The dropdown receives the collected names with "Flat" and "No Apartment" as
                    // its labels. The hidden section is collapsed on every bind, so a recycled row
                    // always starts closed.
                    holder.dropDown.showFlats(flatNames, "Flat", "No Apartment");
                    holder.hiddenSection.setVisibility(View.GONE);

                    // The whole visitor block is hidden only when the mask flag is null and both
                    // the temperature and the health value are empty. If any one of them is
                    // present, the block is shown and each part handles its own missing value.
                    if (solreMex.getVisitorWearMask() == null &&
                            TextUtils.isEmpty(solreMex.getVisitorTemperature()) &&
                            TextUtils.isEmpty(solreMex.getVisitorHealthValue())) {
                        holder.visitorInfoLayout.setVisibility(View.GONE);
                    } else {
                        holder.visitorInfoLayout.setVisibility(View.VISIBLE);

                        // "NA" in any letter case counts as no reading. The text is the scale
                        // label, " : " and the value, for example a label followed by " : 98.6",
                        // and a missing reading shows the label followed by " : NA".
                        if (!TextUtils.isEmpty(solreMex.getVisitorTemperature()) &&
                                !"NA".equalsIgnoreCase(solreMex.getVisitorTemperature())) {
                            holder.temperatureLayout.setVisibility(View.VISIBLE);
                            holder.temperatureText.setText(String.format("%s : %s", DoorUtilities.getInstance2().getScaleTypeLabel(), solreMex.getVisitorTemperature()));
                        } else {
                            holder.temperatureText.setText(String.format("%s : %s", DoorUtilities.getInstance2().getScaleTypeLabel(), "NA"));
                        }

                        // A known mask flag shows the icon with only ":" as text, and SRC_IN tints
                        // the wear-mask icon green or the no-mask icon red. A null flag hides the
                        // icon and shows ": NA".
                        if (solreMex.getVisitorWearMask() != null) {
                            holder.maskLayout.setVisibility(View.VISIBLE);
                            holder.maskIcon.setVisibility(View.VISIBLE);
                            holder.maskText.setText(String.format(":"));
                            if (solreMex.getVisitorWearMask()) {
                                holder.maskIcon.setImageResource(R.drawable.ic_wear_mask);
                                holder.maskIcon.setColorFilter(
                                        ContextCompat.getColor(
                                                holder.itemView.getContext(),
                                                R.color.greetings_green
                                        ),
                                        PorterDuff.Mode.SRC_IN
                                );
                            } else {
                                holder.maskIcon.setImageResource(R.drawable.ic_no_mask);
                                holder.maskIcon.setColorFilter(
                                        ContextCompat.getColor(
                                                holder.itemView.getContext(),
                                                R.color.pa_red
                                        ),
                                        PorterDuff.Mode.SRC_IN
                                );
                            }
                        } else {
                            holder.maskText.setText(String.format(": NA"));
                            holder.maskIcon.setVisibility(View.GONE);
                        }

                        // A HealthCheckView is created here only to turn the raw health value into
                        // a status, whose colour tints the icon and whose text fills the label.
                        String healthValue = solreMex.getVisitorHealthValue();
                        if (TextUtils.isEmpty(healthValue)) {
                            holder.healthContainer.setVisibility(View.GONE);
                        } else {
                            holder.healthContainer.setVisibility(View.VISIBLE);
                            HealthCheckView.HealthStatus healthStatus =
                                    new HealthCheckView(holder.itemView.getContext())
                                            .getHealthStatus(healthValue);
                            holder.healthIcon.setColorFilter(healthStatus.getColor());
                            holder.healthText.setText(healthStatus.getText());
                        }
                    }
                    break;
                // The empty-state card makes the whole row open the add dialog, and the icon is
                // shown each time the card is bound.
                case 2:
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.showAddHelpDialog();
                        }
                    });
                    holder.emptyIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Swaps the details panel between GONE and VISIBLE. A panel that is INVISIBLE counts as not
     * GONE, so the next toggle sets it to GONE.
     */
    private static void toggleDetails(SolreMexViewHolder holder, View view) {
        if (holder.detailsPanel.getVisibility() == View.GONE) {
            holder.detailsPanel.setVisibility(View.VISIBLE);
        } else {
            holder.detailsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Handles responses to the share request. A ShortUrlResponse has its data message shared as
     * text through the activity. Any other object, including null, shows the 404 error string in
     * an alert.
     */
    @Override
    public void onCallBack(Object object, String errorMsg) {
        if (object instanceof ShortUrlResponse) {
            String deepLink = ((ShortUrlResponse) object).getData().getMessage();
            DoorUtilities.getInstance2().shareText(deepLink, activity);
        } else {
            DoorUtilities.getInstance2().showUniqueAlert(activity.getString(R.string.error_404), activity);
        }
    }

    /**
     * Returns the apartment list of the first group whose society name matches the current society
     * name, ignoring letter case. A null or empty input, or a case with no matching group, returns
     * null.
     */
    private List<Apartment> findApartmentsForSociety(List<HelpApartmentModel> apartments) {

        if (apartments != null && apartments.size() > 0) {
            for (HelpApartmentModel apt : apartments) {
                if (apt.getSociety().toLowerCase().equalsIgnoreCase(DoorUtilities.getInstance2().getSocietyName(activity)))
                    return apt.getApartments();
            }
        }
        return null;
    }
}
