/*
 * A dialog click handler that holds the booking fragment. Its click body is empty, so pressing the
 * button only triggers the dialog's standard dismissal.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final FacilityBookingTimeSlotsFragment fragment;

    ConfirmDialogListener(FacilityBookingTimeSlotsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
