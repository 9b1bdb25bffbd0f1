/*
 * Supplies AttendanceViewModel instances for dependency injection. Each get() call takes an
 * AttendanceRepository from the wrapped provider and passes it to newInstance, which constructs
 * the view model. create() only wraps a provider in a new factory.
 */
package com.app.nobrokerhood.features.attendance.ui;

import com.app.nobrokerhood.features.attendance.model.AttendanceRepository;

import javax.inject.Provider;

public final class AttendanceViewModel_Factory implements Provider {
  private final Provider<AttendanceRepository> repositoryProvider;

  public AttendanceViewModel_Factory(Provider<AttendanceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AttendanceViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AttendanceViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider) {
    return new AttendanceViewModel_Factory(repositoryProvider);
  }

  public static AttendanceViewModel newInstance(AttendanceRepository repository) {
    return new AttendanceViewModel(repository);
  }
}
