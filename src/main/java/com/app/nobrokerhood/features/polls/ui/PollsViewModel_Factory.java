/*
 * Dagger factory for PollsViewModel: each get resolves the PollsRepository provider and constructs
 * a new view model with it through newInstance.
 */
package com.app.nobrokerhood.features.polls.ui;

import com.app.nobrokerhood.features.polls.repository.PollsRepository;

import javax.inject.Provider;

public final class PollsViewModel_Factory implements Provider {
  private final Provider<PollsRepository> repositoryProvider;

  public PollsViewModel_Factory(Provider<PollsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static PollsViewModel_Factory create(Provider<PollsRepository> repositoryProvider) {
    return new PollsViewModel_Factory(repositoryProvider);
  }

  public static PollsViewModel newInstance(PollsRepository repository) {
    return new PollsViewModel(repository);
  }

  @Override
  public PollsViewModel get() {
    // Builds a fresh view model per call. Whether the repository is shared depends on how its
    // provider is scoped.
    return newInstance(repositoryProvider.get());
  }
}
