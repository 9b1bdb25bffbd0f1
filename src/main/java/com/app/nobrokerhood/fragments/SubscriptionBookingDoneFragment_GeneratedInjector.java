/*
 * Declares one method that takes a SubscriptionBookingDoneFragment instance to inject its
 * dependencies.
 */
package com.app.nobrokerhood.fragments;

public interface SubscriptionBookingDoneFragment_GeneratedInjector {
  void injectSubscriptionBookingDoneFragment(
      SubscriptionBookingDoneFragment subscriptionBookingDoneFragment);
}
