package com.app.nobrokerhood;

/**
 * The app's binding-variable ids, which the data-binding compiler writes for each app. The values are
 * the ones the generated bindings test in setVariable: 32 for the item or model, 38 for the click
 * handler, 39 for the presenter that receives Lottie loads.
 */
public class BR {
    public static final int _all = 0;

    public static final int model = 32;

    public static final int onItemClick = 38;

    public static final int onLottieLoad = 39;
}
