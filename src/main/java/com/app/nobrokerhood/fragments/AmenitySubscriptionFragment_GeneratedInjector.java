/*
 * Declares the single method that injects an AmenitySubscriptionFragment instance.
 */
package com.app.nobrokerhood.fragments;

public interface AmenitySubscriptionFragment_GeneratedInjector {
  void injectAmenitySubscriptionFragment(AmenitySubscriptionFragment amenitySubscriptionFragment);
}
