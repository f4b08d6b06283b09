/*
 * Dagger field injector for TransitQrScannerViewModel with a single dependency. injectMembers asks
 * the stored Provider for a value and assigns it to the view model's proxy field through
 * injectProxy. create is a static factory equivalent to calling the constructor.
 */
package group.flowbird.transit.viewmodel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import lordeno.UI;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TransitQrScannerViewModel_MembersInjector implements MembersInjector<TransitQrScannerViewModel> {
  private final Provider<UI> proxyProvider;

  public TransitQrScannerViewModel_MembersInjector(Provider<UI> proxyProvider) {
    this.proxyProvider = proxyProvider;
  }

  public static MembersInjector<TransitQrScannerViewModel> create(Provider<UI> proxyProvider) {
    return new TransitQrScannerViewModel_MembersInjector(proxyProvider);
  }

  @Override
  public void injectMembers(TransitQrScannerViewModel instance) {
    injectProxy(instance, proxyProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.transit.viewmodel.TransitQrScannerViewModel.proxy")
  public static void injectProxy(TransitQrScannerViewModel instance, UI proxy) {
    instance.proxy = proxy;
  }
}
