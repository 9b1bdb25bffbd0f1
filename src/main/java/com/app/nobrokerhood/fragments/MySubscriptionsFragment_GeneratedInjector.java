/*
 * Declares the injection entry point for a MySubscriptionsFragment instance.
 */
package com.app.nobrokerhood.fragments;

public interface MySubscriptionsFragment_GeneratedInjector {
  void injectMySubscriptionsFragment(MySubscriptionsFragment mySubsFragment);
}
