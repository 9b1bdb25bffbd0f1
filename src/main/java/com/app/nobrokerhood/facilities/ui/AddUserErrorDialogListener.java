/*
 * A positive-button handler for the booking-limit dialog that keeps the text watcher which opened
 * it. Its click body is empty, so the dialog only closes.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.DialogInterface;

class AddUserErrorDialogListener implements DialogInterface.OnClickListener{

    final AddUserTextWatcher watcher;

    AddUserErrorDialogListener(AddUserTextWatcher watcher){
        this.watcher=watcher;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
