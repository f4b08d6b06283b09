/*
 * Builds a BookMarkRepository by passing a FlowbirdDB, taken from a Provider, into the
 * RepositoryModule's provideBookmarkRepository method. get() keeps no instance of its own: each
 * call pulls a database from dbProvider and invokes the module method again. The static helper
 * lets a caller supply the database directly.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.db.FlowbirdDB;
import group.flowbird.mpp.repository.BookMarkRepository;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideBookmarkRepositoryFactory implements Factory<BookMarkRepository> {
  private final RepositoryModule module;

  private final Provider<FlowbirdDB> dbProvider;

  public RepositoryModule_ProvideBookmarkRepositoryFactory(RepositoryModule module,
      Provider<FlowbirdDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public BookMarkRepository get() {
    // dbProvider.get() runs on every call, before the module method, so the database is resolved
    // when a repository is requested and not when the factory is built.
    return provideBookmarkRepository(module, dbProvider.get());
  }

  public static RepositoryModule_ProvideBookmarkRepositoryFactory create(RepositoryModule module,
      Provider<FlowbirdDB> dbProvider) {
    return new RepositoryModule_ProvideBookmarkRepositoryFactory(module, dbProvider);
  }

  public static BookMarkRepository provideBookmarkRepository(RepositoryModule instance,
      FlowbirdDB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookmarkRepository(db));
  }
}
