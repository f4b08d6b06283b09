/*
 * Fills the two lateinit fields of a ThirdPartyPurchaseViewBehavior, proxy and mediaHandler, from
 * Dagger providers. injectMembers takes one value from each provider per call and passes it to the
 * static setters. Until it runs, reading either field throws UninitializedPropertyAccessException.
 */
package group.flowbird.transit.delegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.transit.media.MediaHandler;
import lordeno.UI;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ThirdPartyPurchaseViewBehavior_MembersInjector implements MembersInjector<ThirdPartyPurchaseViewBehavior> {
  private final Provider<UI> proxyProvider;

  private final Provider<MediaHandler> mediaHandlerProvider;

  public ThirdPartyPurchaseViewBehavior_MembersInjector(Provider<UI> proxyProvider,
      Provider<MediaHandler> mediaHandlerProvider) {
    this.proxyProvider = proxyProvider;
    this.mediaHandlerProvider = mediaHandlerProvider;
  }

  public static MembersInjector<ThirdPartyPurchaseViewBehavior> create(Provider<UI> proxyProvider,
      Provider<MediaHandler> mediaHandlerProvider) {
    return new ThirdPartyPurchaseViewBehavior_MembersInjector(proxyProvider, mediaHandlerProvider);
  }

  @Override
  public void injectMembers(ThirdPartyPurchaseViewBehavior instance) {
    // Sets the proxy first, then the media handler. Whether each get() returns a shared instance
    // or a new one depends on that provider's binding.
    injectProxy(instance, proxyProvider.get());
    injectMediaHandler(instance, mediaHandlerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.transit.delegate.ThirdPartyPurchaseViewBehavior.proxy")
  public static void injectProxy(ThirdPartyPurchaseViewBehavior instance, UI proxy) {
    // This is a direct field write, so proxy must stay a public mutable property.
    instance.proxy = proxy;
  }

  @InjectedFieldSignature("group.flowbird.transit.delegate.ThirdPartyPurchaseViewBehavior.mediaHandler")
  public static void injectMediaHandler(ThirdPartyPurchaseViewBehavior instance,
      MediaHandler mediaHandler) {
    instance.mediaHandler = mediaHandler;
  }
}
