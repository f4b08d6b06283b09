/*
 * Fills the credentialsKeeper field of an AuthInterceptor that already exists, because the
 * interceptor receives its CredentialsKeeper by field injection and not through its constructor.
 * injectMembers reads the provider on each call and writes the value through the static
 * injectCredentialsKeeper, which the component can also call with a value it holds.
 */
package group.flowbird.mpp.rest.interceptor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.fingerprint.CredentialsKeeper;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AuthInterceptor_MembersInjector implements MembersInjector<AuthInterceptor> {
  private final Provider<CredentialsKeeper> credentialsKeeperProvider;

  public AuthInterceptor_MembersInjector(Provider<CredentialsKeeper> credentialsKeeperProvider) {
    this.credentialsKeeperProvider = credentialsKeeperProvider;
  }

  public static MembersInjector<AuthInterceptor> create(Provider<CredentialsKeeper> credentialsKeeperProvider) {
    return new AuthInterceptor_MembersInjector(credentialsKeeperProvider);
  }

  @Override
  public void injectMembers(AuthInterceptor instance) {
    injectCredentialsKeeper(instance, credentialsKeeperProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.rest.interceptor.AuthInterceptor.credentialsKeeper")
  public static void injectCredentialsKeeper(AuthInterceptor instance, CredentialsKeeper credentialsKeeper) {
    // The field is assigned directly, so it has to stay visible from this package.
    instance.credentialsKeeper = credentialsKeeper;
  }
}
