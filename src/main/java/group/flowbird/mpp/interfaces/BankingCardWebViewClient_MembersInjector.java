/*
 * Gives a BankingCardWebViewClient its FlowbirdRepository. injectMembers gets the repository from
 * the provider when it is called and hands it to the static injectRepository, which writes the
 * client's repository field.
 */
package group.flowbird.mpp.interfaces;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BankingCardWebViewClient_MembersInjector implements MembersInjector<BankingCardWebViewClient> {
  /**
   * Read on each injectMembers call rather than in the constructor, so injection takes whatever
   * the provider returns at that moment.
   */
  private final Provider<FlowbirdRepository> repositoryProvider;

  public BankingCardWebViewClient_MembersInjector(
      Provider<FlowbirdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BankingCardWebViewClient> create(
      Provider<FlowbirdRepository> repositoryProvider) {
    return new BankingCardWebViewClient_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(BankingCardWebViewClient instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, so repository must stay non-private in BankingCardWebViewClient.
   */
  @InjectedFieldSignature("group.flowbird.mpp.interfaces.BankingCardWebViewClient.repository")
  public static void injectRepository(BankingCardWebViewClient instance,
      FlowbirdRepository repository) {
    instance.repository = repository;
  }
}
