/*
 * Dagger members injector for CityTransitViewModel that sets six fields on an already constructed
 * instance. Five belong to its base types and are written through the static inject methods of the
 * MediaHandlerViewModel and CreateBasketViewModel injectors; only preferences is set by this class
 * itself. injectMembers pulls one value from each held provider and writes them in a fixed order:
 * media handler first, then the basket fields, then preferences.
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
public final class CityTransitViewModel_MembersInjector implements MembersInjector<CityTransitViewModel>
{
    private final Provider<MediaHandler> mediaHandlerProvider;
    private final Provider<UI> uiProvider;
    /**
     * transitPreferencesProvider and preferencesProvider share a type but feed different fields:
     * preferencesTransit from the basket base type, and this class's own preferences.
     */
    private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;
    private final Provider<TransitDBRepository> transitDbProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;
    private final Provider<ISharedPreferencesTransit> preferencesProvider;

    public CityTransitViewModel_MembersInjector(Provider<MediaHandler> mediaHandlerProvider,
                                                Provider<UI> uiProvider,
                                                Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                                Provider<TransitDBRepository> transitDbProvider,
                                                Provider<FlowbirdRepository> flowbirdRepositoryProvider,
                                                Provider<ISharedPreferencesTransit> preferencesProvider) {
        this.mediaHandlerProvider = mediaHandlerProvider;
        this.uiProvider = uiProvider;
        this.transitPreferencesProvider = transitPreferencesProvider;
        this.transitDbProvider = transitDbProvider;
        this.flowbirdRepositoryProvider = flowbirdRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CityTransitViewModel> create(Provider<MediaHandler> mediaHandlerProvider,
                                                               Provider<UI> uiProvider,
                                                               Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                                               Provider<TransitDBRepository> transitDbProvider,
                                                               Provider<FlowbirdRepository> flowbirdRepositoryProvider,
                                                               Provider<ISharedPreferencesTransit> preferencesProvider) {
        return new CityTransitViewModel_MembersInjector(mediaHandlerProvider,
                uiProvider,
                transitPreferencesProvider,
                transitDbProvider,
                flowbirdRepositoryProvider,
                preferencesProvider);
    }

    /**
     * Writes the field directly, so preferences must not be private; the field signature string in
     * the annotation names the same field and has to change with any rename.
     */
    @InjectedFieldSignature("group.flowbird.transit.viewmodel.CityTransitViewModel.preferences")
    public static void injectPreferences(CityTransitViewModel instance,
                                         ISharedPreferencesTransit preferences) {
        instance.preferences = preferences;
    }

    @Override
    public void injectMembers(CityTransitViewModel instance) {
        // Base type fields are set before this class's own, following the class hierarchy from the
        // top; each provider is asked for a value once per injectMembers call.
        MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, mediaHandlerProvider.get());
        CreateBasketViewModel_MembersInjector.injectProxy(instance, uiProvider.get());
        CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, transitPreferencesProvider.get());
        CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, transitDbProvider.get());
        CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
        // preferencesProvider, not transitPreferencesProvider, feeds this field; swapping the two
        // still compiles because their types match, so check the pairing when editing.
        injectPreferences(instance, preferencesProvider.get());
    }
}
