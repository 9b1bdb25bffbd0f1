/*
 * Declares a single callback that hands an implementer a FacilitiesActivity.
 */
package com.app.nobrokerhood.facilities.ui;

public interface FacilitiesActivityAware {

    void attachActivity(FacilitiesActivity activity);


}
