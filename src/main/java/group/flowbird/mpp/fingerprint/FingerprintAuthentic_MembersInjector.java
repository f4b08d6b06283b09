/*
 * Fills the credentialsKeeper field of a FingerprintAuthentic from a CredentialsKeeper provider.
 * injectMembers obtains one value per call and hands it to the static setter that writes the
 * field.
 */
package group.flowbird.mpp.fingerprint;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FingerprintAuthentic_MembersInjector implements MembersInjector<FingerprintAuthentic> {
  private final Provider<CredentialsKeeper> credentialsKeeperProvider;

  public FingerprintAuthentic_MembersInjector(
      Provider<CredentialsKeeper> credentialsKeeperProvider) {
    this.credentialsKeeperProvider = credentialsKeeperProvider;
  }

  public static MembersInjector<FingerprintAuthentic> create(
      Provider<CredentialsKeeper> credentialsKeeperProvider) {
    return new FingerprintAuthentic_MembersInjector(credentialsKeeperProvider);
  }

  @Override
  public void injectMembers(FingerprintAuthentic instance) {
    // The provider is queried on every injection, so injecting the same object twice may replace
    // its keeper with a different instance, depending on the binding.
    injectCredentialsKeeper(instance, credentialsKeeperProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.fingerprint.FingerprintAuthentic.credentialsKeeper")
  public static void injectCredentialsKeeper(FingerprintAuthentic instance,
      CredentialsKeeper credentialsKeeper) {
    instance.credentialsKeeper = credentialsKeeper;
  }
}
