/*
 * Forwards a click to one of four static handlers chosen by caseId, with two stored objects and
 * the view. Id 0 takes a journeys fragment and an image view, and id 1 a product-order fragment
 * and a MenuItem. Id 2 takes a stop-ticket action with its data, and any other id an ImageView
 * with a view initializer.
 */
package app.clicks;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.fragments.account.productOrder.AccountSelectProductOrderFragment;
import group.flowbird.mpp.ticketActions.hourly.StopTicketAction;
import group.flowbird.mpp.ticketActions.hourly.StopTicketActionsData;
import group.flowbird.mpp.viewInitializers.ValidationCodeViewInitializer;

public final class StopTicketClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;

    public StopTicketClickListener(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                JourneysFragment.A((JourneysFragment) target, (AppCompatImageView) argument, view);
                return;
            case 1:
                AccountSelectProductOrderFragment.onCartMenuItemClick((AccountSelectProductOrderFragment) target, (MenuItem) argument, view);
                return;
            case 2:
                StopTicketAction.onStopClick((StopTicketAction) target, (StopTicketActionsData) argument, view);
                return;
            default:
                // The ImageView is target and the initializer the argument here, the opposite
                // order from the other cases, where the owning object comes first.
                ValidationCodeViewInitializer.onQrClick((ImageView) target, (ValidationCodeViewInitializer) argument, view);
                return;
        }
    }
}
