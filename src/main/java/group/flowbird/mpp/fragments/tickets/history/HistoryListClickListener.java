/*
 * Stateless view click listener that passes the clicked view to
 * BaseHistoryListFragment.onBottomNavParkingClicked.
 */
package group.flowbird.mpp.fragments.tickets.history;

import android.view.View;

public final class HistoryListClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseHistoryListFragment.onBottomNavParkingClicked(view);
    }
}
