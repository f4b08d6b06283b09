/*
 * Routes a dialog button click to one of four static handlers, picked by the caseIndex fixed at
 * construction. It passes along the dialog, the button index and the stored target, cast to the
 * type that handler expects.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.account.BasePaymentMethodsRecyclerFragment;
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment;
import group.flowbird.transit.fragment.dialog.DateTimePickerWithCallbackDialog;

public final class AccountSetupDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public AccountSetupDialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Indices 0 to 2 each pick one handler; every other value, e.g. 3 or -1, falls to the
        // date-time picker handler. A target of the wrong type throws ClassCastException only when
        // the button is clicked.
        switch (this.caseIndex) {
            case 0: {
                AccountSetupActivity.onSetupDialogClick((AccountSetupActivity)this.target, dialog, which);
                return;
            }
            case 1: {
                BasePaymentMethodsRecyclerFragment.onChangePaymentConfirmed((BasePaymentMethodsRecyclerFragment)this.target, dialog, which);
                return;
            }
            case 2: {
                EditVehicleListFragment.onDeleteConfirmClick((EditVehicleListFragment)this.target, dialog, which);
                return;
            }
            default: {
                DateTimePickerWithCallbackDialog.onPickerDialogClick((DateTimePickerWithCallbackDialog)this.target, dialog, which);
            }
        }
    }
}
