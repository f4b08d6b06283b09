/*
 * Fills the font manager field of a DynamicUiFragment from a provider. injectMembers fetches one
 * instance per call and passes it to the static setter, which can also be called on its own.
 */
package group.flowbird.mpp.whitebranding.ui.common.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.FontManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DynamicUiFragment_MembersInjector implements MembersInjector<DynamicUiFragment> {
  private final Provider<FontManager> fontManagerProvider;

  public DynamicUiFragment_MembersInjector(Provider<FontManager> fontManagerProvider) {
    this.fontManagerProvider = fontManagerProvider;
  }

  public static MembersInjector<DynamicUiFragment> create(Provider<FontManager> fontManagerProvider) {
    return new DynamicUiFragment_MembersInjector(fontManagerProvider);
  }

  @Override
  public void injectMembers(DynamicUiFragment instance) {
    injectFontManager(instance, fontManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.whitebranding.ui.common.fragments.DynamicUiFragment.fontManager")
  public static void injectFontManager(DynamicUiFragment instance, FontManager fontManager) {
    // Direct field write, so the field cannot be private for this to compile.
    instance.fontManager = fontManager;
  }
}
