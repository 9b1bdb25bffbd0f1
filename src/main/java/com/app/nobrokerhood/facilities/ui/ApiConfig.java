package com.app.nobrokerhood.facilities.ui;

/** What the Hilt base of FacilitiesActivity asks of its activity component: to inject the activity. */
public interface ApiConfig {
    void inject(FacilitiesActivity activity);
}
