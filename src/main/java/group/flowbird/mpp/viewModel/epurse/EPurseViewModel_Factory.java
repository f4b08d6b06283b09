/*
 * Creates EPurseViewModel objects from a FlowbirdRepository, an AndroidX SavedStateHandle and a
 * PaymentMethodsRepository. The constructor keeps a provider for each. get() takes one value from
 * every provider, in that order, and hands them to newInstance, which calls the view model's
 * constructor. create() is a static form of the constructor.
 */
package group.flowbird.mpp.viewModel.epurse;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.PaymentMethodsRepository;
import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EPurseViewModel_Factory implements Factory<EPurseViewModel> {
  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  /**
   * In AndroidX a SavedStateHandle carries the saved key-value state of a single view model
   * instance.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  public EPurseViewModel_Factory(Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
  }

  @Override
  public EPurseViewModel get() {
    // The handle is read on each call together with the two repositories, so the factory itself
    // caches no state.
    return newInstance(flowbirdRepositoryProvider.get(), savedStateHandleProvider.get(), paymentMethodsRepositoryProvider.get());
  }

  public static EPurseViewModel_Factory create(
      Provider<FlowbirdRepository> flowbirdRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider) {
    return new EPurseViewModel_Factory(flowbirdRepositoryProvider, savedStateHandleProvider, paymentMethodsRepositoryProvider);
  }

  public static EPurseViewModel newInstance(FlowbirdRepository flowbirdRepository,
      SavedStateHandle savedStateHandle, PaymentMethodsRepository paymentMethodsRepository) {
    return new EPurseViewModel(flowbirdRepository, savedStateHandle, paymentMethodsRepository);
  }
}
