/*
 * Builds BookmarkEditViewModel objects for Dagger. The constructor stores three providers. get()
 * asks each provider for one dependency and hands them to newInstance, which calls the view
 * model's constructor. create() is a static route to the same factory, and newInstance lets a
 * caller that already holds the three repositories skip the providers.
 */
package group.flowbird.mpp.viewModel.bookmark;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.repository.BookMarkRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookmarkEditViewModel_Factory implements Factory<BookmarkEditViewModel> {
  /**
   * Providers are held rather than instances, so each get() call fetches its dependencies at that
   * moment and not when the factory is built.
   */
  private final Provider<BookMarkRepository> bookMarkRepositoryProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  public BookmarkEditViewModel_Factory(Provider<BookMarkRepository> bookMarkRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    this.bookMarkRepositoryProvider = bookMarkRepositoryProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
  }

  @Override
  public BookmarkEditViewModel get() {
    // Arguments are evaluated left to right, so the bookmark provider is queried first, and each
    // call yields a new view model object.
    return newInstance(bookMarkRepositoryProvider.get(), flowbirdRepositoryProvider.get(), paymentMethodsRepositoryProvider.get());
  }

  public static BookmarkEditViewModel_Factory create(
      Provider<BookMarkRepository> bookMarkRepositoryProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    return new BookmarkEditViewModel_Factory(bookMarkRepositoryProvider, flowbirdRepositoryProvider, paymentMethodsRepositoryProvider);
  }

  public static BookmarkEditViewModel newInstance(BookMarkRepository bookMarkRepository,
      FlowbirdRepository flowbirdRepository, PaymentMethodsRepository paymentMethodsRepository) {
    return new BookmarkEditViewModel(bookMarkRepository, flowbirdRepository, paymentMethodsRepository);
  }
}
