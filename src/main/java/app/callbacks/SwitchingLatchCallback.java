/*
 * Binds one target to a colour-space double function, an activity-result callback and a Tasks
 * continuation. The activity-result path switches on kind to pick between two fragment handlers.
 * The other two methods ignore kind and cast the target to TransferParameters or CountDownLatch.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;

import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.epurse.EPurseTopUpFragment;

import java.util.concurrent.CountDownLatch;

public final class SwitchingLatchCallback implements DoubleFunction, Continuation, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public SwitchingLatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return Rgb.m((TransferParameters) this.target, d);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Kind 2 needs an AccountInformationFragment target. Every other kind, including 0, goes
        // to EPurseTopUpFragment and needs that fragment as the target.
        switch (this.kind) {
            case 2:
                AccountInformationFragment.onLanguageResult((AccountInformationFragment) target, (ActivityResult) result);
                return;
            default:
                EPurseTopUpFragment.onActivityResultReceived((EPurseTopUpFragment) target, (ActivityResult) result);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // With a CountDownLatch target, the finished task is handed to Utils.c, and its return
        // value becomes the continuation result.
        return Utils.c((CountDownLatch) this.target, task);
    }
}
