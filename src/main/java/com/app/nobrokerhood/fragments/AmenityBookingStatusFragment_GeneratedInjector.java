/*
 * Declares the single method that injects an AmenityBookingStatusFragment instance.
 */
package com.app.nobrokerhood.fragments;

public interface AmenityBookingStatusFragment_GeneratedInjector {
  void injectAmenityBookingStatusFragment(AmenityBookingStatusFragment amenityBookingStatusFragment);
}
