/*
 * Routes a view click to one of two static handlers chosen by kind, casting the stored target and
 * argument only when the click arrives.
 */
package group.flowbird.mpp.fragments.confirmation;

import android.view.View;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.databinding.EpurseBalancePickerBinding;
import group.flowbird.mpp.fragments.epurse.EPurseAutoTopUpFragment;

// Shared click listener; kind selects which handler receives the click.
public final class ConfirmationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ConfirmationClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 passes an activity and a string to the confirmation action handler; every other
        // kind passes the auto top-up fragment and its balance picker binding to the minus
        // handler.
        switch (kind) {
            case 0:
                BaseConfirmationFragment.onConfirmationActionClick((AbstractActivity) target, (String) argument, v);
                break;
            default:
                EPurseAutoTopUpFragment.minusClick((EPurseAutoTopUpFragment) target, (EpurseBalancePickerBinding) argument, v);
                break;
        }
    }
}
