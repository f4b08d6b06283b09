/*
 * A Dagger factory for the LordenoProxy binding. get() pulls the Application from its provider and
 * delegates to the module method through the static helper, which throws if the module returns
 * null. The Singleton scope metadata marks the result for caching by the component, so the proxy,
 * and the url read for it, are made once per component.
 */
package group.flowbird.transit.di;

import android.app.Application;

import group.flowbird.lordeno.sdk.LordenoProxy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TransitRepositoryModule_ProvideEasytickProxyForGenerateFactory implements Factory<LordenoProxy> {
  private final TransitRepositoryModule module;

  private final Provider<Application> applicationProvider;

  public TransitRepositoryModule_ProvideEasytickProxyForGenerateFactory(TransitRepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LordenoProxy get() {
    return provideEasytickProxyForGenerate(module, applicationProvider.get());
  }

  public static TransitRepositoryModule_ProvideEasytickProxyForGenerateFactory create(TransitRepositoryModule module, Provider<Application> applicationProvider) {
    return new TransitRepositoryModule_ProvideEasytickProxyForGenerateFactory(module, applicationProvider);
  }

  public static LordenoProxy provideEasytickProxyForGenerate(TransitRepositoryModule instance, Application application) {
    // Null from the module throws NullPointerException here, before the component can cache the
    // value.
    return Preconditions.checkNotNullFromProvides(instance.provideEasytickProxyForGenerate(application));
  }
}
