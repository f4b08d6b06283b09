/*
 * Dagger members injector for CreateBasketViewModel whose four static inject methods are also
 * called by the injectors of its subclasses here, the city transit, purchase category and QR code
 * view models. Each static method writes one field directly on the instance passed in.
 * injectMembers reads one value from each of its five providers and applies them, starting with
 * the media handler inherited from MediaHandlerViewModel, then proxy, transit preferences,
 * database repository and repository.
 */
package group.flowbird.transit.viewmodel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import lordeno.UI;

import group.flowbird.mpp.di.FlowbirdRepository;
import group.flowbird.transit.media.MediaHandler;
import group.flowbird.transit.repository.TransitDBRepository;
import group.flowbird.transit.utils.ISharedPreferencesTransit;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CreateBasketViewModel_MembersInjector implements MembersInjector<CreateBasketViewModel>
{
    /**
     * This provider serves a field owned by the MediaHandlerViewModel base type, so it is written
     * through that type's injector rather than a method here.
     */
    private final Provider<MediaHandler> mediaHandlerProvider;
    private final Provider<UI> uiProvider;
    private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;
    private final Provider<TransitDBRepository> transitDbProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;

    /**
     * No provider is checked for null here, so a null provider only fails with a
     * NullPointerException when injectMembers calls its get.
     */
    public CreateBasketViewModel_MembersInjector(Provider<MediaHandler> mediaHandlerProvider,
                                                 Provider<UI> uiProvider,
                                                 Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                                 Provider<TransitDBRepository> transitDbProvider,
                                                 Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
        this.mediaHandlerProvider = mediaHandlerProvider;
        this.uiProvider = uiProvider;
        this.transitPreferencesProvider = transitPreferencesProvider;
        this.transitDbProvider = transitDbProvider;
        this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
    }

    public static MembersInjector<CreateBasketViewModel> create(Provider<MediaHandler> mediaHandlerProvider,
                                                                Provider<UI> uiProvider,
                                                                Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                                                Provider<TransitDBRepository> transitDbProvider,
                                                                Provider<FlowbirdRepository> flowbirdRepositoryProvider) {
        return new CreateBasketViewModel_MembersInjector(mediaHandlerProvider,
                uiProvider,
                transitPreferencesProvider,
                transitDbProvider,
                flowbirdRepositoryProvider);
    }

    /**
     * Each static inject method below takes a CreateBasketViewModel, so any subclass instance can
     * be passed; changing a signature or field name affects the three subclass injectors that call
     * these methods, and the field signature string must keep matching the field.
     */
    @InjectedFieldSignature("group.flowbird.transit.viewmodel.CreateBasketViewModel.flowbirdRepository")
    public static void injectFlowbirdRepository(CreateBasketViewModel instance,
                                                FlowbirdRepository flowbirdRepository) {
        instance.flowbirdRepository = flowbirdRepository;
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.CreateBasketViewModel.preferencesTransit")
    public static void injectPreferencesTransit(CreateBasketViewModel instance,
                                                ISharedPreferencesTransit preferencesTransit) {
        instance.preferencesTransit = preferencesTransit;
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.CreateBasketViewModel.proxy")
    public static void injectProxy(CreateBasketViewModel instance, UI proxy) {
        instance.proxy = proxy;
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.CreateBasketViewModel.transitDBRepository")
    public static void injectTransitDBRepository(CreateBasketViewModel instance,
                                                 TransitDBRepository transitDBRepository) {
        instance.transitDBRepository = transitDBRepository;
    }

    @Override
    public void injectMembers(CreateBasketViewModel instance) {
        // The base type field goes first, then this class's four fields; with five providers, one
        // injection makes five get calls.
        MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, mediaHandlerProvider.get());
        injectProxy(instance, uiProvider.get());
        injectPreferencesTransit(instance, transitPreferencesProvider.get());
        injectTransitDBRepository(instance, transitDbProvider.get());
        injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
    }
}
