/*
 * Supplies a FontManager by calling fontManager$whoosh_stradamobileProd on a DynamicUiModule held
 * since construction. get() and the static method take the same path. Dagger's Preconditions
 * throws an exception instead of returning a null from the module.
 */
package group.flowbird.mpp.whitebranding.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.whitebranding.FontManager;

/**
 * The Singleton scope is only recorded in metadata; get() keeps no instance and calls the module
 * every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DynamicUiModule_FontManager$whoosh_stradamobileProdFactory implements Factory<FontManager> {
  private final DynamicUiModule module;

  public DynamicUiModule_FontManager$whoosh_stradamobileProdFactory(DynamicUiModule module) {
    this.module = module;
  }

  @Override
  public FontManager get() {
    return fontManager$whoosh_stradamobileProd(module);
  }

  public static DynamicUiModule_FontManager$whoosh_stradamobileProdFactory create(
      DynamicUiModule module) {
    return new DynamicUiModule_FontManager$whoosh_stradamobileProdFactory(module);
  }

  /**
   * Static form for callers that already hold the module; it applies the same null rejection as
   * get().
   */
  public static FontManager fontManager$whoosh_stradamobileProd(DynamicUiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.fontManager$whoosh_stradamobileProd());
  }
}
