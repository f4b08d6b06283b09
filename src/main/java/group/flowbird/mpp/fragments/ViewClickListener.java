/*
 * A view click listener that casts its stored target to the class its type code expects and passes
 * it, with the clicked view, to a static handler.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseCircularPaymentFragment.onPrevClick((BaseCircularPaymentFragment) this.target, view);
                return;
            case 1:
                // Here the target must be a Kotlin one-argument function, and the argument order
                // differs: the view comes first.
                BasePayForParkingFragment.Companion.invokeClickCallback(view, (Function1) this.target);
                return;
            default:
                ParkingMapFragment.onEmailVerifyClick((ParkingMapFragment) this.target, view);
                return;
        }
    }
}
