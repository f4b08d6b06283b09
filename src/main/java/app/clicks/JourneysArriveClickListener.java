/*
 * Passes a click to one of two static handlers along with three stored objects, whose roles depend
 * on caseId. Id 0 needs a JourneysFragment, a List and an ImageButton. Every other id needs a
 * FragmentActivity as target, the arrival-data fragment as argument and an ArriveBaseInfoModel as
 * extra.
 */
package app.clicks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.fragments.BaseArriveDataFragment;
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel;

import java.util.List;

import android.widget.ImageButton;

public final class JourneysArriveClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public JourneysArriveClickListener(int caseId, Object target, Object argument, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Casts run only when the click arrives, so a mismatched object fails then with
        // ClassCastException.
        switch (this.caseId) {
            case 0:
                JourneysFragment.F((JourneysFragment) target, (List) argument, (ImageButton) extra, view);
                return;
            default:
                BaseArriveDataFragment.onJourneysClick((FragmentActivity) target, (BaseArriveDataFragment) argument, (ArriveBaseInfoModel) extra, view);
                return;
        }
    }
}
