/*
 * Assembles a PaymentMethodsRepository from two dependencies, a FlowbirdDB and a
 * FlowbirdRepository, each reached through its own Provider, and hands them to
 * RepositoryModule.providePaymentMethodsRepository. The providers are stored unresolved at
 * construction and resolved only inside get(), so building the factory does not build its
 * dependencies.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.FlowbirdDB;
import group.flowbird.mpp.db.PaymentMethodsRepository;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvidePaymentMethodsRepositoryFactory implements Factory<PaymentMethodsRepository> {
  private final RepositoryModule module;

  private final Provider<FlowbirdDB> dbProvider;

  private final Provider<FlowbirdRepository> repositoryProvider;

  public RepositoryModule_ProvidePaymentMethodsRepositoryFactory(RepositoryModule module,
      Provider<FlowbirdDB> dbProvider, Provider<FlowbirdRepository> repositoryProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentMethodsRepository get() {
    // Java evaluates arguments left to right, so the database is obtained before the
    // FlowbirdRepository on every call. Both providers are queried again each time get() runs.
    return providePaymentMethodsRepository(module, dbProvider.get(), repositoryProvider.get());
  }

  public static RepositoryModule_ProvidePaymentMethodsRepositoryFactory create(
      RepositoryModule module, Provider<FlowbirdDB> dbProvider,
      Provider<FlowbirdRepository> repositoryProvider) {
    return new RepositoryModule_ProvidePaymentMethodsRepositoryFactory(module, dbProvider, repositoryProvider);
  }

  public static PaymentMethodsRepository providePaymentMethodsRepository(RepositoryModule instance,
      FlowbirdDB db, FlowbirdRepository repository) {
    // A null from the module method throws NullPointerException here rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentMethodsRepository(db, repository));
  }
}
