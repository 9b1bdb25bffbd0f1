/*
 * Dagger factory that builds a new PollsRepository on every get by resolving the PollsApi provider
 * and passing it to newInstance.
 */
package com.app.nobrokerhood.features.polls.repository;

import com.app.nobrokerhood.features.polls.api.PollsApi;

import javax.inject.Provider;

public final class PollsRepository_Factory implements Provider {
  private final Provider<PollsApi> attachmentApiProvider;

  public PollsRepository_Factory(Provider<PollsApi> attachmentApiProvider) {
    this.attachmentApiProvider = attachmentApiProvider;
  }

  public static PollsRepository_Factory create(Provider<PollsApi> attachmentApiProvider) {
    return new PollsRepository_Factory(attachmentApiProvider);
  }

  public static PollsRepository newInstance(PollsApi attachmentApi) {
    return new PollsRepository(attachmentApi);
  }

  @Override
  public PollsRepository get() {
    // The provider is resolved anew on each call rather than cached in the factory.
    return newInstance(attachmentApiProvider.get());
  }
}
