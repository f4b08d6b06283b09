/*
 * A single View.OnClickListener that serves two view holders: on a click it passes the clicked
 * view and the stored Function0 to a static handler on FavoriteAddressJourneysViewHolder when type
 * is 0, and to one on BlockingDisruptionRoadmapViewHolder for any other value.
 */
package ui.listeners;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.FavoriteAddressJourneysViewHolder;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.adapter.BlockingDisruptionRoadmapViewHolder;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which view holder handles the click
    public final int type;

    /**
     * Handed unchanged to the chosen handler on each click; it is not invoked here.
     */
    public final Function0 action;

    /**
     * The action comes before the type here, unlike the field order.
     */
    public ActionClickListener(Function0 action, int type) {
        this.type = type;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FavoriteAddressJourneysViewHolder.b(view, action);
                return;
            default:
                BlockingDisruptionRoadmapViewHolder.a(view, action);
                return;
        }
    }
}
