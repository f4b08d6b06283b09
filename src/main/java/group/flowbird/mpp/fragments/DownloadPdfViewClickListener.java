/*
 * Forwards a view click to one of two fragment handlers picked by kind: 0 goes to
 * BaseArriveDataFragment.onEditNoteClick, and anything else goes to
 * NewEmailVerificationFragment.onConfirmClick.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

public final class DownloadPdfViewClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	/**
	 * Typed as BaseDownloadPdfFragment, and each branch casts it to its own subclass.
	 */
	public final BaseDownloadPdfFragment fragment;

	public DownloadPdfViewClickListener(BaseDownloadPdfFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				BaseArriveDataFragment.onEditNoteClick((BaseArriveDataFragment) fragment, view);
				return;
			default:
				NewEmailVerificationFragment.onConfirmClick((NewEmailVerificationFragment) fragment, view);
				return;
		}
	}
}
