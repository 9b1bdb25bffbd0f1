/*
 * Declares the component method that injects a ProfileComposeActivity.
 */
package com.app.nobrokerhood.features.profile;

public interface ProfileComposeInjector {
  void injectProfileComposeActivity(ProfileComposeActivity arg0);
}
