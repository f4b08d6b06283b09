/*
 * Dagger members injector that fills the ticketingProxy field of an existing
 * BaseTicketingViewModel with a UI value; injectMembers takes the value from the held provider and
 * delegates to the static injectTicketingProxy, which writes the field directly.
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
public final class BaseTicketingViewModel_MembersInjector implements MembersInjector<BaseTicketingViewModel>
{
    private final Provider<UI> uiProvider;

    public BaseTicketingViewModel_MembersInjector(Provider<UI> uiProvider) {
        this.uiProvider = uiProvider;
    }

    public static MembersInjector<BaseTicketingViewModel> create(Provider<UI> uiProvider) {
        return new BaseTicketingViewModel_MembersInjector(uiProvider);
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.BaseTicketingViewModel.ticketingProxy")
    public static void injectTicketingProxy(BaseTicketingViewModel instance, UI ticketingProxy) {
        instance.ticketingProxy = ticketingProxy;
    }

    @Override
    public void injectMembers(BaseTicketingViewModel instance) {
        injectTicketingProxy(instance, uiProvider.get());
    }
}
