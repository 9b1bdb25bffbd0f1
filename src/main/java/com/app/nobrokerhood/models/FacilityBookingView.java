/*
 * Marker type with no methods, so implementing it adds no behaviour.
 */
package com.app.nobrokerhood.models;

public interface FacilityBookingView {
}
