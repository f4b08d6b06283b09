/*
 * Dispatches a click to one of eight static handlers by an index chosen at construction. Each
 * handler gets the clicked view and the stored target cast to its expected type. Every branch
 * returns at once, so exactly one handler runs per click.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.HistoryJourneyJourneysViewHolder;

import group.flowbird.mpp.fragments.BaseVerificationCodeFragment;
import group.flowbird.mpp.fragments.MessageSentFragment;
import group.flowbird.mpp.fragments.account.BaseReminderFragment;
import group.flowbird.mpp.fragments.account.invoice.InvoiceFAOFragment;
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment;
import group.flowbird.mpp.fragments.directDebit.DirectDebitAccountFragment;

import kotlin.jvm.functions.Function0;

public final class VerificationClickListener implements View.OnClickListener {
    /**
     * 0 to 6 have their own branch; 7 and every other value reach the default, so out-of-range
     * indices are not rejected.
     */
    public final int index;
    public final Object target;

    public VerificationClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.l((JourneysFragment) target, view);
                return;
            case 1:
                // This is the same view holder class as branch 1 of HistoryClickListener but a
                // different static member, so the class and index together decide which one runs.
                HistoryJourneyJourneysViewHolder.b(view, (Function0) target);
                return;
            case 2:
                BaseVerificationCodeFragment.handleVerificationClick((BaseVerificationCodeFragment) target, view);
                return;
            case 3:
                MessageSentFragment.onBottomMessageClick((MessageSentFragment) target, view);
                return;
            case 4:
                BaseReminderFragment.onRecurrentFieldClick((BaseReminderFragment) target, view);
                return;
            case 5:
                InvoiceFAOFragment.onConfirmClick((InvoiceFAOFragment) target, view);
                return;
            case 6:
                BookmarkListFragment.onNewSessionButtonClick((BookmarkListFragment) target, view);
                return;
            // The default expects a DirectDebitAccountFragment; any other target type throws
            // ClassCastException here.
            default:
                DirectDebitAccountFragment.handleSubmitClick((DirectDebitAccountFragment) target, view);
                return;
        }
    }
}
