/*
 * Forwards a dialog click to one of two static handlers chosen by caseIndex, casting the stored
 * target to that handler's type.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.ticketSearch.ListPickInputField;

import kotlin.jvm.functions.Function1;

public final class ListPickDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ListPickDialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only caseIndex 0 leaves the switch and reaches onChoiceClick below; any other value,
        // e.g. 1 or -1, takes the default branch and returns.
        switch (this.caseIndex) {
            default: {
                ListPickInputField.onPickDialogClick((ListPickInputField)this.target, dialog, which);
                return;
            }
            case 0: 
        }
        AlertDialogActivity.onChoiceClick((Function1)this.target, dialog, which);
    }
}
