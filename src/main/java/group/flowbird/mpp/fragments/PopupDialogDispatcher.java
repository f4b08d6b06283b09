/*
 * Dialog button listener that routes a press and one captured target to four static handlers by
 * type. Type 0 treats the target as a Kotlin callback for the login dialog, 1 as a Popup, 2 as a
 * date picker input field, and any other value as the transit QR scanner activity.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.parking.BaseParkingCurrentsFragment;
import group.flowbird.mpp.views.Popup;
import group.flowbird.mpp.views.textInput.DatePickerInputField;
import group.flowbird.transit.fragment.scanner.TransitQrScannerActivity;

import kotlin.jvm.functions.Function0;

// Forwards the click to the handler selected by type.
public final class PopupDialogDispatcher implements DialogInterface.OnClickListener {

    public final int type;
    /**
     * Cast in onClick, so a target that does not match the type throws on the first press.
     */
    public final Object target;

    public PopupDialogDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> LoginFragment.onDialogClick((Function0) target, dialog, which);
            case 1 -> BaseParkingCurrentsFragment.onPopupClick((Popup) target, dialog, which);
            case 2 -> DatePickerInputField.onDialogClick((DatePickerInputField) target, dialog, which);
            default -> TransitQrScannerActivity.onDialogClick((TransitQrScannerActivity) target, dialog, which);
        }
    }
}
