/*
 * Pairs an abstract binding of PollsViewModel as a ViewModel with a key that is the view model's
 * fully qualified class name as a literal string.
 */
package com.app.nobrokerhood.features.polls.ui;

import androidx.lifecycle.ViewModel;

/**
 * Hilt wiring for {@link PollsViewModel}.
 */
public final class PollsViewModel_HiltModules {
  private PollsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PollsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.app.nobrokerhood.features.polls.ui.PollsViewModel";
    }
  }
}
