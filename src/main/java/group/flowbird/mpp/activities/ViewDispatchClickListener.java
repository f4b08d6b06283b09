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

/**
 * One click listener for eight unrelated views. caseIndex 0 to 6 each map to one handler, and
 * every other value reaches the ValidationCodeViewInitializer branch.
 */
public final class ViewDispatchClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ViewDispatchClickListener(Object o, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = o;
    }

    @Override
    public final void onClick(final View v) {
        // Each case casts target to the type its handler needs. Callers must pair caseIndex with a
        // matching target, because a mismatch throws ClassCastException only when the view is
        // tapped.
        switch (this.caseIndex) {
            // Any AppCompatActivity works here, not only a subclass of AbstractActivity.
            case 0: {
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.target;
                AbstractActivity.Companion.onNavigationClick(appCompatActivity, v);
                return;
            }
            case 1: {
                OverlayTutorialActivity overlayTutorialActivity = (OverlayTutorialActivity) this.target;
                OverlayTutorialActivity.onValidateClick(overlayTutorialActivity, v);
                return;
            }
            case 2: {
                AccountCompanyFragment accountCompanyFragment = (AccountCompanyFragment) this.target;
                AccountCompanyFragment.onPhoneNumberClicked(accountCompanyFragment, v);
                return;
            }
            case 3: {
                GASWarningFragment gASWarningFragment = (GASWarningFragment) this.target;
                GASWarningFragment.onVerifyPhoneClick(gASWarningFragment, v);
                return;
            }
            // The target here is the binding, not a fragment. The handler is static on
            // AbstractRegistrationFragment.
            case 4: {
                EulaLayoutBinding eulaLayoutBinding = (EulaLayoutBinding) this.target;
                AbstractRegistrationFragment.onResidentPreferencesClicked(eulaLayoutBinding, v);
                return;
            }
            case 5: {
                BaseThankYouFragment baseThankYouFragment = (BaseThankYouFragment) this.target;
                BaseThankYouFragment.onGetStartedClick(baseThankYouFragment, v);
                return;
            }
            case 6: {
                AddPickVehicleListFragment addPickVehicleListFragment = (AddPickVehicleListFragment) this.target;
                AddPickVehicleListFragment.onAddButtonClicked(addPickVehicleListFragment, v);
                return;
            }
            default: {
                ValidationCodeViewInitializer validationCodeViewInitializer = (ValidationCodeViewInitializer) this.target;
                ValidationCodeViewInitializer.onDeleteCodeClick(validationCodeViewInitializer, v);
            }
        }
    }
}
