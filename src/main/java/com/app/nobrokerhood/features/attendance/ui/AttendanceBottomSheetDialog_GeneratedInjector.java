package com.app.nobrokerhood.features.attendance.ui;

/**
 * A component whose injector is installed into a generated base class.
 */
public interface AttendanceBottomSheetDialog_GeneratedInjector {
  /**
   * Called once from the generated base class to inject fields into the bottom sheet dialog.
   */
  void injectAttendanceBottomSheetDialog(AttendanceBottomSheetDialog attendanceBottomSheetDialog);
}
