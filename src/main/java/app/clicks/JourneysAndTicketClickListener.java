/*
 * Forwards a click to one of two static handlers with three stored objects and the view, and what
 * each slot holds depends on caseId. For id 0, target is a JourneysFragment, argument a List and
 * extra an ImageButton. For any other id, target is a DataBlockInfo, argument the ticket list
 * fragment and extra a BoughtProduct.
 */
package app.clicks;

import android.view.View;
import android.widget.ImageButton;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import lordeno.response.model.datablock.BoughtProduct;
import lordeno.response.model.datablock.DataBlockInfo;

import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

import java.util.List;

public final class JourneysAndTicketClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * caseId comes first here, unlike the two-field listeners that take it last.
     */
    public JourneysAndTicketClickListener(int caseId, Object target, Object argument, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                JourneysFragment.m((JourneysFragment) target, (List) argument, (ImageButton) extra, view);
                return;
            default:
                ActiveTicketTransitListFragment.ActiveTicketTransitViewHolder.onTicketClick((DataBlockInfo) target, (ActiveTicketTransitListFragment) argument, (BoughtProduct) extra, view);
                return;
        }
    }
}
