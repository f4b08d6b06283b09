/*
 * A Dagger Factory that yields the app database by calling the module's provideFlowbirdDB with the
 * Application taken from its provider. The Singleton entry in ScopeMetadata only records the
 * scope. This class caches nothing, so each get call asks the provider and invokes the module
 * again.
 */
package group.flowbird.mpp.db;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DBModule_ProvideFlowbirdDBFactory implements Factory<FlowbirdDB> {
  private final DBModule module;

  private final Provider<Application> applicationProvider;

  public DBModule_ProvideFlowbirdDBFactory(DBModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FlowbirdDB get() {
    return provideFlowbirdDB(module, applicationProvider.get());
  }

  public static DBModule_ProvideFlowbirdDBFactory create(DBModule module,
      Provider<Application> applicationProvider) {
    return new DBModule_ProvideFlowbirdDBFactory(module, applicationProvider);
  }

  public static FlowbirdDB provideFlowbirdDB(DBModule instance, Application application) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null database never reaches code that depends on it.
    return Preconditions.checkNotNullFromProvides(instance.provideFlowbirdDB(application));
  }
}
