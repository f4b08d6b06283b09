/*
 * Fills the repository and uiParamsManager fields of an AbstractPaymentProvider from two providers
 * it keeps. injectMembers asks each provider for a value on every call and passes it to the
 * matching static setter, which writes the field directly. Either static setter can also be called
 * on its own to fill just one field.
 */
package group.flowbird.mpp.model.card;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AbstractPaymentProvider_MembersInjector implements MembersInjector<AbstractPaymentProvider> {
  private final Provider<FlowbirdRepository> repositoryProvider;

  private final Provider<DynamicUiParamsManager> uiParamsManagerProvider;

  public AbstractPaymentProvider_MembersInjector(Provider<FlowbirdRepository> repositoryProvider,
      Provider<DynamicUiParamsManager> uiParamsManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.uiParamsManagerProvider = uiParamsManagerProvider;
  }

  /**
   * Only stores the providers and does not call them, so no value is built until injectMembers
   * runs.
   */
  public static MembersInjector<AbstractPaymentProvider> create(
      Provider<FlowbirdRepository> repositoryProvider,
      Provider<DynamicUiParamsManager> uiParamsManagerProvider) {
    return new AbstractPaymentProvider_MembersInjector(repositoryProvider, uiParamsManagerProvider);
  }

  @Override
  public void injectMembers(AbstractPaymentProvider instance) {
    // Sets repository before uiParamsManager. Whether get() builds a new object or returns a
    // shared one is up to the provider.
    injectRepository(instance, repositoryProvider.get());
    injectUiParamsManager(instance, uiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.model.card.AbstractPaymentProvider.repository")
  public static void injectRepository(AbstractPaymentProvider instance,
      FlowbirdRepository repository) {
    // Assigns with no null check, so a null from the provider is stored as is.
    instance.repository = repository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.model.card.AbstractPaymentProvider.uiParamsManager")
  public static void injectUiParamsManager(AbstractPaymentProvider instance,
      DynamicUiParamsManager uiParamsManager) {
    instance.uiParamsManager = uiParamsManager;
  }
}
