/*
 * View click listener that routes a click, with one target captured at construction, to one of
 * seven static handlers selected by type. The targets are mostly fragments, but type 4 expects a
 * CodeEditText view. Each target is cast to its concrete class only inside onClick, so a mismatch
 * surfaces on the first click.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.account.billing.BillingAccountDetailsFragment;
import group.flowbird.mpp.fragments.bookmarks.BookmarkEditFragment;
import group.flowbird.mpp.views.CodeEditText;
import group.flowbird.transit.fragment.InactiveDetailsTicketFragment;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;

// Forwards the click to the handler selected by type.
public final class ViewClickDispatcher implements View.OnClickListener {

    public final int type;
    public final Object target;

    /**
     * Types 0 to 5 map to fixed handlers; 6 and any other value, negatives included, reach the
     * transit QR scanner fragment.
     */
    public ViewClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> BaseEmailLoginFragment.onViewClick((BaseEmailLoginFragment) target, view);
            case 1 -> AccountInformationFragment.onLanguageClick((AccountInformationFragment) target, view);
            case 2 -> BillingAccountDetailsFragment.onSaveClick((BillingAccountDetailsFragment) target, view);
            case 3 -> BookmarkEditFragment.onViewClick((BookmarkEditFragment) target, view);
            case 4 -> CodeEditText.onViewClick((CodeEditText) target, view);
            case 5 -> InactiveDetailsTicketFragment.onViewClick((InactiveDetailsTicketFragment) target, view);
            default -> TransitQrScannerFragment.onViewClick((TransitQrScannerFragment) target, view);
        }
    }
}
