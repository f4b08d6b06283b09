package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment;

/**
 * Holds a fragment and a type code. On a dialog click it casts the fragment to the class the code
 * expects, then calls that class's static handler with the dialog and button index.
 */
public final class FragmentChoiceClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Fragment target;

    public FragmentChoiceClickListener(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                // If the target is not a DateTimePickerDialog, this cast throws ClassCastException
                // when the button is pressed, so the pair (fragment, 0) must match.
                DateTimePickerDialog.onPositiveClick((DateTimePickerDialog) this.target, dialogInterface, which);
                return;
            default:
                AddDirectDebitFragment.onNavigateHomeClick((AddDirectDebitFragment) this.target, dialogInterface, which);
                return;
        }
    }
}
