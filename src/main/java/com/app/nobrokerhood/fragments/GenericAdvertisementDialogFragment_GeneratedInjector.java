/*
 * Injector interface that a component implements to supply dependencies to a
 * GenericAdvertisementDialogFragment instance.
 */
package com.app.nobrokerhood.fragments;

public interface GenericAdvertisementDialogFragment_GeneratedInjector {
  void injectGenericAdvertisementDialogFragment(
      GenericAdvertisementDialogFragment genericAdvertisementDialogFragment);
}
