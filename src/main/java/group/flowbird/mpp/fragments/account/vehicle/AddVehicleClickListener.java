package group.flowbird.mpp.fragments.account.vehicle;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AddVehicleClickListener implements View.OnClickListener {
    public final Function1 listener;

    public AddVehicleClickListener(Function1 listener) {
        this.listener = listener;
    }

    /**
     * The stored listener is called with the clicked view.
     */
    @Override
    public void onClick(View v) {
        listener.invoke(v);
    }
}
