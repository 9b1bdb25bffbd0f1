/*
 * Refreshes the home screen after data for a newly selected flat has been saved, acting as the
 * codeToExecute step of SaveUserDataHelper. The view model is reset before the drawer reloads and
 * the model is initialized again. The club dialog check and the admin flag then use the chosen
 * apartment and admin value. Finally it swaps in a new ChatFragment, logs an analytics event, and
 * asks the first managed fragment to fetch again when that fragment is a HoodExploreFragment.
 */
package com.app.nobrokerhood.activities;

import com.app.nobrokerhood.fragments.ChatFragment;
import com.app.nobrokerhood.fragments.HoodExploreFragment;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.ResidentApartment;

import java.util.HashMap;

import util.AppHelper;
import util.AppLogger;

class HomeSwitchFlatCallback implements SaveUserDataHelper
{

    final HomeActivity activity;
    final ResidentApartment apartment;
    final Boolean admin;

    HomeSwitchFlatCallback(HomeActivity activity,
                           ResidentApartment apartment,
                           Boolean admin)
    {
        this.activity = activity;
        this.apartment = apartment;
        this.admin = admin;
    }

    @Override
    public void codeToExecute()
    {
        HomeActivity.getHomeViewModel(activity).resetData();
        activity.reloadDrawer();
        activity.initHomeViewModel();
        activity.maybeShowClubDialog(apartment);
        HomeActivity.setAdminFlag(activity, admin);
        // Observers are removed before the field is overwritten so that the discarded fragment
        // stops receiving updates. A failure here is logged and does not stop the switch.
        try {
            if ((null != activity.chatFragment) && (activity.chatFragment instanceof ChatFragment)) {
                ((ChatFragment) activity.chatFragment).removeObservers();
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
        activity.chatFragment = new ChatFragment();
        AppHelper.getInstance2().logEventWithExtras(
                "PageOpen", "SwitchFlats-select",
                new HashMap<String, String>());
        if (null != activity.getSupportFragmentManager() && null != activity.getSupportFragmentManager().getFragments()
                && activity.getSupportFragmentManager().getFragments().size() > 0 && activity.getSupportFragmentManager().getFragments().get(0)
                instanceof HoodExploreFragment) {
            ((HoodExploreFragment) activity.getSupportFragmentManager().getFragments().get(0)).fetchDataFromApi();
        }
    }

}
