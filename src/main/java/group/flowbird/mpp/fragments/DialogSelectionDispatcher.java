/*
 * Dialog button listener that routes a press to one of four static handlers, passing the dialog,
 * the button index and one target captured at construction. Types 0 to 2 expect fragment targets,
 * and any other value treats the target as a Kotlin Function0 callback.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.account.invoice.InvoiceAnnotationFragment;
import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment;
import group.flowbird.mpp.parking.presentation.ParkingBehaviourKt;

import kotlin.jvm.functions.Function0;

// Forwards the click to the handler selected by type.
public final class DialogSelectionDispatcher implements DialogInterface.OnClickListener {

    public final int type;
    /**
     * Cast per route in onClick, so it must match the chosen type, or the press throws
     * ClassCastException.
     */
    public final Object target;

    public DialogSelectionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> BaseSelectionFragment.onDialogClick((BaseSelectionFragment) target, dialog, which);
            case 1 -> InvoiceAnnotationFragment.onDialogClick((InvoiceAnnotationFragment) target, dialog, which);
            case 2 -> AddDirectDebitFragment.onDialogClick((AddDirectDebitFragment) target, dialog, which);
            default -> ParkingBehaviourKt.onDialogClick((Function0) target, dialog, which);
        }
    }
}
