/*
 * Hilt entry point installed in the fragment component; its single method injects a
 * DisplayEntryBannerFragment instance.
 */
package com.app.nobrokerhood.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DisplayEntryBannerFragment_GeneratedInjector {

    void injectDisplayEntryBannerFragment(DisplayEntryBannerFragment displayEntryBannerFragment);

}
