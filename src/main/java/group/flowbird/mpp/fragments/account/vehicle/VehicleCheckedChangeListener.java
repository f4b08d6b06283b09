/*
 * Relays checkbox state changes to one of two static handlers chosen by kind. The target is kept
 * as a plain object and cast only when the state changes, so its type must match the kind it was
 * built with.
 */
package group.flowbird.mpp.fragments.account.vehicle;

import android.widget.CompoundButton;

import group.flowbird.mpp.databinding.FragmentSavePaymentMethodBinding;
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodFragment;

public final class VehicleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public VehicleCheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                EditVehicleFragment.onDefaultCheckedChanged((EditVehicleFragment) target, buttonView, isChecked);
                break;
            // Any kind other than 0 lands here and casts target to the payment-method binding, not
            // to a fragment.
            default:
                SavePaymentMethodFragment.onDependentCheckChanged((FragmentSavePaymentMethodBinding) target, buttonView, isChecked);
                break;
        }
    }
}
