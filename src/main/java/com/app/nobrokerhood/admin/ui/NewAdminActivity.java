package com.app.nobrokerhood.admin.ui;

import android.os.Bundle;

import com.app.nobrokerhood.R;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The admin screen that NewAdminActivityBase injects and DaggerAppComponent names. No file starts
 * it. It shows the admin options, in the layout of
 * AdminActivity, with the intent's extras as the fragment's arguments.
 */
public class NewAdminActivity extends NewAdminActivityBase implements GeneratedComponentManagerHolder {

    @Override
    public String getActivityName() {
        return "NewAdminActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.content_admin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AdminOptionsFragment fragment = new AdminOptionsFragment();
            fragment.setArguments(getIntent() != null ? getIntent().getExtras() : null);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }
}
