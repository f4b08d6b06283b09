/*
 * Holds a BaseDownloadPdfFragment and one extra argument. On a dialog click it narrows both to the
 * types the type code expects, then calls a static confirm handler with the dialog and button
 * index.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import group.flowbird.mpp.fragments.account.BasePaymentMethodsRecyclerFragment;

public final class DownloadPdfClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseDownloadPdfFragment fragment;
    public final Object argument;

    public DownloadPdfClickListener(BaseDownloadPdfFragment fragment, Object argument, int type) {
        this.type = type;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Type 0 needs a BaseArriveDataFragment and a FragmentActivity; any other type needs a
        // BasePaymentMethodsRecyclerFragment and a String. A null argument passes either cast
        // without error.
        switch (this.type) {
            case 0:
                BaseArriveDataFragment.onCancelConfirmedClick((BaseArriveDataFragment) this.fragment, (FragmentActivity) this.argument, dialogInterface, which);
                return;
            default:
                BasePaymentMethodsRecyclerFragment.onPayPalConfirmed((BasePaymentMethodsRecyclerFragment) this.fragment, (String) this.argument, dialogInterface, which);
                return;
        }
    }
}
