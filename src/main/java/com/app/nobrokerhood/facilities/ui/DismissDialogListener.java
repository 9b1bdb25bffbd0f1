/*
 * A dialog click handler that keeps a reference to the booking fragment. Its click body is empty,
 * so a click just lets the dialog dismiss itself.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.DialogInterface;

class  DismissDialogListener implements DialogInterface.OnClickListener {


    final FacilityBookingTimeSlotsFragment fragment;

     DismissDialogListener(FacilityBookingTimeSlotsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
