/*
 * Dagger factory that supplies the UI value for the injection graph. Each get() reads an
 * Application and a LordenoProxy from their providers and hands both to the module's
 * provideTicketingSdkConnection. The static create builds the factory for a component, and the
 * static provide method serves callers that already hold the instances.
 */
package group.flowbird.transit.di;

import android.app.Application;

import group.flowbird.lordeno.sdk.LordenoProxy;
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
public final class TransitRepositoryModule_ProvideTicketingSdkConnectionFactory implements Factory<UI> {
  private final TransitRepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<LordenoProxy> proxyProvider;

  public TransitRepositoryModule_ProvideTicketingSdkConnectionFactory(TransitRepositoryModule module, Provider<Application> applicationProvider, Provider<LordenoProxy> proxyProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public UI get() {
    // Both providers are read on every call and nothing is cached here, so each get() makes the
    // module build a new value.
    return provideTicketingSdkConnection(module, applicationProvider.get(), proxyProvider.get());
  }

  public static TransitRepositoryModule_ProvideTicketingSdkConnectionFactory create(TransitRepositoryModule module, Provider<Application> applicationProvider, Provider<LordenoProxy> proxyProvider) {
    return new TransitRepositoryModule_ProvideTicketingSdkConnectionFactory(module, applicationProvider, proxyProvider);
  }

  public static UI provideTicketingSdkConnection(TransitRepositoryModule instance, Application application, LordenoProxy proxy) {
    // If the module returns null, this throws instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideTicketingSdkConnection(application, proxy));
  }
}
