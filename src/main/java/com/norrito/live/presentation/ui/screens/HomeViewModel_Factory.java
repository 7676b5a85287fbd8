/*
 * Builds HomeViewModel instances from a single ContentRepository provider. get fetches a
 * repository from the provider on each call and passes it to newInstance, which calls the
 * constructor. create is the static way to wrap a provider in a new factory.
 */
package com.norrito.live.presentation.ui.screens;

import com.norrito.live.domain.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public HomeViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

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
