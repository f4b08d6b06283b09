/*
 * Maps a click to one of thirteen static navigation handlers using an integer id set when the
 * listener is built. onClick switches on the id, casts the stored receiver to the type that branch
 * expects and hands it with the clicked view to the handler. The listener keeps no other state, so
 * two instances with equal id and receiver behave the same.
 */
package com.batch.android.click;

import android.view.View;

import com.garlato.navitia.sdk.engine.design.component.CustomDialog;
import com.garlato.navitia.sdk.ui.journey.presentation.component.RidesharingRedirectionDialog;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.activities.legal.ConditionAcceptanceActivity;
import group.flowbird.mpp.fragments.account.AbstractAddressFragment;
import group.flowbird.mpp.fragments.account.productOrder.AccountProductOrderCartFragment;
import group.flowbird.mpp.fragments.account_setup.BillingAddressStepFragment;
import group.flowbird.mpp.fragments.terms_conditions_and_privacy_policy.YBConditionAcceptanceFragment;
import group.flowbird.mpp.views.HeaderToolbar;
import group.flowbird.transit.fragment.dialog.BottomSheetActivationDialog;
import group.flowbird.transit.fragment.services.AbstractRegistrationServiceFragment;

import kotlin.jvm.functions.Function0;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 11 have their own branches; every other value falls to the default branch, which
     * calls the AbstractRegistrationServiceFragment handler.
     */
    public final int id;
    /**
     * Must match the cast for the chosen id, otherwise onClick throws ClassCastException; for id
     * 10 it must be a Kotlin Function0.
     */
    public final Object target;

    public NavigationClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ViewClickHandler.handleNavigationClick((ViewClickHandler) target, view);
                return;
            case 1:
                CustomDialog.handleNavigationClick((CustomDialog) target, view);
                return;
            case 2:
                RidesharingRedirectionDialog.handleNavigationClick((RidesharingRedirectionDialog) target, view);
                return;
            case 3:
                GuidanceFragment.handleNavigationClick((GuidanceFragment) target, view);
                return;
            case 4:
                JourneysFragment.handleNavigationClick((JourneysFragment) target, view);
                return;
            case 5:
                ConditionAcceptanceActivity.handleNavigationClick((ConditionAcceptanceActivity) target, view);
                return;
            case 6:
                AbstractAddressFragment.onCityFieldClick((AbstractAddressFragment) target, view);
                return;
            case 7:
                AccountProductOrderCartFragment.onAddressRowClick((AccountProductOrderCartFragment) target, view);
                return;
            case 8:
                BillingAddressStepFragment.onSaveButtonClick((BillingAddressStepFragment) target, view);
                return;
            case 9:
                YBConditionAcceptanceFragment.handleNavigationClick((YBConditionAcceptanceFragment) target, view);
                return;
            case 10:
                // The argument order differs from the other branches: the view comes first and the
                // receiver, a zero-argument Kotlin function, second.
                HeaderToolbar.handleNavigationClick(view, (Function0) target);
                return;
            case 11:
                BottomSheetActivationDialog.handleNavigationClick((BottomSheetActivationDialog) target, view);
                return;
            default:
                // The default branch also catches ids such as 12 or -1, so an unexpected id
                // reaches this handler rather than being ignored.
                AbstractRegistrationServiceFragment.handleNavigationClick((AbstractRegistrationServiceFragment) target, view);
                return;
        }
    }
}
