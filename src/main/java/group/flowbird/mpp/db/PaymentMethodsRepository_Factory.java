/*
 * A Dagger Factory that constructs a new PaymentMethodsRepository from the database provider and
 * the repository provider. Its ScopeMetadata records no scope, and get builds a fresh instance on
 * every call. newInstance lets a caller that already holds both dependencies construct one
 * directly, bypassing the providers.
 */
package group.flowbird.mpp.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.di.FlowbirdRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentMethodsRepository_Factory implements Factory<PaymentMethodsRepository> {
  private final Provider<FlowbirdDB> dbProvider;

  private final Provider<FlowbirdRepository> repositoryProvider;

  public PaymentMethodsRepository_Factory(Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> repositoryProvider) {
    this.dbProvider = dbProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentMethodsRepository get() {
    // Both providers are queried on each call, the database first and then the repository, and the
    // results go straight into the constructor.
    return newInstance(dbProvider.get(), repositoryProvider.get());
  }

  public static PaymentMethodsRepository_Factory create(Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> repositoryProvider) {
    return new PaymentMethodsRepository_Factory(dbProvider, repositoryProvider);
  }

  public static PaymentMethodsRepository newInstance(FlowbirdDB db,
      FlowbirdRepository repository) {
    return new PaymentMethodsRepository(db, repository);
  }
}
