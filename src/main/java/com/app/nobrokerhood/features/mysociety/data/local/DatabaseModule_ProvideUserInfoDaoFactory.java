/*
 * Supplies a UserInfoDao for injection: get() takes an AppDatabase from the wrapped provider and
 * passes it to DatabaseModule's provider method, asking that provider again on every call.
 */
package com.app.nobrokerhood.features.mysociety.data.local;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserInfoDaoFactory implements Provider {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideUserInfoDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserInfoDao get() {
    return provideUserInfoDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideUserInfoDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserInfoDaoFactory(dbProvider);
  }

  public static UserInfoDao provideUserInfoDao(AppDatabase db) {
    // A null result from the module method fails here with an exception instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserInfoDao(db));
  }
}
