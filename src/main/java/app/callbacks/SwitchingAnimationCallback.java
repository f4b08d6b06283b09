/*
 * Acts as several callback types over a single target, with an int kind that selects among
 * fragment-result handlers. The double function, the Batch f_2 listener and the refresh listener
 * ignore kind and forward the cast target to a static handler. onFragmentResult switches on kind,
 * and the animation listener calls start() on the target cast to Animator.
 */
package app.callbacks;

import android.animation.Animator;
import android.os.Bundle;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.batch.android.Batch;
import com.google.android.material.animation.AnimatableView;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.FavoriteModalBottomSheetDialogFragment;

import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment;
import group.flowbird.transit.fragment.viewpager.InactiveTicketTransitListFragment;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchingAnimationCallback implements DoubleFunction, com.batch.android.z0.f_2, AnimatableView.Listener, FragmentResultListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Consulted only in onFragmentResult: 3 picks the favourite bottom sheet handler, and any
     * other value picks the authorization fragment handler.
     */
    public final int kind;
    public final Object target;

    public SwitchingAnimationCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final double invoke(double d) {
        return Rgb.d((TransferParameters) this.target, d);
    }

    @Override
    public final void a(com.batch.android.z0.e_2 payload) {
        Batch.i((AtomicReference) this.target, payload);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        InactiveTicketTransitListFragment.onRefreshRequested((InactiveTicketTransitListFragment) this.target);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Example: new SwitchingAnimationCallback(sheet, 3) routes a result to
        // FavoriteModalBottomSheetDialogFragment.x, while kind 0 or 5 falls to the default branch
        // and needs an AbstractAuthorizationServiceFragment target.
        switch (this.kind) {
            case 3:
                FavoriteModalBottomSheetDialogFragment.x((FavoriteModalBottomSheetDialogFragment) target, requestKey, bundle);
                return;
            default:
                AbstractAuthorizationServiceFragment.handleFragmentResult((AbstractAuthorizationServiceFragment) target, requestKey, bundle);
                return;
        }
    }

    /**
     * Starts the target once the animatable view reports its animation ended, so the target must
     * be an Animator for this listener.
     */
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }
}
