/*
 * A single View.OnClickListener that holds a type and three arguments and, on a click, casts them
 * for one of two static handlers: type 0 goes to a quick-setting view holder with a transport
 * category, an image button and a Function0, and any other value goes to the add-bank-card handler
 * with the fragment, an activity and a legal entity.
 */
package ui.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.garlato.navitia.sdk.ui.journey.core.JourneyTransportCategory;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.MoreQuickSettingViewHolder;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.fragments.account.AddPaymentMethodFragment;
import group.flowbird.mpp.model.directDebit.LegalEntity;

import kotlin.jvm.functions.Function0;

public final class SettingsOrFragmentClickListener implements View.OnClickListener {
    // Selects the handler; the meaning of the other fields depends on it
    public final int type;

    public final Object target;

    /**
     * Cast to ImageButton for type 0 and to AbstractActivity for any other type.
     */
    public final KeyEvent.Callback callback;

    public final Object argument;

    /**
     * callback comes before target in the parameters, unlike the field order; the casts are only
     * checked at click time, where a mismatch throws ClassCastException.
     */
    public SettingsOrFragmentClickListener(int type, KeyEvent.Callback callback, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.callback = callback;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MoreQuickSettingViewHolder.a((JourneyTransportCategory) target, (ImageButton) callback, (Function0) argument, view);
                return;
            default:
                AddPaymentMethodFragment.onAddBankCardClick((AddPaymentMethodFragment) target, (AbstractActivity) callback, (LegalEntity) argument, view);
                return;
        }
    }
}
