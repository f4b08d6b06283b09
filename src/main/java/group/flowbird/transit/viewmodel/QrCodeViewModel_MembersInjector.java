/*
 * Dagger members injector for QrCodeViewModel that fills six fields. The media handler and the
 * four basket fields go through the shared static methods of the base type injectors, then
 * lordenoProxyForGenerateQrCode goes through this class's own static method. Each injectMembers
 * call asks each of the six providers once and assigns the results in that order, so the class's
 * own field is always written last.
 */
package group.flowbird.transit.viewmodel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import lordeno.UI;

import group.flowbird.lordeno.sdk.LordenoProxy;
import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.transit.media.MediaHandler;
import group.flowbird.transit.repository.TransitDBRepository;
import group.flowbird.transit.utils.ISharedPreferencesTransit;

import javax.inject.Provider;

/**
 * QrCodeViewModel inherits from CreateBasketViewModel and MediaHandlerViewModel, as the inject
 * calls require. Its own field lordenoProxyForGenerateQrCode is an LordenoProxy, distinct from
 * the UI-typed proxy it inherits.
 */
@QualifierMetadata
@DaggerGenerated
public final class QrCodeViewModel_MembersInjector implements MembersInjector<QrCodeViewModel>
{
    /**
     * The first five providers mirror CreateBasketViewModel's injector one for one;
     * lordenoProxyProvider is the only one specific to this view model.
     */
    private final Provider<MediaHandler> mediaHandlerProvider;
    private final Provider<UI> uiProvider;
    private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;
    private final Provider<TransitDBRepository> transitDbProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;
    private final Provider<LordenoProxy> lordenoProxyProvider;

    /**
     * Parameter order is media handler, UI, transit preferences, database repository, repository,
     * then LordenoProxy, and create repeats it; each provider type appears once, so a swapped
     * argument fails to compile instead of miswiring.
     */
    public QrCodeViewModel_MembersInjector(Provider<MediaHandler> mediaHandlerProvider,
                                           Provider<UI> uiProvider,
                                           Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                           Provider<TransitDBRepository> transitDbProvider,
                                           Provider<FlowbirdRepository> flowbirdRepositoryProvider,
                                           Provider<LordenoProxy> lordenoProxyProvider) {
        this.mediaHandlerProvider = mediaHandlerProvider;
        this.uiProvider = uiProvider;
        this.transitPreferencesProvider = transitPreferencesProvider;
        this.transitDbProvider = transitDbProvider;
        this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
        this.lordenoProxyProvider = lordenoProxyProvider;
    }

    /**
     * Static entry point that builds the injector and does no work beyond passing the providers
     * on.
     */
    public static MembersInjector<QrCodeViewModel> create(Provider<MediaHandler> mediaHandlerProvider,
                                                          Provider<UI> uiProvider,
                                                          Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                                          Provider<TransitDBRepository> transitDbProvider,
                                                          Provider<FlowbirdRepository> flowbirdRepositoryProvider,
                                                          Provider<LordenoProxy> lordenoProxyProvider) {
        return new QrCodeViewModel_MembersInjector(mediaHandlerProvider,
                uiProvider,
                transitPreferencesProvider,
                transitDbProvider,
                flowbirdRepositoryProvider,
                lordenoProxyProvider);
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.QrCodeViewModel.lordenoProxyForGenerateQrCode")
    public static void injectLordenoProxyForGenerateQrCode(QrCodeViewModel instance,
                                                            LordenoProxy lordenoProxyForGenerateQrCode) {
        instance.lordenoProxyForGenerateQrCode = lordenoProxyForGenerateQrCode;
    }

    @Override
    public void injectMembers(QrCodeViewModel instance) {
        // Inherited fields are written first, using the same static methods as the other injectors
        // of CreateBasketViewModel subclasses, so a change to those methods reaches this class
        // too.
        MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, mediaHandlerProvider.get());
        CreateBasketViewModel_MembersInjector.injectProxy(instance, uiProvider.get());
        CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, transitPreferencesProvider.get());
        CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, transitDbProvider.get());
        CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
        injectLordenoProxyForGenerateQrCode(instance, lordenoProxyProvider.get());
    }
}
