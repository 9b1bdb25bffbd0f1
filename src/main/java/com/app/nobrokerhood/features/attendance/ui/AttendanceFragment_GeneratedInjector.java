package com.app.nobrokerhood.features.attendance.ui;

/**
 * A component whose injector is installed into a generated base class.
 */
public interface AttendanceFragment_GeneratedInjector {
  /**
   * Called once from the generated base class to inject fields into the fragment.
   */
  void injectAttendanceFragment(AttendanceFragment attendanceFragment);
}
