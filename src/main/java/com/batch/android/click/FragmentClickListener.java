/*
 * Dispatches a view click to one of twelve static handlers chosen by an integer id set at
 * construction. onClick switches on the id, casts the stored receiver to the type that case
 * expects and forwards it with the clicked view. Each branch returns right after its call, so
 * exactly one handler runs per click.
 */
package com.batch.android.click;

import android.view.View;

import com.garlato.navitia.sdk.engine.design.component.CustomDialog;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.LineAlertSubscriptionResultDialog;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.activities.legal.ConditionAcceptanceActivity;
import group.flowbird.mpp.dialogs.RegistrationTypeDialog;
import group.flowbird.mpp.fragments.account.BaseAccountNotificationFragment;
import group.flowbird.mpp.fragments.account.productOrder.AccountProductOrderCartFragment;
import group.flowbird.mpp.fragments.events.EventsViewPagerFragment;
import group.flowbird.mpp.fragments.terms_conditions_and_privacy_policy.YBConditionAcceptanceFragment;
import group.flowbird.mpp.views.HeaderToolbar;
import group.flowbird.transit.fragment.dialog.BottomSheetActivationDialog;

import kotlin.jvm.functions.Function0;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Ids 0 through 10 have dedicated cases; any other value, including negatives, reaches the
     * default branch and the BottomSheetActivationDialog handler.
     */
    public final int id;
    /**
     * Its runtime type has to match the cast in the chosen case or onClick throws
     * ClassCastException; for id 8 it must be an AbstractActivity, and for id 10 a Kotlin
     * Function0.
     */
    public final Object target;

    public FragmentClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ViewClickHandler.handleFragmentClick((ViewClickHandler) target, view);
                return;
            case 1:
                CustomDialog.handleFragmentClick((CustomDialog) target, view);
                return;
            case 2:
                GuidanceFragment.handleFragmentClick((GuidanceFragment) target, view);
                return;
            case 3:
                LineAlertSubscriptionResultDialog.handleFragmentClick((LineAlertSubscriptionResultDialog) target, view);
                return;
            case 4:
                ConditionAcceptanceActivity.handleFragmentClick((ConditionAcceptanceActivity) target, view);
                return;
            case 5:
                RegistrationTypeDialog.handleFragmentClick((RegistrationTypeDialog) target, view);
                return;
            case 6:
                BaseAccountNotificationFragment.onLongTermDelayClick((BaseAccountNotificationFragment) target, view);
                return;
            case 7:
                AccountProductOrderCartFragment.onPlaceOrderClick((AccountProductOrderCartFragment) target, view);
                return;
            case 8:
                // The receiver is cast to AbstractActivity here, not to the class whose handler is
                // called, so the object passed with id 8 must be an activity of that type.
                EventsViewPagerFragment.handleFragmentClick((AbstractActivity) target, view);
                return;
            case 9:
                YBConditionAcceptanceFragment.handleFragmentClick((YBConditionAcceptanceFragment) target, view);
                return;
            case 10:
                // This handler takes the view first and the receiver second, and the receiver is
                // treated as a zero-argument Kotlin function.
                HeaderToolbar.handleFragmentClick(view, (Function0) target);
                return;
            default:
                BottomSheetActivationDialog.handleFragmentClick((BottomSheetActivationDialog) target, view);
                return;
        }
    }
}
