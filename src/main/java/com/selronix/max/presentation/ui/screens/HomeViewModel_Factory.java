/*
 * Supplies HomeViewModel instances to Dagger from a single ContentRepository provider. get
 * resolves the provider and passes the repository to newInstance, which calls the constructor.
 */
package com.selronix.max.presentation.ui.screens;

import com.norrito.live.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public HomeViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * The provider is resolved on every call, so each call returns a new HomeViewModel.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new HomeViewModel_Factory(contentRepositoryProvider);
  }

  public static HomeViewModel newInstance(ContentRepository contentRepository) {
    return new HomeViewModel(contentRepository);
  }
}
