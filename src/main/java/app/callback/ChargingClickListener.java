/*
 * Forwards a view click to one of four static handlers, chosen by the kind given at construction,
 * and passes along the stored owner, the stored extra argument and the clicked view. Owner and
 * argument are held as Object and cast in each branch, so the pair supplied must match the types
 * the chosen kind expects, or the click throws ClassCastException.
 */
package app.callback;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment;

import group.flowbird.mpp.activities.AuthenticatedActivity;
import group.flowbird.mpp.adapters.EvOutletViewHolder;
import group.flowbird.mpp.fragments.CongratulationFragment;
import group.flowbird.mpp.fragments.confirmation.StartConfirmationFragment;
import group.flowbird.mpp.model.customer.CustomerModel;
import group.flowbird.mpp.model.pojo.map.pos.ChargingPoint;

public final class ChargingClickListener implements View.OnClickListener {
    public final Object arg;
    public final int kind;
    public final Object owner;

    public ChargingClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GuidanceFragment.d((GuidanceFragment) owner, (FloatingActionButton) arg, view);
                return;
            case 1:
                EvOutletViewHolder.onChargingPointClick((EvOutletViewHolder) owner, (ChargingPoint) arg, view);
                return;
            case 2:
                CongratulationFragment.onSubmitClicked((CongratulationFragment) owner, (CustomerModel) arg, view);
                return;
            default:
                // Any kind other than 0, 1 or 2 lands here, so kind 3 and unexpected values alike
                // reach the bookmark handler.
                StartConfirmationFragment.onAddToBookmarkClick((StartConfirmationFragment) owner, (AuthenticatedActivity) arg, view);
                return;
        }
    }
}
