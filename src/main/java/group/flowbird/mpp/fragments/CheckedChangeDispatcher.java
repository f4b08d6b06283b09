/*
 * Checked-state listener that hands the compound button and its new checked value to either a
 * summary-fragment or an add-vehicle toggle handler. The fragment is stored as
 * HeaderAbstractFragment and narrowed at each event according to type.
 */
package group.flowbird.mpp.fragments;

import android.widget.CompoundButton;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment;

// Forwards the change to the handler selected by type.
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final HeaderAbstractFragment fragment;

    public CheckedChangeDispatcher(HeaderAbstractFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0 -> AbstractSummaryFragment.onToggleChanged((AbstractSummaryFragment) fragment, compoundButton, isChecked);
            // Any type other than 0 lands here, so the stored fragment must be an
            // AddVehicleFragment.
            default -> AddVehicleFragment.onToggleChanged((AddVehicleFragment) fragment, compoundButton, isChecked);
        }
    }
}
