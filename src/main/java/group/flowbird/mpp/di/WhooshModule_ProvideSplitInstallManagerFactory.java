/*
 * Supplies a Play Core SplitInstallManager by calling WhooshModule.provideSplitInstallManager()
 * with no arguments. The factory depends on nothing but the module it stores, and get() and the
 * static helper make the same single call.
 */
package group.flowbird.mpp.di;

import com.google.android.play.core.splitinstall.SplitInstallManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WhooshModule_ProvideSplitInstallManagerFactory implements Factory<SplitInstallManager> {
  private final WhooshModule module;

  public WhooshModule_ProvideSplitInstallManagerFactory(WhooshModule module) {
    this.module = module;
  }

  @Override
  public SplitInstallManager get() {
    return provideSplitInstallManager(module);
  }

  public static WhooshModule_ProvideSplitInstallManagerFactory create(WhooshModule module) {
    return new WhooshModule_ProvideSplitInstallManagerFactory(module);
  }

  public static SplitInstallManager provideSplitInstallManager(WhooshModule instance) {
    // Throws NullPointerException if the module yields null, so a SplitInstallManager from here is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideSplitInstallManager());
  }
}
