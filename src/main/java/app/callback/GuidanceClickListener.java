/*
 * Sends a click to one of two static handlers chosen by kind and hands over the stored owner, the
 * stored argument and the clicked view; both are cast in each branch, so they must fit the chosen
 * kind.
 */
package app.callback;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment;

import group.flowbird.mpp.adapters.CardTypeAdapter;
import group.flowbird.mpp.enumeration.CardType;

public final class GuidanceClickListener implements View.OnClickListener {
    public final Object arg;
    public final int kind;
    public final Object owner;

    public GuidanceClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GuidanceFragment.i((GuidanceFragment) owner, (FloatingActionButton) arg, view);
                return;
            default:
                // Every kind except 0 reaches the card-type handler, not only kind 1.
                CardTypeAdapter.ViewHolder.onCardTypeClicked((CardTypeAdapter.ViewHolder) owner, (CardType) arg, view);
                return;
        }
    }
}
