/*
 * Shows the profile of one daily help and lets the user rate it, call it, open its payment or
 * transaction history, mute or unmute its notifications, remove it from their flat or deactivate
 * it. onCreate binds the views, then initFromIntent fills the header from the parceled model.
 * setupTabs builds the Attendance and Reviews tabs, and loadRatingReview fetches the details: its
 * response refreshes ratings and, in deep-link mode, fills the whole profile. Fields such as
 * solreMex, currentRating, selectedRating and the deep-link copies (phone, type, personId,
 * apartmentId, photoUrl) carry state between that setup, the network callbacks and the click
 * handlers. Each change (remove, deactivate, rate, notify) posts form parameters through
 * ApiRequest and updates the views, or finishes the screen, in its success listener.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.features.attendance.ui.AttendanceFragment;
import com.app.nobrokerhood.fragments.AttendanceDialogFragment;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.ReviewsFragment;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.ApartmentNameAddress;
import com.app.nobrokerhood.models.Attendance;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.HelpApartmentModel;
import com.app.nobrokerhood.models.Rating;
import com.app.nobrokerhood.models.RatingReviewResponse;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.models.UpdateRatingResponse;
import com.app.nobrokerhood.utilities.DropDownView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.session.SessionManager;
import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import imaging.ImageRequestOptions;

/**
 * Profile screen for one daily help. It is filled either from a DailyHelps parcel passed as an
 * Intent extra, or, when it is opened from a deep link, from the details response fetched by
 * service id. Many handlers read solreMex without a null check, so the deep-link path depends on
 * the server response for its fields.
 */
public class ProfileActivity extends PromotionBaseActivity implements View.OnClickListener, ApiRepository.ApiCallback {

    /**
     * avgRatingBar shows the help's average rating and currentRatingBar the user's own rating.
     * userRatingBar is the input bar inside the rating panel, and its change listener feeds
     * selectedRating.
     */
    public RatingBar avgRatingBar, currentRatingBar, userRatingBar;
    /**
     * Set from the "bundleListModel" parcel. In deep-link mode it stays null unless that extra is
     * also present. submitRating replaces its Rating object with the one the server returns.
     */
    public DailyHelps solreMex;
    /**
     * ratingPanel is the overlay (R.id.canvas) where a rating and review are entered.
     * ratingContainer shows the user's own rating and opens that panel when tapped.
     */
    public RelativeLayout ratingPanel, ratingContainer, loadingLayout;
    /**
     * True only when the "bundleInviteHelp" extra is true. It hides the attendance layout, bells
     * and edit menu, and makes the edit icon's click return early.
     */
    public boolean isInviteHelp = false;
    /**
     * Shown by showProgress only on the deep-link path and dismissed by hideProgress in either
     * callback of the details request. onCreate gives it its arguments before any show.
     */
    private ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    private ScrollView scrollView;
    private TextView titleName, ratingCountText, apartmentNames, typeBadge, typeLabel, submitButton, attendanceTime, addButton, moreAttendancesText, nameText, helperText, titleText;
    private EditText reviewEdit;
    private LinearLayout ratingInfoLayout, payLayout, addLayout, callAlternateLayout, callPhoneLayout, historyLayout, inviteLayout, inSocietyLayout, attendanceLayout;
    private ImageView photoView, bellOffIcon, bellOnIcon, stillInsideIcon, inviteIcon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * reviewText is the trimmed review captured when submit is tapped. serviceId comes from a deep
     * link. personId, apartmentId, type, photoUrl and phone are filled from the details response
     * in deep-link mode, where remove, call and image preview read them instead of solreMex.
     */
    private String reviewText = "", serviceId, personId, apartmentId, type, photoUrl, phone;
    /**
     * The last value picked on userRatingBar, truncated to an int. 0 means nothing is picked, and
     * the submit handler then refuses to send.
     */
    private int selectedRating = 0;
    /**
     * isOnFirstTab records the last argument given to updateRatingVisibility. isBundleItem is read
     * from the Intent and passed to ReviewsFragment as its "bundleItem" argument.
     */
    private boolean isOnFirstTab = false, isBundleItem = false;
    /**
     * The user's own rating as last known. updateRatingVisibility shows ratingContainer only when
     * this is above 0 and a tab other than the first is showing.
     */
    private double currentRating = 0;
    /**
     * Set when the Intent carries "serviceId" and a true "deepLink" flag. It switches the id used
     * by loadRatingReview, the parameters of removeSolreMex, the number called and the result sent
     * back on removal.
     */
    private boolean isDeepLink = false;
    private ReviewsFragment reviewsFragment;
    private DropDownView apartmentDropDown;


    @Override
    public String getActivityName() {
        return "ProfileActivity";
    }


    private void openPayment(String serviceId, String name) {
        // The analytics event is logged before the payment screen starts, with an empty extras
        // map.
        DoorUtilities.getInstance2().logEventWithExtras("Click", "Pay now clicked", new HashMap<>());
        Intent i = new Intent(ProfileActivity.this, SolreMexPaymentActivity.class);
        i.putExtra("service_id", serviceId);
        i.putExtra("person_name", name);
        startActivity(i);
        AnimationUtils.loadAnimation(this, 2130772047);
    }

    /**
     * Reads the launch flags and, when a parcel is present, fills the header, ratings, flats and
     * attendance from it. It writes to views, so onCreate calls it only after binding them. A null
     * Intent returns early and leaves every flag false.
     */
    private void initFromIntent() {

        // Reset first so that only a true "bundleInviteHelp" extra turns invite mode on. An extra
        // that is present but false leaves it off.
        isInviteHelp = false;

        Intent intent = getIntent();
        if (intent == null) {
            AppLogger.log(getTAG(), "intent is null || model will not initialize");
            return;
        }

        if (intent.hasExtra("bundleInviteHelp") && intent.getBooleanExtra("bundleInviteHelp", false)) {
            isInviteHelp = true;
        }
        // A deep link sets only serviceId. solreMex can then stay null, and profile fields come
        // from the details response in loadRatingReview.
        if (intent.hasExtra("serviceId") && intent.getBooleanExtra("deepLink", false)) {
            serviceId = intent.getStringExtra("serviceId");
            isDeepLink = true;
            // This is the only place the progress dialog is shown. The details callbacks dismiss
            // it.
            showProgress();
        }

        // The edit icon opens the Remove and history menu. For invite helps it is hidden here, and
        // its click handler also returns early.
        if (isInviteHelp) {
            inviteIcon.setVisibility(View.GONE);
        } else {
            inviteIcon.setVisibility(View.VISIBLE);
        }
        if (intent.hasExtra("bundleListModel")) {

            // Everything in this block dereferences getAttributes and getPerson without checks, so
            // the parcel must carry both.
            solreMex = (DailyHelps) intent.getParcelableExtra("bundleListModel");
            String notificationLevel = solreMex.getAttributes().getNotificationLevel();
            // Maps the notification level to the bell icons. A null, empty or "NONE" level shows
            // bellOff, where a tap enables notifications. "APARTMENT" shows bellOn, where a tap
            // mutes them. Any other value, such as the "loading" the bellOn dialog would set,
            // hides both.
            if (notificationLevel == null || solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("") || solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("NONE")) {
                bellOnIcon.setVisibility(View.GONE);
                bellOffIcon.setVisibility(View.VISIBLE);
            } else if (solreMex.getAttributes().getNotificationLevel().equalsIgnoreCase("APARTMENT")) {
                bellOnIcon.setVisibility(View.VISIBLE);
                bellOffIcon.setVisibility(View.GONE);
            } else {
                bellOnIcon.setVisibility(View.GONE);
                bellOffIcon.setVisibility(View.GONE);
            }
            nameText.setText(solreMex.getPerson().getName());
            titleName.setText(solreMex.getPerson().getName());
            // Both backgrounds are cast to GradientDrawable and tinted with the colour
            // DoorUtilities picks for the help's type. The layout must give these views shape
            // drawables, or the cast fails and onCreate's catch logs it.
            GradientDrawable drawabletype = (GradientDrawable) typeBadge.getBackground();
            drawabletype.setColor(DoorUtilities.getRoleColor(solreMex.getAttributes().getType(), ProfileActivity.this));
            GradientDrawable drawabletypePrimary = (GradientDrawable) typeLabel.getBackground();
            drawabletypePrimary.setColor(DoorUtilities.getRoleColor(solreMex.getAttributes().getType(), ProfileActivity.this));

            // The badge shows the display name looked up for the upper-cased type, upper-cased
            // again. A null type looks up the display name of an empty string.
            typeBadge.setText(DoorUtilities.getInstance2().getTypeDisplayName((solreMex != null && solreMex.getAttributes() != null && solreMex.getAttributes().getType() != null) ? solreMex.getAttributes().getType().toUpperCase() : "").toUpperCase());
            typeLabel.setText(solreMex.getAttributes().getType());

            String nameStr = "";
            // A current rating of 0 means the user has not rated this help, so their rating row is
            // hidden. Any other value is stored in currentRating and copied into both bars. The
            // count reads ", N Ratings", so a total of 12 gives ", 12 Ratings".
            if (solreMex != null && solreMex.getRating() != null) {

                if (solreMex.getRating().getCurrentRating() == 0) {
                    ratingContainer.setVisibility(View.GONE);
                } else {
                    currentRating = solreMex.getRating().getCurrentRating();
                    userRatingBar.setRating((float) solreMex.getRating().getCurrentRating());
                    currentRatingBar.setRating((float) solreMex.getRating().getCurrentRating());
                    updateRatingVisibility(false);
                }
                avgRatingBar.setRating((float) solreMex.getRating().getAvg());
                ratingCountText.setText(", " + solreMex.getRating().getTot() + " Ratings");
            } else {
                // solreMex was already dereferenced above, so this branch runs when the model has
                // no rating, and the count text becomes "(0)".
                ratingContainer.setVisibility(View.GONE);
                if (solreMex.getRating() != null) {
                    ratingCountText.setText(", " + solreMex.getRating().getTot() + " Ratings");
                } else {
                    ratingCountText.setText("(0)");
                }

            }
            // Only the first HelpApartmentModel's apartments are used. Their names are joined with
            // ", ", so flats A-101 and B-202 give "A-101, B-202".
            List<HelpApartmentModel> apartmentNameAddressList = solreMex.getApartments();
            if (apartmentNameAddressList != null && apartmentNameAddressList.size() > 0 && apartmentNameAddressList.get(0).getApartments() != null && apartmentNameAddressList.get(0).getApartments().size() > 0) {

                List<String> apartmentList = new ArrayList<>();
                for (Apartment apartment : apartmentNameAddressList.get(0).getApartments()) {
                    apartmentList.add(apartment.getName());
                    if (nameStr.length() > 0) {
                        nameStr += ", ";

                    }
                    nameStr += apartment.getName();
                }
                apartmentNames.setText(nameStr);


                // Does a case-insensitive substring test of the current apartment's id against the
                // id string that getApartmentIds builds. On a match the button reads "Already
                // Added" and loses its listener. onClick for addLayout checks this exact label
                // text, so the label acts as the flag.
                if (DoorUtilities.getInstance2().getApartmentIds(apartmentNameAddressList.get(0).getApartments()).toLowerCase().contains(DoorUtilities.getInstance2().getApartment2().getId().toLowerCase())) {
                    addButton.setText("Already Added");
                    addButton.setOnClickListener(null);
                }

                apartmentDropDown.showFlats(apartmentList, "Flat", "No Apartment");


            } else {
                apartmentNames.setText("No Apartment");
                apartmentDropDown.showFlats(new ArrayList<String>(), "Flat", "No Apartment");
            }

            // Invite helps hide the attendance block, though the text below is still filled in.
            if (isInviteHelp) {
                attendanceLayout.setVisibility(View.GONE);
            }
            // An invite help carries a single attendance. An in-time without an out-time reads
            // like "09:15 AM - Still Inside" and shows the still-inside icon. Otherwise the text
            // is both times, such as "09:15 AM - 06:30 PM". The long millis are passed straight to
            // SimpleDateFormat.format.
            if (isInviteHelp) {
                if (solreMex.getAttendance() == null) {
                    attendanceTime.setText("Has not come yet");
                } else if (solreMex.getAttendance() != null && solreMex.getAttendance().getInTime() != 0 && solreMex.getAttendance().getOutTime() == 0) {
                    String timeStr = new SimpleDateFormat("hh:mm a").format(solreMex.getAttendance().getInTime()) + " - Still Inside";
                    stillInsideIcon.setVisibility(View.VISIBLE);
                    attendanceTime.setText(timeStr);
                } else {
                    String timeStr = new SimpleDateFormat("hh:mm a").format(solreMex.getAttendance().getInTime()) + " - " + new SimpleDateFormat("hh:mm a").format(solreMex.getAttendance().getOutTime());
                    attendanceTime.setText(timeStr);
                }
            } else {
                // Other helps carry a list of attendances, and only the first entry is shown here,
                // in the same formats as above.
                if (solreMex.getAttendances() == null || solreMex.getAttendances().size() == 0) {
                    attendanceTime.setText("Has not come yet");
                } else if (solreMex.getAttendances() != null) {
                    if (solreMex.getAttendances().size() > 0) {

                        if (solreMex.getAttendances().get(0).getInTime() != 0 && solreMex.getAttendances().get(0).getOutTime() == 0) {
                            String timeStr = new SimpleDateFormat("hh:mm a").format(solreMex.getAttendances().get(0).getInTime()) + " - Still Inside";
                            attendanceTime.setText(timeStr);
                            stillInsideIcon.setVisibility(View.VISIBLE);
                        } else {
                            String timeStr = new SimpleDateFormat("hh:mm a").format(solreMex.getAttendances().get(0).getInTime()) + " - " + new SimpleDateFormat("hh:mm a").format(solreMex.getAttendances().get(0).getOutTime());
                            attendanceTime.setText(timeStr);
                        }


                    }
                }
                // With more than one entry, the link reads "+ N more" with N = size - 1, so 4
                // attendances give "+ 3 more". Tapping it opens AttendanceDialogFragment with
                // today's date and the whole list.
                if (solreMex.getAttendances() != null && solreMex.getAttendances().size() > 1) {
                    moreAttendancesText.setVisibility(View.VISIBLE);
                    int moreCount = solreMex.getAttendances().size() - 1;
                    moreAttendancesText.setText("+ " + moreCount + " more");
                    moreAttendancesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (solreMex != null && solreMex.getAttendances() != null && solreMex.getAttendances().size() > 0) {
                                // Builds "day month year" from the Date getters. getYear counts
                                // from 1900, so 1900 is added, and getMonth is zero-based, so it
                                // indexes ApiUrls.monthNames directly.
                                Date c = new Date();
                                int date = c.getDate();
                                int year = c.getYear() + 1900;
                                String month = ApiUrls.monthNames[c.getMonth()];
                                String date1 = date + " " + month + " " + year;
                                AttendanceDialogFragment attendanceDialogFragment = new AttendanceDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("date", date1);
                                bundle.putParcelableArrayList("list", solreMex.getAttendances());
                                attendanceDialogFragment.setArguments(bundle);
                                attendanceDialogFragment.show(ProfileActivity.this.getSupportFragmentManager(), "AttendanceDialogFragment");
                            }
                        }
                    });
                } else {
                    moreAttendancesText.setVisibility(View.GONE);
                }

            }

        }
        // Read last, with no dependency on the parcel. setupTabs forwards it to ReviewsFragment.
        if (intent.hasExtra("bundleItem")) {
            isBundleItem = intent.getBooleanExtra("bundleItem", false);
        }
    }



    /**
     * GETs the help's details by id. The success handler always hands the response to
     * reviewsFragment first, then either fills the whole profile in deep-link mode or only
     * refreshes ratings and attendance. onCreate calls it, and so does a successful rating submit.
     * Any exception in the handler is logged, which can leave the views partly updated.
     */
    private void loadRatingReview() {
        ResponseListener<RatingReviewResponse> responseListener = new ResponseListener<RatingReviewResponse>() {
            @Override
            public void onSuccess(RatingReviewResponse response) {

                try {
                    // hideProgress dismisses only a visible dialog, so on the parcel path, where
                    // it was never shown, this does nothing.
                    hideProgress();
                    // reviewsFragment is created in setupTabs, which onCreate runs before this
                    // request is made.
                    reviewsFragment.onSuccess(response);
                    String nameStr = "";

                    // Opened from a deep link: the profile is filled from the server response
                    if (response != null && response.getData() != null && isDeepLink) {
                        // These fields are kept for later use by remove, call and image preview,
                        // which in deep-link mode have no solreMex to read.
                        phone = response.getData().getPersonal_info().getPhone();
                        // type and the ids saved here become the parameters of removeSolreMex in
                        // deep-link mode.
                        type = response.getData().getType();
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        // With no apartment in the session, apartmentId keeps its previous value,
                        // which is null on a fresh screen.
                        if (sessionManager.getApartment() != null) {
                            apartmentId = sessionManager.getApartment().getId();
                        }
                        personId = response.getData().getPersonal_info().getId();
                        photoUrl = response.getData().getPersonal_info().getPhoto();
                        List<ApartmentNameAddress> apartmentNameAddressList = response.getData().getApartments();
                        // Deep-link layout: the invite row is hidden, the rating info is shown and
                        // the attendance block is hidden.
                        inviteLayout.setVisibility(View.GONE);
                        ratingInfoLayout.setVisibility(View.VISIBLE);
                        GradientDrawable drawabletype1 = (GradientDrawable) typeBadge.getBackground();
                        drawabletype1.setColor(DoorUtilities.getRoleColor(response.getData().getType(), ProfileActivity.this));
                        nameText.setText(response.getData().getPersonal_info().getName());
                        typeBadge.setText(DoorUtilities.getInstance2().getTypeDisplayName((response.getData().getAttributes() != null && response.getData().getAttributes().getType() != null) ? response.getData().getType().toUpperCase() : "").toUpperCase());
                        reviewsFragment.setRatingVisiblity();

                        attendanceLayout.setVisibility(View.GONE);
                        if (response.getData().getPersonal_info() != null && response.getData().getPersonal_info().getPhoto() != null) {

                            Glide.with(ProfileActivity.this)
                                    .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions())
                                    .load(response.getData().getPersonal_info().getPhoto())
                                    .apply(ImageRequestOptions.defaultOptions())
                                    .into(photoView);
                            // The preview reads photoUrl in deep-link mode and the model's photo
                            // otherwise, so the same listener works in both modes.
                            photoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isDeepLink)
                                        DoorUtilities.getInstance2().showImagePreview(ProfileActivity.this, photoUrl);
                                    else
                                        DoorUtilities.getInstance2().showImagePreview(ProfileActivity.this, solreMex.getPerson().getPhoto());
                                }
                            });
                        }
                        // Same flat listing and "Already Added" test as in initFromIntent, but the
                        // labels come from string resources.
                        if (apartmentNameAddressList != null && apartmentNameAddressList.size() > 0 && apartmentNameAddressList.get(0).getApartments() != null && apartmentNameAddressList.get(0).getApartments().size() > 0) {

                            List<String> apartmentList = new ArrayList<>();
                            for (Apartment apartment : apartmentNameAddressList.get(0).getApartments()) {
                                apartmentList.add(apartment.getName());
                                if (nameStr.length() > 0) {
                                    nameStr += ", ";

                                }
                                nameStr += apartment.getName();
                            }
                            apartmentNames.setText(nameStr);


                            if (DoorUtilities.getInstance2().getApartmentIds(apartmentNameAddressList.get(0).getApartments()).toLowerCase().contains(DoorUtilities.getInstance2().getApartment2().getId().toLowerCase())) {
                                addButton.setText(R.string.already_added);
                                addButton.setOnClickListener(null);
                            }

                            apartmentDropDown.showFlats(apartmentList, "Flat", "No Apartment");


                        } else {
                            apartmentNames.setText(R.string.no_flats_added);
                            apartmentDropDown.showFlats(new ArrayList<String>(), "Flat", "No Apartment");
                        }

                        // Here the count reads "(N)", so a count of 12 shows "(12)".
                        // initFromIntent and submitRating use ", N Ratings" instead.
                        avgRatingBar.setRating((float) response.getData().getRating().getAvg());
                        ratingCountText.setText("(" + response.getData().getRating().getRating_count() + ")");

                        // The user's own rating from the server, truncated to an int, so 4.0 gives
                        // 4. Only a positive value shows the rating row and sets the bar.
                        int rating = (int) response.getData().getRating().getCurr().getRating();
                        if (rating > 0) {
                            reviewsFragment.setRatingVisiblity();
                            // This reads the response, so it works when solreMex is null.
                            currentRating = rating;
                            updateRatingVisibility(false);
                            // Invite helps keep their rating row and bells hidden even after a
                            // rating exists, with the rating info still visible.
                            if (isInviteHelp) {
                                ratingContainer.setVisibility(View.GONE);
                                reviewsFragment.setRatingVisiblity();
                                ratingInfoLayout.setVisibility(View.VISIBLE);
                                bellOffIcon.setVisibility(View.GONE);
                                bellOnIcon.setVisibility(View.GONE);
                            }
                            currentRatingBar.setRating(rating);
                        }
                    } else {

                        // Parcel path: the average and count come from the server. currentRating,
                        // though, is taken from solreMex, while the bar shows the server's value.
                        if (response != null && response.getData() != null && response.getData().getRating() != null) {
                            avgRatingBar.setRating((float) response.getData().getRating().getAvg());
                            ratingCountText.setText("(" + response.getData().getRating().getRating_count() + ")");
                            int rating = (int) response.getData().getRating().getCurr().getRating();
                            if (rating > 0) {
                                reviewsFragment.setRatingVisiblity();
                                currentRating = solreMex.getRating().getCurrentRating();
                                updateRatingVisibility(false);
                                if (isInviteHelp) {
                                    ratingContainer.setVisibility(View.GONE);
                                    reviewsFragment.setRatingVisiblity();
                                    ratingInfoLayout.setVisibility(View.VISIBLE);
                                    bellOffIcon.setVisibility(View.GONE);
                                    bellOnIcon.setVisibility(View.GONE);
                                }
                                currentRatingBar.setRating(rating);
                            }

                        }
                        // For invite helps the apartments only decide the "Already Added" state.
                        // With no flats, the attendance text is cleared.
                        List<ApartmentNameAddress> apartmentNameAddressList = response.getData().getApartments();
                        if (isInviteHelp) {

                            if (apartmentNameAddressList != null && apartmentNameAddressList.size() > 0 && apartmentNameAddressList.get(0).getApartments() != null && apartmentNameAddressList.get(0).getApartments().size() > 0) {

                                if (DoorUtilities.getInstance2().getApartmentIds(apartmentNameAddressList.get(0).getApartments()).toLowerCase().contains(DoorUtilities.getInstance2().getApartment2().getId().toLowerCase())) {
                                    addButton.setText(R.string.already_added);
                                    addButton.setOnClickListener(null);
                                }
                            } else {
                                attendanceTime.setText("");
                            }

                        } else {
                            if (solreMex.getAttributes() != null) {
                                if (isInviteHelp) {
                                    if (solreMex.getAttendance() == null) {
                                        attendanceTime.setText(R.string.attendance_not_marked);
                                    } else if (solreMex.getAttendance() != null && solreMex.getAttendance().getInTime() != 0 && solreMex.getAttendance().getOutTime() == 0) {
                                        String timeStr = new SimpleDateFormat("hh:mm a").format(solreMex.getAttendance().getInTime()) + " - Still Inside";
                                        attendanceTime.setText(timeStr);
                                        stillInsideIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        String timeStr = new SimpleDateFormat("hh:mm a").format(solreMex.getAttendance().getInTime()) + " - " + new SimpleDateFormat("hh:mm a").format(solreMex.getAttendance().getOutTime());
                                        attendanceTime.setText(timeStr);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The dialog is dismissed on failure too, so it never outlives the request.
                hideProgress();

                // In deep-link mode there is no parceled profile to fall back on, so the screen
                // closes. On the parcel path the content from initFromIntent stays.
                if (isDeepLink) {
                    finish();
                }

            }
        };
        // In deep-link mode the id comes from the Intent's serviceId. Otherwise it comes from the
        // parceled solreMex.
        if (isDeepLink) {
            new ApiRequest<RatingReviewResponse>(ApiUrls.solreMexDetailsUrl + serviceId, null, Request.Method.GET, responseListener, RatingReviewResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());
        } else {
            new ApiRequest<RatingReviewResponse>(ApiUrls.solreMexDetailsUrl + solreMex.getId(), null, Request.Method.GET, responseListener, RatingReviewResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());
        }
    }


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_profile;
    }

    /**
     * The soft keyboard is hidden first so it does not stay open over the screen once the panel
     * closes.
     */
    private void hideRatingPanel() {
        DoorUtilities.hideSoftKeyboard(this);
        ratingPanel.setVisibility(View.GONE);
    }

    public void showRatingPanel() {
        // After the panel is shown, the ScrollView scrolls to its bottom.
        ratingPanel.setVisibility(View.VISIBLE);
        scrollView.fullScroll(View.FOCUS_DOWN);
    }


    /**
     * Posts a remove request for the help. On success it marks the session's change flag, returns
     * result code 2 with the person and apartment ids, and finishes. In deep-link mode the
     * parameters come from the fields saved by loadRatingReview, so model may be null there.
     * onClick for addLayout is the caller.
     */
    public void removeSolreMex(DailyHelps model) {


        ResponseListener<Response> removeListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    if (response != null) {
                        // sts 1 is the success code. Any other value shows the server's message
                        // and the screen stays open.
                        if (response.getSts() == 1) {
                            SessionManager sessionManager = SessionManager.INSTANCE;
                            sessionManager.setSolreMexChanged(true);
                            if (isDeepLink) {
                                // The button label is reset before the screen closes with its
                                // result.
                                addButton.setText(getResources().getText(R.string.add_to_my_flat));
                                Intent resultIntent = new Intent();
                                // In deep-link mode the person id comes from the saved personId,
                                // because there is no model to read.
                                resultIntent.putExtra("personID", personId);
                                if (sessionManager.getApartment() != null) {
                                    resultIntent.putExtra("apartmentId", sessionManager.getApartment().getId());
                                }
                                // Result code 2 with "personID" and "apartmentId" extras tells the
                                // caller which help left which flat.
                                ProfileActivity.this.setResult(2, resultIntent);
                                ProfileActivity.this.finish();
                            } else {

                                Intent resultIntent = new Intent();

                                resultIntent.putExtra("personID", model.getPerson().getId());

                                if (sessionManager.getApartment() != null) {
                                    resultIntent.putExtra("apartmentId", sessionManager.getApartment().getId());
                                }
                                ProfileActivity.this.setResult(2, resultIntent);

                                ProfileActivity.this.finish();
                            }
                        } else {
                            DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), ProfileActivity.this);
                        }
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", ProfileActivity.this);
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        // The parameters are type, personId and apartmentId, taken from the saved deep-link fields
        // or from the model and the session.
        Map<String, String> params = new HashMap<>();
        if (isDeepLink) {

            params.put("type", type);
            params.put("personId", personId);
            params.put("apartmentId", apartmentId);
        } else {
            // On the parcel path apartmentId is sent only when the session has an apartment.
            // Otherwise the key is left out.
            params.put("type", model.getAttributes().getType());
            params.put("personId", model.getPerson().getId());
            SessionManager sessionManager = SessionManager.INSTANCE;
            if (sessionManager.getApartment() != null) {
                params.put("apartmentId", sessionManager.getApartment().getId());
            }
        }

        new ApiRequest<Response>(ApiUrls.removeSolreMexUrl, params, Request.Method.POST, removeListener, Response.class).executeWithTitle("Please wait...", getSupportFragmentManager());
    }


    /**
     * Posts the user's rating and review for model. On success it patches the local model with the
     * server's rating, updates the bars and count, closes the panel, shows a toast, re-fetches the
     * details and switches to the Reviews tab. The submit handler calls it only when
     * selectedRating is above 0.
     */
    public void submitRating(final DailyHelps model) {
        ResponseListener<UpdateRatingResponse> responseListener = new ResponseListener<UpdateRatingResponse>() {
            @Override
            public void onSuccess(UpdateRatingResponse response) {
                if (response != null) {
                    if (response.getSts() == 1) {

                        // The server's rating object lacks the user's own rating and the updated
                        // count. Those are patched in locally: for a first rating the count becomes
                        // the old total plus 1, for example 7 becomes 8.
                        response.getData().getRating().setCurrentRating(selectedRating);
                        if (solreMex.getRating() == null) {
                            solreMex.setRating(new Rating());
                        }
                        // Runs before solreMex's rating is replaced, because it reads the old
                        // total and the old own rating. Changing an existing rating adds 0, so a
                        // total of 7 stays 7.
                        response.getData().getRating().setTot(solreMex.getRating().getTot() + (solreMex.getRating().getCurrentRating() > 0 ? 0 : 1));
                        // From here the model holds the response's Rating object, and the next
                        // three setters copy that object's values back onto it.
                        solreMex.setRating(response.getData().getRating());
                        solreMex.getRating().setCurrentRating(response.getData().getRating().getCurrentRating());
                        solreMex.getRating().setAvg(response.getData().getRating().getAvg());
                        solreMex.getRating().setTot(response.getData().getRating().getTot());
                        ratingCountText.setText(", " + solreMex.getRating().getTot() + " " + "Ratings");
                        avgRatingBar.setRating((float) solreMex.getRating().getAvg());
                        currentRatingBar.setRating((float) solreMex.getRating().getCurrentRating());
                        hideRatingPanel();
                        DoorUtilities.getInstance2().showUniqueToast(ProfileActivity.this.getString(R.string.generic_success), ProfileActivity.this);
                        // When the user's own rating is positive, the rating row is revealed and
                        // currentRating follows it, so tab switches keep showing the row.
                        if (solreMex.getRating().getCurrentRating() > 0) {
                            reviewsFragment.setRatingVisiblity();
                            currentRating = solreMex.getRating().getCurrentRating();
                            updateRatingVisibility(false);
                            currentRatingBar.setRating(selectedRating);
                        }
                        // Re-fetching refreshes the average and the reviews list from the server.
                        // The tab at index 1 is Reviews, because setupTabs adds it second.
                        loadRatingReview();
                        tabLayout.getTabAt(1).select();
                    } else {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), ProfileActivity.this);

                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        Map<String, String> params = new HashMap<>();
        // A help without a type is rated as "MAID".
        if (model.getAttributes().getType() != null) {
            params.put("relationshipSubType", model.getAttributes().getType());
        } else {
            params.put("relationshipSubType", "MAID");
        }
        // The rating goes out as an integer string, for example "4". The review is the trimmed
        // text, which may be empty.
        params.put("rating", selectedRating + "");
        params.put("review", reviewText);
        params.put("providedToId", model.getPerson().getId());

        SessionManager sessionManager = SessionManager.INSTANCE;
        if (sessionManager.getApartment() != null) {
            params.put("apartmentId", sessionManager.getApartment().getId());
        }
        // Unlike the other requests, this URL is built here by appending the path to
        // ApiUrls.baseUrl.
        String url = ApiUrls.baseUrl + "api/v1/rating/secured/resident/daily-help/add";

        new ApiRequest<UpdateRatingResponse>(url, params, Request.Method.POST, responseListener, UpdateRatingResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());

    }

    /**
     * Posts a deactivation for item with status "false". The id is left out when item or its id is
     * null. On success it marks the session's change flag and finishes without setting a result.
     * The edit menu's Remove item calls it.
     */
    public void deactivateHelp(DailyHelps item) {

        ResponseListener<Response> removeListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response != null) {
                    if (response.getSts() == 1) {
                        SessionManager.INSTANCE.setSolreMexChanged(true);
                        finish();
                    } else {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), ProfileActivity.this);
                    }
                } else {
                    DoorUtilities.getInstance2().showUniqueToast("Something went wrong", ProfileActivity.this);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("status", "false");
        if (item != null && item.getId() != null) {
            params.put("id", item.getId());
        }


        new ApiRequest<Response>(ApiUrls.deactivateSolreMexUrl, params, Request.Method.POST, removeListener, Response.class).executeWithTitle("Please wait...", getSupportFragmentManager());

    }

    /**
     * Decides whether the user's own rating row shows. On tab 0 with isFirstTab true it is hidden.
     * On any other tab it shows only when currentRating is above 0. On tab 0 with isFirstTab false
     * nothing changes, which is the case for the initFromIntent call made before the pager has an
     * adapter.
     */
    public void updateRatingVisibility(boolean isFirstTab) {
        isOnFirstTab = isFirstTab;
        int currentTabindex = viewPager.getCurrentItem();
        if (ratingContainer != null) {
            if (isFirstTab && currentTabindex == 0) {
                ratingContainer.setVisibility(View.GONE);
            } else if (currentTabindex != 0) {
                if (currentRating > 0) {
                    ratingContainer.setVisibility(View.VISIBLE);
                } else {
                    ratingContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The float rating is truncated, so 3.5 becomes 3. fromUser is ignored, so setRating calls
     * from initRating and the rating-row click also update selectedRating whenever they change the
     * bar.
     */
    private void setupRatingBarListener() {
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                selectedRating = (int) rating;
            }
        });
    }


    /**
     * Turns notifications on (true) or off (false) for this help. The icons change only after the
     * server replies. On failure the model's level is set to the opposite of the request, and
     * the icons follow it.
     */
    public void changeNotification(final DailyHelps model, final boolean status) {

        try {
            // On success the icons and the model's level follow the requested status. true stores
            // "APARTMENT" and false stores null, which is the same mapping initFromIntent reads.
            ResponseListener<Response> removeListener = new ResponseListener<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (response != null) {
                        if (response.getSts() == 1) {
                            setNotifyIcons(status);
                            if (status) {
                                model.getAttributes().setNotificationLevel("APARTMENT");
                            } else {
                                model.getAttributes().setNotificationLevel(null);
                            }
                        } else {
                            // On a refusal from the server the icons and level are set to the
                            // opposite of the request, and the server's message is shown.
                            setNotifyIcons(!status);
                            if (status) {
                                model.getAttributes().setNotificationLevel(null);
                            } else {
                                model.getAttributes().setNotificationLevel("APARTMENT");
                            }
                            DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), ProfileActivity.this);
                        }
                    } else {
                        setNotifyIcons(!status);
                        if (status) {
                            model.getAttributes().setNotificationLevel(null);
                        } else {
                            model.getAttributes().setNotificationLevel("APARTMENT");
                        }
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), ProfileActivity.this);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network error reverts the same way but shows no alert.
                    setNotifyIcons(!status);
                    if (status) {
                        model.getAttributes().setNotificationLevel(null);
                    } else {
                        model.getAttributes().setNotificationLevel("APARTMENT");
                    }
                }
            };

            Map<String, String> params = new HashMap<>();
            // The requested state goes out as "true" or "false".
            params.put("notification", status + "");
            params.put("id", model.getId());
            new ApiRequest<Response>(ApiUrls.notificationUrl, params, Request.Method.POST, removeListener, Response.class).execute();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Builds the pager with Attendance at index 0 and Reviews at index 1. The Attendance fragment
     * gets the model under "bundleInviteHelp", plus the "isProfile" and "isFromDeepLink" flags.
     * Its listener re-evaluates the rating row on every page change, so currentRating and
     * isInviteHelp must already be set.
     */
    private void setupTabs(ViewPager viewPager) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        reviewsFragment = new ReviewsFragment();

        Fragment fragment = new AttendanceFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("bundleInviteHelp", solreMex);
        fragment.setArguments(bundle1);
        tabPagerAdapter.addFragment(fragment, "Attendance");

        // ReviewsFragment gets arguments only for bundle items. Otherwise it has none.
        if (isBundleItem) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundleItem", true);
            reviewsFragment.setArguments(bundle);
        }
        bundle1.putBoolean("isProfile", isInviteHelp);
        bundle1.putBoolean("isFromDeepLink", isDeepLink);

        tabPagerAdapter.addFragment(reviewsFragment, "Reviews");
        viewPager.setAdapter(tabPagerAdapter);
        // The first tab is showing at start, so this hides the rating row.
        updateRatingVisibility(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    updateRatingVisibility(true);
                } else {
                    updateRatingVisibility(false);
                    // On the Reviews tab, invite helps get reviewsFragment.setRatingVisiblity
                    // again on every visit.
                    if (isInviteHelp) {
                        reviewsFragment.setRatingVisiblity();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * true shows bellOn, where a tap mutes. false shows bellOff, where a tap enables
     * notifications. Exactly one of the two is visible after each call.
     */
    private void setNotifyIcons(boolean status) {

        if (status) {
            bellOffIcon.setVisibility(View.GONE);
            bellOnIcon.setVisibility(View.VISIBLE);

        } else {
            bellOffIcon.setVisibility(View.VISIBLE);
            bellOnIcon.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // One handler serves every view that registers this activity as its listener in onCreate,
        // switching on the view id.
        switch (v.getId()) {
            case R.id.mainContainer: {

                // solreMex is dereferenced here before the null check on the next statement.
                if (solreMex.getRating() != null && solreMex.getRating().getCurrentRating() != 0) {
                    userRatingBar.setRating((float) solreMex.getRating().getCurrentRating());
                }
                if (solreMex != null && solreMex.getRating() != null)
                    if (solreMex.getRating().getCurrReview() != null) {
                        reviewEdit.setText(solreMex.getRating().getCurrReview());
                    }
                showRatingPanel();
                break;
            }
            case R.id.addLayout: {

                // The label text acts as the state flag. It must match the literal that
                // initFromIntent sets for the click to be ignored. Any other label sends the
                // remove request.
                if (!addButton.getText().toString().equalsIgnoreCase("Already Added"))
                    this.removeSolreMex(solreMex);
                break;
            }
            case R.id.rate: {
                // Without CALL_PHONE, request code 102 asks for it, and onRequestPermissionsResult
                // places the call once it is granted. This button always dials the model's number.
                if (ContextCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                } else {
                    DoorUtilities.getInstance2().callNumberFromActivity(solreMex.getPerson().getPhone(), ProfileActivity.this);
                }
                break;
            }

            case R.id.rate1: {
                if (ContextCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                } else {
                    // This call button falls back to the phone saved from the details response in
                    // deep-link mode.
                    if (isDeepLink) {
                        DoorUtilities.getInstance2().callNumberFromActivity(phone, ProfileActivity.this);
                    } else {
                        DoorUtilities.getInstance2().callNumberFromActivity(solreMex.getPerson().getPhone(), ProfileActivity.this);
                    }
                }
                break;
            }

            case R.id.payLayout: {
                // Payment and history both pass the model's id as "service_id" and the person's
                // name.
                openPayment(solreMex.getId(), solreMex.getPerson().getName());
                break;
            }
            case R.id.historyLayout: {
                Intent intent = new Intent(ProfileActivity.this, ServiceTransactionHistoryActivity.class);
                intent.putExtra("service_id", solreMex.getId());
                intent.putExtra("person_name", solreMex.getPerson().getName());
                startActivity(intent);
                break;
            }
            case R.id.bellOff: {
                // bellOff means notifications are off, so a tap asks to enable them.
                changeNotification(solreMex, true);
                break;
            }
            case R.id.bellOn: {

                // The confirmation dialog is built but not shown; muting starts right away
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileActivity.this);
                alertDialogBuilder.setMessage("Do you really want to mute the notification ?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        solreMex.getAttributes().setNotificationLevel("loading");
                        changeNotification(solreMex, false);
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                changeNotification(solreMex, false);
                break;
            }
            case R.id.editProfile: {
                // Invite helps get no menu.
                if (isInviteHelp) {
                    return;
                }
                PopupMenu popupMenu = new PopupMenu(ProfileActivity.this, v);
                // The listener below compares item titles case-insensitively against these same
                // strings, so renaming one item means changing both places.
                popupMenu.getMenu().add("Remove");
                popupMenu.getMenu().add(getString(R.string.transaction_history));


                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getTitle().toString().equalsIgnoreCase("Remove")) {
                            if (solreMex != null) {
                                // Remove deactivates the help through deactivateHelp, not
                                // removeSolreMex. A null model is only logged.
                                deactivateHelp(solreMex);
                            } else {
                                AppLogger.logException(new Exception("daily help model is null in profileActivity"));
                            }
                        }
                        if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.transaction_history))) {
                            Intent intent = new Intent(ProfileActivity.this, ServiceTransactionHistoryActivity.class);
                            intent.putExtra("service_id", solreMex.getId());
                            intent.putExtra("person_name", solreMex.getPerson().getName());
                            startActivity(intent);
                        }


                        return true;

                    }
                });

                popupMenu.show();

                break;
            }
        }
    }

    /**
     * Presets the input bar to the user's existing rating. Through the bar's listener, this also
     * makes that rating the starting selectedRating.
     */
    private void initRating() {
        if (solreMex != null && solreMex.getRating() != null) {
            setUserRating((int) solreMex.getRating().getCurrentRating());
        }
    }

    public void setUserRating(int rating) {
        userRatingBar.setRating(rating);
    }

    private void showProgress() {
        // Shown under the activity's tag, with the "Loading" argument set in onCreate.
        if (progressDialog != null) {
            progressDialog.show(getSupportFragmentManager(), getTAG());
        }
    }


    private void hideProgress() {

        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
    }

    /**
     * ApiRepository callback. Non-null data is cast to ShortUrlResponse, and its message is shared
     * as text. Null data shows a failure alert.
     */
    @Override
    public void onCallBack(Object data, String message) {
        if (data != null) {
            ShortUrlResponse shortUrlResponse = (ShortUrlResponse) data;
            String referLink = shortUrlResponse.getData().getMessage();

            DoorUtilities.getInstance2().shareText(referLink, ProfileActivity.this);

        } else {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.failed_to_generate_invite_link), ProfileActivity.this);
        }
    }


    /**
     * Keeps fragments and titles in two parallel lists, so each index pairs one fragment with its
     * tab title. The order of addFragment calls is the tab order.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 102, the call-permission request from onClick, is handled.
        // grantResults[0] is the CALL_PHONE result, and a denial does nothing.
        if (requestCode == 102 && permissions != null) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Picks the number the same way as the rate1 button: the saved phone in deep-link
                // mode, the model's phone otherwise.
                if (isDeepLink) {
                    DoorUtilities.getInstance2().callNumberFromActivity(phone, ProfileActivity.this);
                } else {
                    DoorUtilities.getInstance2().callNumberFromActivity(solreMex.getPerson().getPhone(), ProfileActivity.this);
                }
            }
        }

    }

    /**
     * Binds the views, then runs initFromIntent, setupTabs, initRating and loadRatingReview in
     * that order. The details callback writes to photoView and reviewsFragment, so the request is
     * made only after both exist. Any exception is logged, and the remaining setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            moreAttendancesText = findViewById(R.id.moreAttendancesText);
            inSocietyLayout = findViewById(R.id.inSocietyLayout);

            stillInsideIcon = findViewById(R.id.still_inside_icon);
            scrollView = findViewById(R.id.scrollView);
            apartmentNames = findViewById(R.id.apartmentNames);
            attendanceLayout = findViewById(R.id.attendanceLayoutHolder);
            apartmentDropDown = findViewById(R.id.multiselect_flat);

            scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    AppLogger.log(getTAG(), "-============================");
                }
            });
            Bundle progressDialogArg = new Bundle();
            progressDialogArg.putString("Loading", "Please wait...");
            // The arguments are set here, before initFromIntent can show the dialog.
            progressDialog.setArguments(progressDialogArg);
            loadingLayout = findViewById(R.id.loadingData);
            reviewEdit = findViewById(R.id.rating_edrev);
            reviewEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AppLogger.log(getTAG(), getTAG());
                }
            });
            titleText = findViewById(R.id.title);
            titleText.setText(getResources().getString(R.string.staff_details));
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity.this.finish();
                }
            });

            findViewById(R.id.closeCanvas).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideRatingPanel();
                }
            });

            inviteIcon = findViewById(R.id.editProfile);
            inviteIcon.setOnClickListener(this);
            currentRatingBar = findViewById(R.id.rating);


            ratingContainer = findViewById(R.id.mainContainer);
            ratingContainer.setOnClickListener(this);

            userRatingBar = findViewById(R.id.userRating);


            addLayout = findViewById(R.id.addLayout);
            callAlternateLayout = findViewById(R.id.rate1);
            // The listener is registered before initRating, so the preset rating reaches
            // selectedRating.
            setupRatingBarListener();
            addButton = findViewById(R.id.add);
            addLayout.setOnClickListener(this);
            helperText = findViewById(R.id.helperText);

            callAlternateLayout.setOnClickListener(this);

            ratingInfoLayout = findViewById(R.id.profile_rl);
            avgRatingBar = findViewById(R.id.rating1);
            ratingCountText = findViewById(R.id.rateCount);
            typeBadge = findViewById(R.id.type);
            typeLabel = findViewById(R.id.typeLabel);
            attendanceTime = findViewById(R.id.attendanceTime);
            nameText = findViewById(R.id.name);
            titleName = findViewById(R.id.title_name);

            viewPager = findViewById(R.id.viewpager);
            bellOffIcon = findViewById(R.id.bellOff);
            bellOnIcon = findViewById(R.id.bellOn);
            payLayout = findViewById(R.id.payLayout);
            callPhoneLayout = findViewById(R.id.rate);
            historyLayout = findViewById(R.id.historyLayout);
            inviteLayout = findViewById(R.id.inviteLayout);
            bellOffIcon.setOnClickListener(this);
            bellOnIcon.setOnClickListener(this);
            payLayout.setOnClickListener(this);
            callPhoneLayout.setOnClickListener(this);
            historyLayout.setOnClickListener(this);
            submitButton = findViewById(R.id.submitbtn);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The review is captured at tap time. A rating of 0 shows the error text
                    // followed by the help's name instead of sending.
                    reviewText = reviewEdit.getText().toString().trim();
                    if (selectedRating > 0) {
                        submitRating(solreMex);
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_rating) + " " + solreMex.getPerson().getName(), ProfileActivity.this);
                    }

                }
            });

            // initFromIntent must run before setupTabs. setupTabs reads solreMex, isBundleItem,
            // isInviteHelp and isDeepLink when it builds the fragment arguments.
            initFromIntent();
            setupTabs(viewPager);

            ratingPanel = findViewById(R.id.canvas);
            ratingPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideRatingPanel();
                }
            });

            tabLayout = findViewById(R.id.tabs);
            // Attaches the tabs after the pager has its adapter, so the tab titles come from
            // TabPagerAdapter.
            tabLayout.setupWithViewPager(viewPager);
            photoView = findViewById(R.id.photo);
            ImageView imageView = findViewById(R.id.image);
            // On the parcel path both the header image and the photo view load the person's photo.
            // In deep-link mode the details callback loads photoView instead.
            if (solreMex != null && solreMex.getPerson() != null && solreMex.getPerson().getPhoto() != null) {
                Glide.with(this)
                        .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions())
                        .load(solreMex.getPerson().getPhoto())
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(imageView);
                Glide.with(this)
                        .setDefaultRequestOptions(DoorUtilities.getInstance2().getPlaceholderOptions())
                        .load(solreMex.getPerson().getPhoto())
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorUtilities.getInstance2().showImagePreview(ProfileActivity.this, solreMex.getPerson().getPhoto());
                    }
                });
            }
            initRating();
            loadRatingReview();
            // The in-society row follows the model's flag. Without a model the layout keeps its
            // default visibility.
            if (solreMex != null && inSocietyLayout != null) {
                inSocietyLayout.setVisibility(solreMex.isCurrentlyInSociety() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logException(e);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume. Invite mode takes precedence over deep-link mode and hides the
        // rating row, bells and invite row. In deep-link mode only the rating info is forced
        // visible. Otherwise the rating info is hidden and the invite row shown.
        if (isInviteHelp) {
            ratingContainer.setVisibility(View.GONE);
            ratingInfoLayout.setVisibility(View.VISIBLE);
            bellOffIcon.setVisibility(View.GONE);
            bellOnIcon.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
        } else if (isDeepLink) {
            ratingInfoLayout.setVisibility(View.VISIBLE);
        } else {
            ratingInfoLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.VISIBLE);
        }
    }
}
