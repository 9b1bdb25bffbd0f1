package com.app.nobrokerhood.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens that are fragments. Each screen names itself through
 * {@link #getFragmentName()}; hosts and pager adapters hold screens by this type.
 */
public abstract class SuperFragment extends Fragment {

    /** The screen's name, as the screen reports it (e.g. "ChatFragment"). */
    public abstract String getFragmentName();

    /** Asks the screen to load its data again (the home tabs on a refresh); screens that can reload override it. */
    public void onRefresh() {
    }
}
