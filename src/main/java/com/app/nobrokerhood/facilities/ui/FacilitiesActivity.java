/*
 * Hosts the facilities flow in one container, R.id.activityLayoutMain, and swaps fragments into it
 * for listings, amenity booking, class details and confirmation screens. onCreate reads the intent
 * extras, filling in missing society and apartment ids from AppHelper, and on first creation picks
 * the starting screens in three independent steps: a notification deep link or the default tab,
 * then a feature name, then a facility extra. Most show methods either add on top of the current
 * fragment or replace it. The confirmation screens first pop the whole back stack, so pressing
 * back from them does not lead into the earlier booking steps. Fragments read the ids through the
 * two getters.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util.AppHelper;
import util.AppLogger;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.AmenityBookingStatusFragment;
import com.app.nobrokerhood.fragments.AmenitySubscriptionFragment;
import com.app.nobrokerhood.fragments.QuavoNorDoneFragment;
import com.app.nobrokerhood.fragments.QuavoNorFragment;
import com.app.nobrokerhood.fragments.SubscriptionBookingDoneFragment;
import com.app.nobrokerhood.models.ClassDetails;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.FacilityListingResponse;
import com.app.nobrokerhood.models.FacilityOpsSchedule;
import com.app.nobrokerhood.models.UnitDetail;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscriptionModel;

public class FacilitiesActivity extends BaseFacilitiesActivity {
    /**
     * Both ids come from the intent extras, or from AppHelper when the extra is missing or empty.
     */
    private String societyId, apartmentId;

    /**
     * Read only when notificationIntent is true.
     */
    private DeepLink deepLink;
    private boolean notificationIntent = false;
    private String title;
    /**
     * The default "" is replaced by getStringExtra, which can return null. Every check on this
     * field goes through TextUtils.isEmpty, which covers both cases.
     */
    private String featureName = "";

    /**
     * When set from the intent extra, onCreate opens the booking screen for it last.
     */
    private Facility facility;
    private void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. The pop is
        // queued, and transactions committed after it run after it.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void showFacilityFragment(int tabIndex) {
        // Added without a back-stack entry, so this fragment acts as the base screen. onCreate
        // passes tab 0 or 1.
        Fragment fragment = FacilitiesFragment.newInstance(tabIndex,title);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activityLayoutMain, fragment)
                .commit();
    }

    public static Intent newIntent(Context context, String societyId, String apartmentId, boolean notificationIntent, DeepLink deepLink,Facility facility) {
        Intent intent = new Intent(context, FacilitiesActivity.class);
        try {
            // These keys must match the ones read in readIntentExtras. A failure while filling
            // extras is logged, and the intent is still returned.
            intent.putExtra("society.id", societyId);
            intent.putExtra("apartment.id", apartmentId);
            intent.putExtra("notification.intent", notificationIntent);
            intent.putExtra("DeepLink", deepLink);
            intent.putExtra("facility",facility);
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return intent;
    }

    private void readIntentExtras() {
        // Any exception is logged, and the fields not yet read keep their defaults.
        try {
            societyId = getIntent().getStringExtra("society.id");
            apartmentId = getIntent().getStringExtra("apartment.id");
            notificationIntent = getIntent().getBooleanExtra("notification.intent", false);
            deepLink = (DeepLink) getIntent().getSerializableExtra("DeepLink");
            featureName = getIntent().getStringExtra("feature_name");
            if(getIntent()!=null && getIntent().hasExtra("title")){
                this.title = getIntent().getStringExtra("title");
            }
            if (TextUtils.isEmpty(societyId)) {
                societyId = AppHelper.getInstance2().getSocietyId(this);
            }

            if (TextUtils.isEmpty(apartmentId)) {
                // The inner try keeps a failed apartment lookup from skipping the facility extra
                // read below.
                try {
                    apartmentId = AppHelper.getInstance2().getApartment2().getId();
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
            if (getIntent()!=null && getIntent().hasExtra("facility")){
                this.facility = getIntent().getParcelableExtra("facility");

            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    public void showClassDetails(ClassDetails classDetails, boolean isFromNotification) {
        // Added on top with a back-stack entry, so back removes it and the previous fragment is
        // visible again.
        Fragment fragment = ClassBookingDetailsFragment.newInstance(classDetails, isFromNotification);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(R.id.activityLayoutMain, fragment)
                .commit();
    }

    public void showClassInfo(com.app.nobrokerhood.models.Class classItem) {
        // The stack is cleared first, so back from the class confirmation does not return to the
        // booking steps.
        clearBackStack();
        Fragment fragment = ClassBookingDoneFragment.newInstance(classItem);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.activityLayoutMain, fragment)
                .commit();
    }

    public void showQuavoNor(ClassDetails details) {
        Fragment fragment = QuavoNorFragment.Companion.newInstance(details);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public void showQuavoNorDone(FacilityBookingWrapper subscription) {
        // A null subscription does nothing. The current screen and back stack stay unchanged.
        if (subscription != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment fragment = QuavoNorDoneFragment.Companion.newInstance(subscription);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activityLayoutMain, fragment).addToBackStack(null)
                    .commit();
        }
    }

    public void showFacilityListing(FacilityListingResponse.Data data, boolean isBackEnable,String title) {
        // Added rather than replaced, so the previous fragment stays in the container underneath.
        Fragment fragment = AmenityDetailsFragment.newInstance(data, isBackEnable,title);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public void showAmenityBookingStatus(FacilityBookingWrapper wrapper, boolean isClearStack) {
        // The stack is cleared only when isClearStack is true. Otherwise back returns to the
        // previous screen.
        if (isClearStack) {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment fragment = AmenityBookingStatusFragment.Companion.newInstance(wrapper);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public void showBookingDetails(FacilityBookingWrapper wrapper) {
        FragmentManager fm = getSupportFragmentManager();
        // The whole stack is always popped before the booking confirmation is shown.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = FacilityBookingDoneFragment.newInstance(wrapper);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public void showAmenityBooking(Facility facility, FacilityListingResponse.Data data, FacilityOpsSchedule schedule, SubscriptionModel model, UnitDetail selectedUnitDetail) {
        // Added on top with a back-stack entry. onCreate calls this with only the facility and
        // null for the data, schedule, model and unit.
        Fragment fragment = FacilityBookingTimeSlotsFragment.newInstance(facility, data, schedule, model, selectedUnitDetail);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public void showListing(boolean isClearStack, boolean isAddToBackStack, BookingsTabsFragment.BookingTab type) {
        if (isClearStack) {
            clearBackStack();
        }
        Fragment fragment = BookingsTabsFragment.newInstance(type);
        // replace removes every fragment in the container. onCreate passes false for both flags,
        // so back from this listing leaves the activity instead of returning.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityLayoutMain, fragment);
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void showSubscriptionDone(MySubscriptionModel subscription) {
        // The stack is cleared first, as with the other confirmation screens.
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = SubscriptionBookingDoneFragment.Companion.newInstance(subscription);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public void showAmenitySubscription(FacilityListingResponse.Data data) {
        // Replaced with a back-stack entry, so back restores the replaced fragment.
        Fragment fragment = AmenitySubscriptionFragment.Companion.newInstance(data);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activityLayoutMain, fragment).addToBackStack(null)
                .commit();
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public String getSocietyId() {
        return societyId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read even on re-creation so the fields are filled. The early return then
        // leaves fragment restoration to the FragmentManager and avoids adding the start screens a
        // second time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facilities);
        readIntentExtras();
        if (savedInstanceState != null) {
            return;
        }

        if (notificationIntent) {
            // Each of the four deep links has a case. CLASS, FACILITY and SUBSCRIPTION open the
            // matching bookings tab, and CLASS_UNSUBSCRIBE opens the facilities screen at tab 1.
            switch (deepLink) {
                case CLASS:
                    showListing(false, false, BookingsTabsFragment.BookingTab.CLASS);
                    break;
                case FACILITY:
                    showListing(false, false, BookingsTabsFragment.BookingTab.FACILITY);
                    break;
                case CLASS_UNSUBSCRIBE:
                    showFacilityFragment(1);
                    break;
                case SUBSCRIPTION:
                    showListing(false, false, BookingsTabsFragment.BookingTab.SUBSCRIPTION);
                    break;
            }
        } else {
            showFacilityFragment(0);
        }
        // This step runs after the deep-link or default step. For example, without a notification
        // and with "MY_BOOKINGS", the tab-0 fragment is added first and the listing then replaces
        // it.
        if(!TextUtils.isEmpty(featureName) && featureName.equals("MY_BOOKINGS")){
            showListing(false, false, BookingsTabsFragment.BookingTab.FACILITY);
        }else if(!TextUtils.isEmpty(featureName) && featureName.equals("AMENITIES")){
            showFacilityFragment(0);
        }else if(!TextUtils.isEmpty(featureName) && featureName.equals("CLASSES")){
            showFacilityFragment(1);
        }
        // Runs last and is added with a back-stack entry, so back returns to whichever screen the
        // earlier steps left.
        if(facility !=null){
            showAmenityBooking(facility,null,null,null,null);
        }
    }

    /**
     * Sent as a Serializable extra under "DeepLink" and read back in readIntentExtras.
     */
    public enum DeepLink {
        FACILITY, CLASS, CLASS_UNSUBSCRIBE, SUBSCRIPTION
    }
    public void showErrorDialog(String message) {
        // The OK handler has an empty body, so the button only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
}
