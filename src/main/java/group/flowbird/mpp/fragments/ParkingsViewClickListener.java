/*
 * Stateless click listener that passes only the clicked view to
 * AbstractParkingsFragment.onViewClick.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

public final class ParkingsViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        AbstractParkingsFragment.onViewClick(v);
    }
}
