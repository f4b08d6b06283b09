/*
 * Routes a click to one of eight static handlers. The handler is picked by the integer caseId
 * fixed at construction, and it receives the stored target and the clicked view. One class serves
 * many screens: the caller builds each instance with the target type its case expects, and onClick
 * casts target to that type just before the call.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.FavoriteModalBottomSheetDialogFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.AutocompletionGenericJourneysViewHolder;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment;

import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment;
import group.flowbird.mpp.fragments.tickets.history.BaseHistoryTicketSearchFragment;
import group.flowbird.mpp.views.BottomSheetControlsView;
import group.flowbird.transit.fragment.params.TicketParamText;

import kotlin.jvm.functions.Function0;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * Arguments come as (target, caseId), the reverse of the listeners that carry extra objects.
     * Both fields are final, so an instance always dispatches to the same handler.
     */
    public BottomSheetClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 6 each have their own branch, and any other id, negative or above 6, falls to
        // default. A target whose class does not match its case's cast raises ClassCastException
        // here at click time, not when the listener is built.
        switch (this.caseId) {
            case 0:
                FavoriteModalBottomSheetDialogFragment.z((FavoriteModalBottomSheetDialogFragment) target, view);
                return;
            case 1:
                // The view is passed first here, and target must implement the Kotlin Function0
                // interface rather than being a fragment.
                AutocompletionGenericJourneysViewHolder.a(view, (Function0) target);
                return;
            case 2:
                RoadmapFragment.h((RoadmapFragment) target, view);
                return;
            case 3:
                AccountInformationFragment.onSocialNetworksClick((AccountInformationFragment) target, view);
                return;
            case 4:
                AddDirectDebitFragment.onSelectBankClick((AddDirectDebitFragment) target, view);
                return;
            case 5:
                BaseHistoryTicketSearchFragment.onApplyButtonClick((BaseHistoryTicketSearchFragment) target, view);
                return;
            case 6:
                BottomSheetControlsView.onControlClick((BottomSheetControlsView) target, view);
                return;
            default:
                TicketParamText.onParamClick((TicketParamText) target, view);
                return;
        }
    }
}
