/*
 * A Dagger factory for the TransitDB binding. get() takes an Application from its provider and
 * calls the module's provideTransitDB through the static helper, which rejects a null result. The
 * factory builds a new database on each call; the Singleton scope metadata tells the component to
 * cache the result so only one instance is kept.
 */
package group.flowbird.transit.di;

import android.app.Application;

import group.flowbird.transit.database.TransitDB;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TransitDBModule_ProvideTransitDBFactory implements Factory<TransitDB> {
  private final TransitDBModule module;

  private final Provider<Application> applicationProvider;

  public TransitDBModule_ProvideTransitDBFactory(TransitDBModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TransitDB get() {
    return provideTransitDB(module, applicationProvider.get());
  }

  public static TransitDBModule_ProvideTransitDBFactory create(TransitDBModule module, Provider<Application> applicationProvider) {
    return new TransitDBModule_ProvideTransitDBFactory(module, applicationProvider);
  }

  public static TransitDB provideTransitDB(TransitDBModule instance, Application application) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returned null.
    return Preconditions.checkNotNullFromProvides(instance.provideTransitDB(application));
  }
}
