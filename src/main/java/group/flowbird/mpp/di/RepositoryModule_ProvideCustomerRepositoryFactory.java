/*
 * Supplies a CustomerRepository from the RepositoryModule it wraps. The instance get() and the
 * static provideCustomerRepository both end in one call to the module, so the module is invoked
 * again each time either is used.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.CustomerRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideCustomerRepositoryFactory implements Factory<CustomerRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideCustomerRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public CustomerRepository get() {
    return provideCustomerRepository(module);
  }

  public static RepositoryModule_ProvideCustomerRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideCustomerRepositoryFactory(module);
  }

  public static CustomerRepository provideCustomerRepository(RepositoryModule instance) {
    // Rejects a null return from the module with a NullPointerException, so a CustomerRepository
    // from here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRepository());
  }
}
