package group.flowbird.mpp.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import android.app.Application;

import javax.inject.Provider;

/**
 * Serves the ResourceProvider binding with a ResourceProviderImpl. The component's DoubleCheck keeps the one instance;
 * this class builds a new one on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ResourceProviderImpl_Factory implements Factory<ResourceProvider> {
  private final Provider<Application> applicationProvider;

  public ResourceProviderImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ResourceProviderImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static ResourceProviderImpl_Factory create(Provider<Application> applicationProvider) {
    return new ResourceProviderImpl_Factory(applicationProvider);
  }

  public static ResourceProviderImpl newInstance(Application application) {
    return new ResourceProviderImpl(application);
  }
}
