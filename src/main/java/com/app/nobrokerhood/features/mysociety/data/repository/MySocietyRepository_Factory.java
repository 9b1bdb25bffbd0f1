package com.app.nobrokerhood.features.mysociety.data.repository;

import com.app.nobrokerhood.features.mysociety.data.local.PageMetaDao;
import com.app.nobrokerhood.features.mysociety.data.local.SectionPageDao;
import com.app.nobrokerhood.features.mysociety.data.local.SocietyInfoDao;
import com.app.nobrokerhood.features.mysociety.data.local.UserInfoDao;
import com.app.nobrokerhood.features.mysociety.data.remote.MySocietyApi;

import javax.inject.Provider;

/**
 * Builds MySocietyRepository instances for Dagger from five providers: one for the remote
 * MySocietyApi and four for local DAOs. create wraps the providers in a factory. get resolves
 * every provider on each call and passes the results to newInstance, so each call yields a new
 * repository. newInstance calls the repository constructor directly, so its argument order must
 * match that constructor's parameter order.
 */
public final class MySocietyRepository_Factory implements Provider {
  private final Provider<MySocietyApi> mySocietyApiProvider;

  private final Provider<SectionPageDao> sectionDaoProvider;

  private final Provider<SocietyInfoDao> societyInfoDaoProvider;

  private final Provider<UserInfoDao> userInfoDaoProvider;

  private final Provider<PageMetaDao> pageMetaDaoProvider;

  /**
   * The providers are only stored here. None of them is resolved until get runs.
   */
  public MySocietyRepository_Factory(Provider<MySocietyApi> mySocietyApiProvider,
      Provider<SectionPageDao> sectionDaoProvider,
      Provider<SocietyInfoDao> societyInfoDaoProvider, Provider<UserInfoDao> userInfoDaoProvider,
      Provider<PageMetaDao> pageMetaDaoProvider) {
    this.mySocietyApiProvider = mySocietyApiProvider;
    this.sectionDaoProvider = sectionDaoProvider;
    this.societyInfoDaoProvider = societyInfoDaoProvider;
    this.userInfoDaoProvider = userInfoDaoProvider;
    this.pageMetaDaoProvider = pageMetaDaoProvider;
  }

  public static MySocietyRepository_Factory create(Provider<MySocietyApi> mySocietyApiProvider,
      Provider<SectionPageDao> sectionDaoProvider,
      Provider<SocietyInfoDao> societyInfoDaoProvider, Provider<UserInfoDao> userInfoDaoProvider,
      Provider<PageMetaDao> pageMetaDaoProvider) {
    return new MySocietyRepository_Factory(mySocietyApiProvider, sectionDaoProvider, societyInfoDaoProvider, userInfoDaoProvider, pageMetaDaoProvider);
  }

  public static MySocietyRepository newInstance(MySocietyApi mySocietyApi,
      SectionPageDao sectionDao, SocietyInfoDao societyInfoDao, UserInfoDao userInfoDao,
      PageMetaDao pageMetaDao) {
    return new MySocietyRepository(mySocietyApi, sectionDao, societyInfoDao, userInfoDao, pageMetaDao);
  }

  @Override
  public MySocietyRepository get() {
    // Each provider's get is called once per call, in constructor order. This is the point where
    // any failure to supply a dependency surfaces.
    return newInstance(mySocietyApiProvider.get(), sectionDaoProvider.get(), societyInfoDaoProvider.get(), userInfoDaoProvider.get(), pageMetaDaoProvider.get());
  }
}
