/*
 * Supplies a ResourceHelper by calling provideResourceHelper$whoosh_stradamobileProd on the
 * DynamicUiModule given at construction. get() delegates to the static method, which wraps the
 * module's result in Dagger's Preconditions check. A null result therefore fails at once with an
 * exception instead of being returned.
 */
package group.flowbird.mpp.whitebranding.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.helpers.ResourceHelper;

/**
 * The Singleton scope is metadata only: get() keeps no instance and calls the module on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DynamicUiModule_ProvideResourceHelper$whoosh_stradamobileProdFactory implements Factory<ResourceHelper> {
  private final DynamicUiModule module;

  public DynamicUiModule_ProvideResourceHelper$whoosh_stradamobileProdFactory(
      DynamicUiModule module) {
    this.module = module;
  }

  @Override
  public ResourceHelper get() {
    return provideResourceHelper$whoosh_stradamobileProd(module);
  }

  public static DynamicUiModule_ProvideResourceHelper$whoosh_stradamobileProdFactory create(
      DynamicUiModule module) {
    return new DynamicUiModule_ProvideResourceHelper$whoosh_stradamobileProdFactory(module);
  }

  /**
   * Same path as get() for callers holding the module directly, with the same null rejection.
   */
  public static ResourceHelper provideResourceHelper$whoosh_stradamobileProd(
      DynamicUiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceHelper$whoosh_stradamobileProd());
  }
}
