/*
 * Forwards a view click to one of eight static handlers chosen by the caseIndex fixed at
 * construction. It passes the clicked view and the stored target, cast to that handler's type. One
 * listener class thus serves several unrelated activities, fragments and helpers, each building it
 * with its own target and index.
 */
package group.flowbird.mpp.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import group.flowbird.mpp.databinding.EulaLayoutBinding;
import group.flowbird.mpp.fragments.account.AccountCompanyFragment;
import group.flowbird.mpp.fragments.account_setup.GASWarningFragment;
import group.flowbird.mpp.fragments.registration.AbstractRegistrationFragment;
import group.flowbird.mpp.fragments.thank_you.BaseThankYouFragment;
import group.flowbird.mpp.fragments.vehicles.AddPickVehicleListFragment;
import group.flowbird.mpp.viewInitializers.ValidationCodeViewInitializer;

public final class ViewDispatchClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ViewDispatchClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        // Indices 0 to 6 each select one handler and return; every other value, e.g. 7 or -1,
        // falls to ValidationCodeViewInitializer. Adding a handler therefore needs its own case
        // label, since an unlabelled new index lands in the default branch.
        switch (this.caseIndex) {
            case 0: {
                AbstractActivity.Companion.onNavigationClick((AppCompatActivity) this.target, v);
                return;
            }
            case 1: {
                OverlayTutorialActivity.onValidateClick((OverlayTutorialActivity) this.target, v);
                return;
            }
            case 2: {
                AccountCompanyFragment.onPhoneNumberClicked((AccountCompanyFragment) this.target, v);
                return;
            }
            case 3: {
                GASWarningFragment.onVerifyPhoneClick((GASWarningFragment) this.target, v);
                return;
            }
            case 4: {
                // Unlike the other cases, this target is a layout binding rather than an instance
                // of the class whose method handles the click.
                AbstractRegistrationFragment.onResidentPreferencesClicked((EulaLayoutBinding) this.target, v);
                return;
            }
            case 5: {
                BaseThankYouFragment.onGetStartedClick((BaseThankYouFragment) this.target, v);
                return;
            }
            case 6: {
                AddPickVehicleListFragment.onAddButtonClicked((AddPickVehicleListFragment) this.target, v);
                return;
            }
            default: {
                ValidationCodeViewInitializer.onDeleteCodeClick((ValidationCodeViewInitializer) this.target, v);
            }
        }
    }
}
