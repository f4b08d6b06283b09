/*
 * Creates the application's own group.flowbird.mpp.data.SharedPreferences type, not the Android
 * interface, by passing an Application from a Provider into WhooshModule.provideSharedPreferences.
 * The Application is resolved only inside get(), once per call. The static helper lets a caller
 * pass an Application it already holds.
 */
package group.flowbird.mpp.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.data.SharedPreferences;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WhooshModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final WhooshModule module;

  private final Provider<Application> applicationProvider;

  public WhooshModule_ProvideSharedPreferencesFactory(WhooshModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // applicationProvider is queried on every call before the module runs; this factory keeps
    // neither the Application nor the result.
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static WhooshModule_ProvideSharedPreferencesFactory create(WhooshModule module,
      Provider<Application> applicationProvider) {
    return new WhooshModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(WhooshModule instance,
      Application application) {
    // A null from the module method makes this throw NullPointerException instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(application));
  }
}
