package com.app.nobrokerhood.features.visit_pass.presentation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the lookup key of {@link DraneRenViewModel} for Hilt's ViewModel map.
 */
public final class DraneRenViewModelKeyProvider implements Provider {
  /**
   * Rejects a null key at provision time rather than during lookup.
   */
  public static String lookupKey() {
    return Preconditions.checkNotNullFromProvides(DraneRenViewModelKey.provide());
  }

  @Override
  public String get() {
    return lookupKey();
  }
}
