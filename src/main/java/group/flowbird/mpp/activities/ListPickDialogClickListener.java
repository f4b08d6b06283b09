package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.ticketSearch.ListPickInputField;

import kotlin.jvm.functions.Function1;

public final class ListPickDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ListPickDialogClickListener(Object o, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only caseIndex 0 breaks out to the Function1 path below. Every other value returns from
        // the ListPickInputField branch.
        switch (this.caseIndex) {
            default: {
                ListPickInputField listPickInputField = (ListPickInputField)this.target;
                ListPickInputField.onPickDialogClick(listPickInputField, dialog, which);
                return;
            }
            case 0: 
        }
        // Reached only for caseIndex 0, whose target must be a Function1.
        Function1 function1 = (Function1)this.target;
        AlertDialogActivity.onChoiceClick(function1, dialog, which);
    }
}
