/*
 * Supplies a DynamicUiParamsManager by calling
 * provideDynamicUiParamsManager$whoosh_stradamobileProd on a DynamicUiModule passed to the
 * constructor. get() forwards to the static method, so both routes return the same checked value.
 * If the module returns null, Dagger's Preconditions throws rather than passing null to the views
 * and presenters that receive this manager.
 */
package group.flowbird.mpp.whitebranding.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

/**
 * Scope is recorded here only; this factory caches nothing and reaches the module on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DynamicUiModule_ProvideDynamicUiParamsManager$whoosh_stradamobileProdFactory implements Factory<DynamicUiParamsManager> {
  private final DynamicUiModule module;

  public DynamicUiModule_ProvideDynamicUiParamsManager$whoosh_stradamobileProdFactory(
      DynamicUiModule module) {
    this.module = module;
  }

  @Override
  public DynamicUiParamsManager get() {
    return provideDynamicUiParamsManager$whoosh_stradamobileProd(module);
  }

  public static DynamicUiModule_ProvideDynamicUiParamsManager$whoosh_stradamobileProdFactory create(
      DynamicUiModule module) {
    return new DynamicUiModule_ProvideDynamicUiParamsManager$whoosh_stradamobileProdFactory(module);
  }

  /**
   * Usable without building a factory when the module is already at hand; the null check still
   * applies.
   */
  public static DynamicUiParamsManager provideDynamicUiParamsManager$whoosh_stradamobileProd(
      DynamicUiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDynamicUiParamsManager$whoosh_stradamobileProd());
  }
}
