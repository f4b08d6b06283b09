/*
 * A Dagger factory for the MediaHandler binding. get() resolves four providers in the order of the
 * module method's parameters: application, transit preferences, media id generator and UI. It then
 * builds the handler through the static helper, which rejects a null result. Asking for a
 * MediaHandler therefore also builds the UI the first time, and with it the LordenoProxy and the
 * database driver that the UI binding depends on.
 */
package group.flowbird.transit.di;

import android.app.Application;

import group.flowbird.transit.media.GenerateMediaId;
import group.flowbird.transit.media.MediaHandler;
import group.flowbird.transit.utils.ISharedPreferencesTransit;
import lordeno.UI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TransitRepositoryModule_ProvideMediaHandlerFactory implements Factory<MediaHandler> {
  private final TransitRepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;

  private final Provider<GenerateMediaId> generateMediaIdProvider;

  private final Provider<UI> uiProvider;

  public TransitRepositoryModule_ProvideMediaHandlerFactory(TransitRepositoryModule module, Provider<Application> applicationProvider, Provider<ISharedPreferencesTransit> transitPreferencesProvider, Provider<GenerateMediaId> generateMediaIdProvider, Provider<UI> uiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.transitPreferencesProvider = transitPreferencesProvider;
    this.generateMediaIdProvider = generateMediaIdProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public MediaHandler get() {
    // Each provider is read once per call, in the order the module method takes its arguments.
    return provideMediaHandler(module, applicationProvider.get(), transitPreferencesProvider.get(), generateMediaIdProvider.get(), uiProvider.get());
  }

  public static TransitRepositoryModule_ProvideMediaHandlerFactory create(TransitRepositoryModule module, Provider<Application> applicationProvider, Provider<ISharedPreferencesTransit> transitPreferencesProvider, Provider<GenerateMediaId> generateMediaIdProvider, Provider<UI> uiProvider) {
    return new TransitRepositoryModule_ProvideMediaHandlerFactory(module, applicationProvider, transitPreferencesProvider, generateMediaIdProvider, uiProvider);
  }

  public static MediaHandler provideMediaHandler(TransitRepositoryModule instance, Application application, ISharedPreferencesTransit transitPreferences, GenerateMediaId generateMediaId, UI ui) {
    // Null from the module throws NullPointerException here, so the component never caches a null
    // handler.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaHandler(application, transitPreferences, generateMediaId, ui));
  }
}
