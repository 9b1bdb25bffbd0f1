/*
 * Supplies AttendanceRepository instances for dependency injection. Each get() call pulls an
 * AttendanceApiInterface from the wrapped provider and hands it to newInstance, which builds the
 * repository. create() only wraps a provider in a new factory.
 */
package com.app.nobrokerhood.features.attendance.model;

import javax.inject.Provider;

public final class AttendanceRepository_Factory implements Provider {
  private final Provider<AttendanceApiInterface> attendanceApiProvider;

  public AttendanceRepository_Factory(Provider<AttendanceApiInterface> attendanceApiProvider) {
    this.attendanceApiProvider = attendanceApiProvider;
  }

  @Override
  public AttendanceRepository get() {
    return newInstance(attendanceApiProvider.get());
  }

  public static AttendanceRepository_Factory create(
      Provider<AttendanceApiInterface> attendanceApiProvider) {
    return new AttendanceRepository_Factory(attendanceApiProvider);
  }

  public static AttendanceRepository newInstance(AttendanceApiInterface attendanceApi) {
    return new AttendanceRepository(attendanceApi);
  }
}
