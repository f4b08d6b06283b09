/*
 * Dagger factory for the shared-preferences interface. get() reads the Application from its
 * provider and asks TransitUtilModule for the value, which the static provide method checks is not
 * null, and create builds the factory for a component.
 */
package group.flowbird.transit.di;

import android.app.Application;

import group.flowbird.transit.utils.ISharedPreferencesTransit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TransitUtilModule_ProvideTransitSharedPrefFactory implements Factory<ISharedPreferencesTransit> {
  private final TransitUtilModule module;

  private final Provider<Application> applicationProvider;

  public TransitUtilModule_ProvideTransitSharedPrefFactory(TransitUtilModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ISharedPreferencesTransit get() {
    // Nothing here caches, so each call makes the module build a new SharedPreferencesTransit.
    return provideTransitSharedPref(module, applicationProvider.get());
  }

  public static TransitUtilModule_ProvideTransitSharedPrefFactory create(TransitUtilModule module, Provider<Application> applicationProvider) {
    return new TransitUtilModule_ProvideTransitSharedPrefFactory(module, applicationProvider);
  }

  public static ISharedPreferencesTransit provideTransitSharedPref(TransitUtilModule instance, Application application) {
    // If the module returns null, this throws instead of passing null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideTransitSharedPref(application));
  }
}
