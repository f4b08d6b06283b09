/*
 * Puts six callback interfaces behind one stored target: Batch payload listener, double function,
 * cancellation listener, feature-check callback, touch-exploration listener and activity-result
 * callback. Each method casts the target to its own expected type. It then either acts on it
 * directly, as for the search bar, or hands it with the callback argument to a static handler.
 * Because the expected types differ per method, an instance with a non-null target works only for
 * the callbacks whose cast matches. Any other callback throws ClassCastException.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.fragment.app.SpecialEffectsController;

import com.batch.android.Batch;
import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;
import com.google.android.material.search.SearchBar;

import group.flowbird.mpp.fragments.registration.AbstractRegistrationFragment;

import kotlin.jvm.functions.Function1;

public final class ForwardingMultiListener implements com.batch.android.z0.f_2, DoubleFunction, CancellationSignal.OnCancelListener, FeatureManager.Callback, AccessibilityManagerCompat.TouchExplorationStateChangeListener, ActivityResultCallback {
    public final Object target;

    public ForwardingMultiListener(Object target) {
        this.target = target;
    }

    @Override
    public final double invoke(double d) {
        return Rgb.f((Function1) this.target, d);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar searchBar = (SearchBar) this.target;
        // Ties focusable-in-touch-mode to the touch exploration state, so the search bar takes
        // touch focus only while touch exploration is on.
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public final void onCompleted(boolean enabled) {
        // Target must be a String for this callback; the boolean from the feature check is passed
        // through unchanged.
        FacebookException.a((String) this.target, enabled);
    }

    @Override
    public final void a(com.batch.android.z0.e_2 payload) {
        // Target must be a StringBuilder for this callback.
        Batch.o((StringBuilder) this.target, payload);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        AbstractRegistrationFragment.onCountryActivityResult((AbstractRegistrationFragment) this.target, (ActivityResult) result);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // Fires when the cancellation signal is cancelled; the target must be a
        // SpecialEffectsController.Operation.
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }
}
