/*
 * View click listener that holds a Kotlin one-argument function and, on each click, passes the
 * clicked view and that function to a static handler on the second registration step fragment.
 */
package group.flowbird.mpp.fragments.registration;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PrivateSecondStepClickListener implements View.OnClickListener {
    public final Function1 callback;

    public PrivateSecondStepClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrivateSecondStepRegistrationFragment.handleClick(view, this.callback);
    }
}
