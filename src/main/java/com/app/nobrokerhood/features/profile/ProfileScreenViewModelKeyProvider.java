package com.app.nobrokerhood.features.profile;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the lookup key of {@link ProfileScreenViewModel} for Hilt's ViewModel map.
 */
public final class ProfileScreenViewModelKeyProvider implements Provider {
  /**
   * Rejects a null key at provision time rather than letting it fail later during lookup.
   */
  public static String lookupKey() {
    return Preconditions.checkNotNullFromProvides(ProfileScreenViewModelKey.provide());
  }

  @Override
  public String get() {
    return lookupKey();
  }
}
