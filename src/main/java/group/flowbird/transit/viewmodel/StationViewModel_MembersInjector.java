/*
 * Dagger members injector that writes a UI value into the proxy field of StationViewModel;
 * injectMembers fetches one value from the provider per call and hands it to the static
 * injectProxy.
 */
package group.flowbird.transit.viewmodel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import lordeno.UI;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class StationViewModel_MembersInjector implements MembersInjector<StationViewModel>
{
    private final Provider<UI> uiProvider;

    public StationViewModel_MembersInjector(Provider<UI> uiProvider) {
        this.uiProvider = uiProvider;
    }

    public static MembersInjector<StationViewModel> create(Provider<UI> uiProvider) {
        return new StationViewModel_MembersInjector(uiProvider);
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.StationViewModel.proxy")
    public static void injectProxy(StationViewModel instance, UI proxy) {
        // Plain field assignment, so proxy must not be private, and any earlier value is
        // overwritten.
        instance.proxy = proxy;
    }

    @Override
    public void injectMembers(StationViewModel instance) {
        injectProxy(instance, uiProvider.get());
    }
}
