/*
 * Supplies ContentRepository. get pulls a ContentService from the held provider and passes it to
 * AppModule.INSTANCE.provideContentRepository, rejecting a null result. Nothing is cached here, so
 * each get call resolves the service and calls the module again.
 */
package com.norrito.live.di;

import com.norrito.live.data.api.ContentService;
import com.norrito.live.domain.repository.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideContentRepositoryFactory implements Factory<ContentRepository> {
  private final Provider<ContentService> contentServiceProvider;

  public AppModule_ProvideContentRepositoryFactory(
      Provider<ContentService> contentServiceProvider) {
    this.contentServiceProvider = contentServiceProvider;
  }

  @Override
  public ContentRepository get() {
    // The service is resolved before the module method runs, so any failure in its provider stops
    // the repository from being built.
    return provideContentRepository(contentServiceProvider.get());
  }

  public static AppModule_ProvideContentRepositoryFactory create(
      Provider<ContentService> contentServiceProvider) {
    return new AppModule_ProvideContentRepositoryFactory(contentServiceProvider);
  }

  public static ContentRepository provideContentRepository(ContentService contentService) {
    // checkNotNullFromProvides throws if the module returns null, so a missing repository fails at
    // creation rather than at first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContentRepository(contentService));
  }
}
