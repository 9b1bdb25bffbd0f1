/*
 * Supplies ProfileScreenViewModel's fully qualified class name as a literal key string.
 */
package com.app.nobrokerhood.features.profile;

public final class ProfileScreenViewModelKey {
  public static String provide() {
    return "com.app.nobrokerhood.features.profile.ProfileScreenViewModel";
  }
}
