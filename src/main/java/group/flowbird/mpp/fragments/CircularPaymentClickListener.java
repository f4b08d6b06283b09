/*
 * Stores an untyped target and a type code. On a dialog click it casts the target to the class
 * that code requires, then calls the matching static handler with the dialog and button index.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import group.flowbird.transit.fragment.dialog.DateTimePickerWithCallbackDialog;

public final class CircularPaymentClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public CircularPaymentClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Code 0 expects a FragmentActivity, 1 a BasePayForParkingFragment, and anything else a
        // DateTimePickerWithCallbackDialog. A wrong pairing throws ClassCastException only when
        // the button is pressed.
        switch (this.type) {
            case 0:
                BaseCircularPaymentFragment.onBackDialogOk((FragmentActivity) this.target, dialogInterface, which);
                return;
            case 1:
                BasePayForParkingFragment.onAddCardDialogConfirm((BasePayForParkingFragment) this.target, dialogInterface, which);
                return;
            default:
                DateTimePickerWithCallbackDialog.onDialogButtonClick((DateTimePickerWithCallbackDialog) this.target, dialogInterface, which);
                return;
        }
    }
}
