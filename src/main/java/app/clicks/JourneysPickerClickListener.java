/*
 * Dispatches a click to one of three static handlers selected by caseId, passing three stored
 * objects and the view. The same slots carry different types per case. Id 0 takes a journeys
 * fragment with a List and an ImageButton, and id 1 an activity with a customer model and its
 * AlertDialog. The rest take a picker view with a button model and a Map.Entry.
 */
package app.clicks;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.activities.NoTitleActivity;
import group.flowbird.mpp.model.customer.CustomerModel;
import group.flowbird.mpp.translation.model.MButton;
import group.flowbird.transit.customview.ParameterTwoButtonsPickerView;

import java.util.List;
import java.util.Map;

public final class JourneysPickerClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public JourneysPickerClickListener(int caseId, Object target, Object argument, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                JourneysFragment.v((JourneysFragment) target, (List) argument, (ImageButton) extra, view);
                return;
            case 1:
                NoTitleActivity.onCustomerDialogClick((NoTitleActivity) target, (CustomerModel) argument, (AlertDialog) extra, view);
                return;
            default:
                // Any id other than 0 or 1 lands here. Map.Entry is cast raw, so its key and value
                // types are not checked.
                ParameterTwoButtonsPickerView.onButtonClick((ParameterTwoButtonsPickerView) target, (MButton) argument, (Map.Entry) extra, view);
                return;
        }
    }
}
