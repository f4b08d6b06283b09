/*
 * Lets one View.OnClickListener class serve many screens: each instance keeps an integer kind and
 * an untyped target from construction, and every click casts the target to the type that kind
 * expects and calls one of nine static handlers with it and the clicked view. Neither field
 * changes after construction, so an instance always routes to the same handler.
 */
package com.batch.android.f0;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.FavoriteModalBottomSheetDialogFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.AutocompletionGenericJourneysViewHolder;

import group.flowbird.mpp.fragments.LimitedCountrySelectionFragment;
import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.account.ProductOrderListFragment;
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment;
import group.flowbird.mpp.views.BottomSheetControlsView;
import group.flowbird.transit.fragment.params.ListParam;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a click to the handler selected by {@code kind}, passing {@code target} along.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 pick a specific case; any other value, negative ones included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Must have the type cast for its kind, or the click throws ClassCastException instead of
     * running the handler.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the order the fields are assigned
     * in.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViewHandler.onTap((ViewHandler) this.target, view);
                return;
            case 1:
                FavoriteModalBottomSheetDialogFragment.w((FavoriteModalBottomSheetDialogFragment) this.target, view);
                return;
            case 2:
                // The target here is a Function0 and the view goes first, the reverse of the
                // argument order in the other cases.
                AutocompletionGenericJourneysViewHolder.b(view, (Function0) this.target);
                return;
            case 3:
                LimitedCountrySelectionFragment.onOtherButtonClick((LimitedCountrySelectionFragment) this.target, view);
                return;
            case 4:
                AccountInformationFragment.onPasswordClick((AccountInformationFragment) this.target, view);
                return;
            case 5:
                ProductOrderListFragment.onAddActionClick((ProductOrderListFragment) this.target, view);
                return;
            case 6:
                OffStreetPayForParkingFragment.onEndTimeClick((OffStreetPayForParkingFragment) this.target, view);
                return;
            case 7:
                BottomSheetControlsView.onControlClick((BottomSheetControlsView) this.target, view);
                return;
            // For example, kinds 8 and -1 both land here and need a ListParam.ListTypeViewHolder
            // target.
            default:
                ListParam.ListTypeViewHolder.onTypeAction((ListParam.ListTypeViewHolder) this.target, view);
                return;
        }
    }
}
