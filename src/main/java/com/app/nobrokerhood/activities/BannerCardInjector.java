/*
 * Declares the single inject method that the Hilt component is cast to for BannerCardActivity.
 */
package com.app.nobrokerhood.activities;

public interface BannerCardInjector {
    void inject(BannerCardActivity activity);
}
