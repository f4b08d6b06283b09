package group.flowbird.mpp.fragments.account.vehicle;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AddVehicleClickListener implements View.OnClickListener {
    public final Function1 listener;

    public AddVehicleClickListener(Function1 listener) {
        this.listener = listener;
    }

    /**
     * The clicked view and the stored listener both go to the coroutine helper unchanged.
     */
    @Override
    public void onClick(View v) {
        AddVehicleFragment.VehicleCategoriesCoroutine.attachClickAction(v, listener);
    }
}
