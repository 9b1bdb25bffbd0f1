/*
 * Supplies a SocietyInfoDao for injection: get() takes an AppDatabase from the wrapped provider
 * and passes it to DatabaseModule's provider method, so every call asks the database provider
 * again.
 */
package com.app.nobrokerhood.features.mysociety.data.local;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSocietyInfoDaoFactory implements Provider {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideSocietyInfoDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SocietyInfoDao get() {
    return provideSocietyInfoDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSocietyInfoDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideSocietyInfoDaoFactory(dbProvider);
  }

  public static SocietyInfoDao provideSocietyInfoDao(AppDatabase db) {
    // Throws if the module method returns null, so injection sites never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSocietyInfoDao(db));
  }
}
