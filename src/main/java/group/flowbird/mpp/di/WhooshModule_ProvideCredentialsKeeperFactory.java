/*
 * Provides a CredentialsKeeper by delegating to WhooshModule.provideCredentialsKeeper(). The
 * factory holds only the module, and both get() and the static helper end in the same single
 * module call.
 */
package group.flowbird.mpp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.fingerprint.CredentialsKeeper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WhooshModule_ProvideCredentialsKeeperFactory implements Factory<CredentialsKeeper> {
  private final WhooshModule module;

  public WhooshModule_ProvideCredentialsKeeperFactory(WhooshModule module) {
    this.module = module;
  }

  @Override
  public CredentialsKeeper get() {
    return provideCredentialsKeeper(module);
  }

  public static WhooshModule_ProvideCredentialsKeeperFactory create(WhooshModule module) {
    return new WhooshModule_ProvideCredentialsKeeperFactory(module);
  }

  public static CredentialsKeeper provideCredentialsKeeper(WhooshModule instance) {
    // Throws NullPointerException if the module returns null, so the CredentialsKeeper handed out
    // is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCredentialsKeeper());
  }
}
