/*
 * Creates MapFiltersViewModel objects that depend on one UiParamsPresenter. The constructor stores
 * its provider, get() fetches a presenter, and newInstance passes it to the view model's
 * constructor.
 */
package group.flowbird.mpp.viewModel.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MapFiltersViewModel_Factory implements Factory<MapFiltersViewModel> {
  private final Provider<UiParamsPresenter> uiParamsPresenterProvider;

  public MapFiltersViewModel_Factory(Provider<UiParamsPresenter> uiParamsPresenterProvider) {
    this.uiParamsPresenterProvider = uiParamsPresenterProvider;
  }

  @Override
  public MapFiltersViewModel get() {
    // The presenter is requested on every call, so each new view model gets whatever instance the
    // provider supplies at that moment.
    return newInstance(uiParamsPresenterProvider.get());
  }

  public static MapFiltersViewModel_Factory create(
      Provider<UiParamsPresenter> uiParamsPresenterProvider) {
    return new MapFiltersViewModel_Factory(uiParamsPresenterProvider);
  }

  public static MapFiltersViewModel newInstance(UiParamsPresenter uiParamsPresenter) {
    return new MapFiltersViewModel(uiParamsPresenter);
  }
}
