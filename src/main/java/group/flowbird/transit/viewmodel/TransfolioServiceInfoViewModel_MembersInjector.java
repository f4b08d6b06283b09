/*
 * Dagger field injector for TransfolioServiceInfoViewModel. It keeps three Providers, and on
 * injectMembers it asks each for a value and writes it into the view model. The media handler is
 * set through the parent view model's injector. Then proxy and the repository are assigned
 * directly by the static methods below, which can also be called on their own.
 */
package group.flowbird.transit.viewmodel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import lordeno.UI;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.transit.media.MediaHandler;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TransfolioServiceInfoViewModel_MembersInjector implements MembersInjector<TransfolioServiceInfoViewModel> {
  private final Provider<MediaHandler> mediaHandlerProvider;

  private final Provider<UI> proxyProvider;

  private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

  public TransfolioServiceInfoViewModel_MembersInjector(Provider<MediaHandler> mediaHandlerProvider,
      Provider<UI> proxyProvider, Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    this.mediaHandlerProvider = mediaHandlerProvider;
    this.proxyProvider = proxyProvider;
    this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
  }

  public static MembersInjector<TransfolioServiceInfoViewModel> create(
      Provider<MediaHandler> mediaHandlerProvider, Provider<UI> proxyProvider,
      Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
    return new TransfolioServiceInfoViewModel_MembersInjector(mediaHandlerProvider, proxyProvider, flowbirdRepositoryProvider);
  }

  @Override
  public void injectMembers(TransfolioServiceInfoViewModel instance) {
    MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, mediaHandlerProvider.get());
    injectProxy(instance, proxyProvider.get());
    injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.transit.viewmodel.TransfolioServiceInfoViewModel.proxy")
  public static void injectProxy(TransfolioServiceInfoViewModel instance, UI proxy) {
    instance.proxy = proxy;
  }

  @InjectedFieldSignature("group.flowbird.transit.viewmodel.TransfolioServiceInfoViewModel.flowbirdRepository")
  public static void injectFlowbirdRepository(TransfolioServiceInfoViewModel instance,
      FlowbirdRepository flowbirdRepository) {
    instance.flowbirdRepository = flowbirdRepository;
  }
}
