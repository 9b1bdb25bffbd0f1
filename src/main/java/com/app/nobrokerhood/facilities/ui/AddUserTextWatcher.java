/*
 * Watches the add-user input and switches the fragment's add-user button between a green enabled
 * style and a grey dimmed style. Only the enabled style gets a click handler. On click, addUser
 * builds a SuggestedUser from the trimmed text, provided the fragment's selected list stays within
 * its maximum, then notifies the fragment and clears the field. Over the limit, it clears the
 * field and shows an alert whose OK button uses AddUserErrorDialogListener. All fragment state is
 * reached through static accessors on FacilityBookingTimeSlotsFragment.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser;

class AddUserTextWatcher implements TextWatcher {
    final FacilityBookingTimeSlotsFragment fragment;

    AddUserTextWatcher(FacilityBookingTimeSlotsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the enabled branch sets a click listener. The dimmed branch removes the previous
        // listener, so a click does not reach addUser, which checks again for blank input.
        if (charSequence.length() > 1) {
            FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setTextColor(Color.parseColor("#0CB88F"));
            FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DFF6F0")));
            FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setOnClickListener(view -> addUser(view));
        } else {
            FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setTextColor(Color.parseColor("#8291a5"));
            FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#edf0f5")));
            FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setOnClickListener(null);
        }
    }


    private void addUser(View view) {
        // The limit counts the user about to be added. With a maximum of 4, three selected users
        // gives 4 <= 4 and the user is added, while four selected users gives 5 > 4 and the alert
        // is shown.
        if (fragment.selectedUsers.size() + 1 <= FacilityBookingTimeSlotsFragment.getMaxUsersLimit(fragment)) {
            FacilityBookingTimeSlotsFragment.getAnalyticsTracker(fragment).trackEvent("AddUser_AddUser");
            String value = FacilityBookingTimeSlotsFragment.maxUsersPerBooking(fragment).getText().toString();
            if (!value.trim().isEmpty()) {
                // The new entry carries the trimmed text and the fragment's guestPrice.
                // Notification follows so the fragment reflects the added user.
                FacilityBookingTimeSlotsFragment.addSuggestedUser(fragment, new SuggestedUser(false, value.trim(), null, true, null, fragment.guestPrice));
                FacilityBookingTimeSlotsFragment.notifyUsersChanged(fragment);
                FacilityBookingTimeSlotsFragment.maxUsersPerBooking(fragment).getText().clear();
            } else {
                // Whitespace-only input such as "  " passes the length check in onTextChanged but
                // trims to empty. It is cleared here and the button is restyled as dimmed.
                FacilityBookingTimeSlotsFragment.maxUsersPerBooking(fragment).getText().clear();
                FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setTextColor(Color.parseColor("#8291a5"));
                FacilityBookingTimeSlotsFragment.getAddUserButton(fragment).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#edf0f5")));
            }

        } else {
            // The input is cleared before the alert is shown, so the rejected text does not stay
            // in the field.
            FacilityBookingTimeSlotsFragment.maxUsersPerBooking(fragment).getText().clear();
            new AlertDialog.Builder(fragment.getActivity()).setMessage("You have already exceed maximum booking limit").setPositiveButton("Ok", new AddUserErrorDialogListener(this)).show();
        }

    }


    @Override
    public void afterTextChanged(Editable editable) {

    }
}
