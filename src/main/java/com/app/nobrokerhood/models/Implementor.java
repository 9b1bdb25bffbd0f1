/*
 * Abstract base with do-nothing defaults: both instance getters return null, and the call and view
 * hooks do nothing unless a subclass overrides them.
 */
package com.app.nobrokerhood.models;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class Implementor {

    public Activity getActivityInstance() {
        return null;
    }
    public Fragment getFragmentInstance(){
        return null;
    }

    public void doCall(String phoneNumber) {

    }

    public void loadView() {

    }
}
