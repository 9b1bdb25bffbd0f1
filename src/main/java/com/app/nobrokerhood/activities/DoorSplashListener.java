package com.app.nobrokerhood.activities;

/** What the Hilt base of DoorSplashScreen asks of its activity component: to inject the activity. */
public interface DoorSplashListener {
    void injectDoorSplashScreen(DoorSplashScreen activity);
}
