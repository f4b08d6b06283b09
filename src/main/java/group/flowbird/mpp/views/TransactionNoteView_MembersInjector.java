/*
 * Supplies a TransactionNoteView with its DynamicUiParamsManager. The injector wraps one provider.
 * On every call, injectMembers takes a manager from it and writes it into the view's field through
 * the static setter.
 */
package group.flowbird.mpp.views;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TransactionNoteView_MembersInjector implements MembersInjector<TransactionNoteView> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public TransactionNoteView_MembersInjector(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  public static MembersInjector<TransactionNoteView> create(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new TransactionNoteView_MembersInjector(dynamicUiParamsManagerProvider);
  }

  @Override
  public void injectMembers(TransactionNoteView instance) {
    // The provider is asked on every call, and this class keeps no value of its own.
    injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
  }

  /**
   * Static, so code that already holds a manager can set the field on a TransactionNoteView
   * without going through a provider.
   */
  @InjectedFieldSignature("group.flowbird.mpp.views.TransactionNoteView.dynamicUiParamsManager")
  public static void injectDynamicUiParamsManager(TransactionNoteView instance, DynamicUiParamsManager dynamicUiParamsManager) {
    instance.dynamicUiParamsManager = dynamicUiParamsManager;
  }
}
