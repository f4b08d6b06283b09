/*
 * Supplies a FineRepository by calling fineRepository() on the RepositoryModule it holds. Callers
 * can use either the instance get() or the static fineRepository helper, and both reject a null
 * result from the module instead of passing it on.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.FineRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_FineRepositoryFactory implements Factory<FineRepository> {
  private final RepositoryModule module;

  public RepositoryModule_FineRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FineRepository get() {
    return fineRepository(module);
  }

  public static RepositoryModule_FineRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_FineRepositoryFactory(module);
  }

  public static FineRepository fineRepository(RepositoryModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.fineRepository());
  }
}
