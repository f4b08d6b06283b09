/*
 * Hands out a CartRepository by delegating to RepositoryModule.provideCartRepository(), with no
 * other dependencies. create() and the constructor only store the module, and all work happens
 * when get() or the static helper is called.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.repository.product_order.CartRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideCartRepositoryFactory implements Factory<CartRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideCartRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public CartRepository get() {
    return provideCartRepository(module);
  }

  public static RepositoryModule_ProvideCartRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideCartRepositoryFactory(module);
  }

  public static CartRepository provideCartRepository(RepositoryModule instance) {
    // A null from the module method causes a NullPointerException here instead of a null
    // CartRepository reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCartRepository());
  }
}
