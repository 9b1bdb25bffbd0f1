/*
 * Groups the Hilt modules for AttendanceViewModel: BindsModule declares its binding as a
 * ViewModel, and KeyModule returns its fully qualified class name as the binding key.
 */
package com.app.nobrokerhood.features.attendance.ui;

import androidx.lifecycle.ViewModel;

public final class AttendanceViewModel_HiltModules {
  private AttendanceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AttendanceViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.app.nobrokerhood.features.attendance.ui.AttendanceViewModel";
    }
  }
}
