/*
 * A Dagger factory for the GenerateMediaId binding. get() pulls the Application from its provider
 * and calls the module's provideGenerateMediaId through the static helper, which throws if the
 * result is null. The factory makes a new instance on each call; the Singleton scope metadata
 * tells the component to keep only the first one.
 */
package group.flowbird.transit.di;

import android.app.Application;

import group.flowbird.transit.media.GenerateMediaId;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TransitRepositoryModule_ProvideGenerateMediaIdFactory implements Factory<GenerateMediaId> {
  private final TransitRepositoryModule module;

  private final Provider<Application> applicationProvider;

  public TransitRepositoryModule_ProvideGenerateMediaIdFactory(TransitRepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GenerateMediaId get() {
    return provideGenerateMediaId(module, applicationProvider.get());
  }

  public static TransitRepositoryModule_ProvideGenerateMediaIdFactory create(TransitRepositoryModule module, Provider<Application> applicationProvider) {
    return new TransitRepositoryModule_ProvideGenerateMediaIdFactory(module, applicationProvider);
  }

  public static GenerateMediaId provideGenerateMediaId(TransitRepositoryModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideGenerateMediaId(application));
  }
}
