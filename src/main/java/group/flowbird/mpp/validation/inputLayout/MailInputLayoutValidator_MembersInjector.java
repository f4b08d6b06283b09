/*
 * Lets Dagger fill the dynamicUiParamsManager field of a MailInputLayoutValidator after the
 * validator is constructed. create wraps a provider. Each injectMembers call pulls one manager
 * from that provider and hands it to the static injectDynamicUiParamsManager, which assigns the
 * field directly. The static method can also be used on its own to set a manager without any
 * provider.
 */
package group.flowbird.mpp.validation.inputLayout;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "WeakerAccess",
    "SpellCheckingInspection",
    "SourceDoesNotCreateFunctionsCheck"
})
public final class MailInputLayoutValidator_MembersInjector implements MembersInjector<MailInputLayoutValidator> {
  // Asked for a manager on every injectMembers call, so injecting two validators makes two
  // provider calls.
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public MailInputLayoutValidator_MembersInjector(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<MailInputLayoutValidator> create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new MailInputLayoutValidator_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(MailInputLayoutValidator instance) {
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  @InjectedFieldSignature("group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(MailInputLayoutValidator instance,
      DynamicUiParamsManager dynamicUiParamsManager) {
    // Direct assignment from a class in the same package, so the field must not be private; a
    // second injection replaces the first value.
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
