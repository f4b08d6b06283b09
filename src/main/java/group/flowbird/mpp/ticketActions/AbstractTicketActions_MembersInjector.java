/*
 * Fills the two injected fields of an AbstractTicketActions instance, its FlowbirdRepository and
 * its FATrackManager, after the object has been created by other means. injectMembers reads each
 * provider once per call, repository first and then the tracking manager, and writes the values
 * through the static inject methods. The component can also call those methods one at a time with
 * values it already holds. Nothing here checks for null, so whatever a provider returns is stored
 * as it is.
 */
package group.flowbird.mpp.ticketActions;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.analytics.FATrackManager;
import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AbstractTicketActions_MembersInjector implements MembersInjector<AbstractTicketActions> {
  private final Provider<FlowbirdRepository> repositoryProvider;

  private final Provider<FATrackManager> faTrackManagerProvider;

  public AbstractTicketActions_MembersInjector(Provider<FlowbirdRepository> repositoryProvider,
      Provider<FATrackManager> faTrackManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.faTrackManagerProvider = faTrackManagerProvider;
  }

  public static MembersInjector<AbstractTicketActions> create(Provider<FlowbirdRepository> repositoryProvider,
      Provider<FATrackManager> faTrackManagerProvider) {
    return new AbstractTicketActions_MembersInjector(repositoryProvider, faTrackManagerProvider);
  }

  @Override
  public void injectMembers(AbstractTicketActions instance) {
    // Both fields are set only when this runs, so code in the instance that runs earlier sees them
    // unset.
    injectRepository(instance, repositoryProvider.get());
    injectFaTrackManager(instance, faTrackManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.ticketActions.AbstractTicketActions.repository")
  public static void injectRepository(AbstractTicketActions instance, FlowbirdRepository repository) {
    instance.repository = repository;
  }

  @InjectedFieldSignature("group.flowbird.mpp.ticketActions.AbstractTicketActions.faTrackManager")
  public static void injectFaTrackManager(AbstractTicketActions instance, FATrackManager faTrackManager) {
    instance.faTrackManager = faTrackManager;
  }
}
