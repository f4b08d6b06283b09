/*
 * Builds a UiParamsPresenter in two steps. newInstance calls the no-argument constructor, then
 * get() sets the presenter's dynamicUiParamsManager field through
 * UiParamsPresenter_MembersInjector, using a value fetched from the Provider. Each get() call
 * yields a new presenter and asks the provider once.
 */
package group.flowbird.mpp.whitebranding.ui.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;

import javax.inject.Provider;

/**
 * No scope is recorded, which fits get() returning a new presenter on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UiParamsPresenter_Factory implements Factory<UiParamsPresenter> {
  private final Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider;

  public UiParamsPresenter_Factory(Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    this.dynamicUiParamsManagerProvider = dynamicUiParamsManagerProvider;
  }

  @Override
  public UiParamsPresenter get() {
    UiParamsPresenter instance = newInstance();
    UiParamsPresenter_MembersInjector.injectDynamicUiParamsManager(instance, dynamicUiParamsManagerProvider.get());
    return instance;
  }

  public static UiParamsPresenter_Factory create(
      Provider<DynamicUiParamsManager> dynamicUiParamsManagerProvider) {
    return new UiParamsPresenter_Factory(dynamicUiParamsManagerProvider);
  }

  /**
   * Returns the presenter with its params manager still unset; a direct caller must inject it, as
   * get() does.
   */
  public static UiParamsPresenter newInstance() {
    return new UiParamsPresenter();
  }
}
