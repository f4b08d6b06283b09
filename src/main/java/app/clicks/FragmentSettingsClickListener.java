/*
 * Chooses among eight static click handlers by the caseId given at construction and forwards the
 * stored target, cast to that case's type, with the clicked view. Most targets are fragments or
 * views, but case 5 takes a Kotlin Function1 instead, and the default branch takes a delegate
 * object.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment;

import group.flowbird.mpp.fragments.account.AccountFacebookFragment;
import group.flowbird.mpp.fragments.account.ParkingEligibilityFragment;
import group.flowbird.mpp.fragments.account.productOrder.SelectOrderVolumeFragment;
import group.flowbird.mpp.fragments.epurse.EPurseSettingsHelper;
import group.flowbird.mpp.views.circlePicker.CircularTariffLayout;
import group.flowbird.transit.delegate.PurchaseViewDelegate;

import kotlin.jvm.functions.Function1;

public final class FragmentSettingsClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * Arguments come as (target, caseId). The pair is fixed for the listener's life, so one
     * instance always dispatches to the same handler.
     */
    public FragmentSettingsClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                JourneysFragment.u((JourneysFragment) target, view);
                return;
            case 1:
                RoadmapFragment.j((RoadmapFragment) target, view);
                return;
            case 2:
                AccountFacebookFragment.onConnectButtonClicked((AccountFacebookFragment) target, view);
                return;
            case 3:
                ParkingEligibilityFragment.onEligibilityClick((ParkingEligibilityFragment) target, view);
                return;
            case 4:
                SelectOrderVolumeFragment.onInfoClick((SelectOrderVolumeFragment) target, view);
                return;
            case 5:
                // The view is passed first here, and target is cast to the raw Function1 type, so
                // any Function1 is accepted whatever its parameter and result types. A target that
                // is not a Function1 at all fails with ClassCastException.
                EPurseSettingsHelper.invokeAutoRechargeAction(view, (Function1) target);
                return;
            case 6:
                CircularTariffLayout.onLabelClick((CircularTariffLayout) target, view);
                return;
            // caseId 7 and unlisted ids. target must be a PurchaseViewDelegate.
            default:
                PurchaseViewDelegate.onPurchaseClick((PurchaseViewDelegate) target, view);
                return;
        }
    }
}
