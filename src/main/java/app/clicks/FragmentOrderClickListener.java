/*
 * Sends a click to one of two static fragment handlers, passing the fragment, a second stored
 * argument and the view. caseId 0 expects a JourneysFragment with an AppCompatImageView argument,
 * and any other id expects a SelectOrderVolumeFragment with a MenuItem.
 */
package app.clicks;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.fragments.account.productOrder.SelectOrderVolumeFragment;

public final class FragmentOrderClickListener implements View.OnClickListener {
    public final int caseId;
    public final Fragment fragment;
    public final Object argument;

    public FragmentOrderClickListener(Fragment fragment, Object argument, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Both casts happen at click time, so a wrong pairing of fragment, argument and id fails
        // there with ClassCastException.
        switch (this.caseId) {
            case 0:
                JourneysFragment.o((JourneysFragment) fragment, (AppCompatImageView) argument, view);
                return;
            default:
                SelectOrderVolumeFragment.onMenuItemClick((SelectOrderVolumeFragment) fragment, (MenuItem) argument, view);
                return;
        }
    }
}
