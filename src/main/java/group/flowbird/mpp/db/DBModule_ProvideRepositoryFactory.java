/*
 * A Dagger Factory that builds the repository by passing the database supplied by dbProvider to
 * the module's provideRepository. Like the database factory, it caches nothing itself and calls
 * the module on every get.
 */
package group.flowbird.mpp.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DBModule_ProvideRepositoryFactory implements Factory<FlowbirdDBRepository> {
  private final DBModule module;

  private final Provider<FlowbirdDB> dbProvider;

  public DBModule_ProvideRepositoryFactory(DBModule module, Provider<FlowbirdDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public FlowbirdDBRepository get() {
    // dbProvider.get runs before the module method, so obtaining a repository also obtains, or
    // first creates, the database.
    return provideRepository(module, dbProvider.get());
  }

  public static DBModule_ProvideRepositoryFactory create(DBModule module,
      Provider<FlowbirdDB> dbProvider) {
    return new DBModule_ProvideRepositoryFactory(module, dbProvider);
  }

  public static FlowbirdDBRepository provideRepository(DBModule instance, FlowbirdDB db) {
    // A null return from the module becomes a NullPointerException here instead of being handed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(db));
  }
}
