/*
 * Supplies BookmarkListViewModel objects. Two providers are stored at construction, and each get()
 * pulls one bookmark repository and one FlowbirdRepository from them. It passes both to
 * newInstance, which runs the view model's constructor, and create() wraps the constructor as a
 * static call.
 */
package group.flowbird.mpp.viewModel.bookmark;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.BookMarkRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookmarkListViewModel_Factory implements Factory<BookmarkListViewModel> {
  private final Provider<BookMarkRepository> bookMarkRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public BookmarkListViewModel_Factory(Provider<BookMarkRepository> bookMarkRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.bookMarkRepositoryProvider = bookMarkRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  @Override
  public BookmarkListViewModel get() {
    // A new view model is made on every call, and whether the repositories it receives are shared
    // depends on how their providers are bound.
    return newInstance(bookMarkRepositoryProvider.get(), flowbirdRepositoryProvider.get());
  }

  public static BookmarkListViewModel_Factory create(
      Provider<BookMarkRepository> bookMarkRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new BookmarkListViewModel_Factory(bookMarkRepositoryProvider, flowbirdRepositoryProvider);
  }

  /**
   * Takes ready dependencies, so a caller holding the two repositories can build the view model
   * without providers.
   */
  public static BookmarkListViewModel newInstance(BookMarkRepository bookMarkRepository,
      FlowbirdRepository flowbirdRepository) {
    return new BookmarkListViewModel(bookMarkRepository, flowbirdRepository);
  }
}
