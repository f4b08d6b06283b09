/*
 * Dialog button listener that routes a press and one captured target by type: 0 to the
 * verification-code fragment handler, 1 to the new-password fragment handler, and any other value
 * to the travel-card handler, which receives the target as a Popup.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.travel_card.TravelCardActiveFragment;
import group.flowbird.mpp.views.Popup;

// Forwards the click to the handler selected by type.
public final class VerificationDialogDispatcher implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public VerificationDialogDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> BaseVerificationCodeFragment.onDialogClick((BaseVerificationCodeFragment) target, dialog, which);
            case 1 -> NewPasswordFragment.onDialogClick((NewPasswordFragment) target, dialog, which);
            default -> TravelCardActiveFragment.onPopupClick((Popup) target, dialog, which);
        }
    }
}
