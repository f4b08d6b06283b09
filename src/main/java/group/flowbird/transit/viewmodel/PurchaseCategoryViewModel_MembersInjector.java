/*
 * Dagger members injector for PurchaseCategoryViewModel, laid out like the city transit one: six
 * providers feed six fields. Five of these fields are declared on base types and written through
 * the MediaHandlerViewModel and CreateBasketViewModel injectors, and one, preferences, is declared
 * here. injectMembers resolves each provider once per call and writes the base fields before the
 * class's own.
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
public final class PurchaseCategoryViewModel_MembersInjector implements MembersInjector<PurchaseCategoryViewModel>
{
    private final Provider<MediaHandler> mediaHandlerProvider;
    private final Provider<UI> uiProvider;
    /**
     * This provider and preferencesProvider are both ISharedPreferencesTransit: this one fills the
     * inherited preferencesTransit, and preferencesProvider fills this class's preferences. The
     * constructor and create take them in positions three and six, so an accidental swap compiles
     * and routes each value to the wrong field.
     */
    private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;
    private final Provider<TransitDBRepository> transitDbProvider;
    private final Provider<FlowbirdRepository> flowbirdRepositoryProvider;
    private final Provider<ISharedPreferencesTransit> preferencesProvider;

    public PurchaseCategoryViewModel_MembersInjector(Provider<MediaHandler> mediaHandlerProvider,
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

    /**
     * create only stores the providers, and nothing is fetched until injectMembers runs, so
     * building the injector touches none of the dependencies.
     */
    public static MembersInjector<PurchaseCategoryViewModel> create(Provider<MediaHandler> mediaHandlerProvider,
                                                                    Provider<UI> uiProvider,
                                                                    Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                                                    Provider<TransitDBRepository> transitDbProvider,
                                                                    Provider<FlowbirdRepository> flowbirdRepositoryProvider,
                                                                    Provider<ISharedPreferencesTransit> preferencesProvider) {
        return new PurchaseCategoryViewModel_MembersInjector(mediaHandlerProvider,
                uiProvider,
                transitPreferencesProvider,
                transitDbProvider,
                flowbirdRepositoryProvider,
                preferencesProvider);
    }

    /**
     * Assigns the field directly, so preferences must not be private; the string in the annotation
     * names the same field and has to change with it.
     */
    @InjectedFieldSignature("group.flowbird.transit.viewmodel.PurchaseCategoryViewModel.preferences")
    public static void injectPreferences(PurchaseCategoryViewModel instance,
                                         ISharedPreferencesTransit preferences) {
        instance.preferences = preferences;
    }

    @Override
    public void injectMembers(PurchaseCategoryViewModel instance) {
        // The media handler goes first, then the four basket fields, then preferences; one
        // injection makes six provider get calls, one per field.
        MediaHandlerViewModel_MembersInjector.injectMediaHandler(instance, mediaHandlerProvider.get());
        CreateBasketViewModel_MembersInjector.injectProxy(instance, uiProvider.get());
        CreateBasketViewModel_MembersInjector.injectPreferencesTransit(instance, transitPreferencesProvider.get());
        CreateBasketViewModel_MembersInjector.injectTransitDBRepository(instance, transitDbProvider.get());
        CreateBasketViewModel_MembersInjector.injectFlowbirdRepository(instance, flowbirdRepositoryProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }
}
