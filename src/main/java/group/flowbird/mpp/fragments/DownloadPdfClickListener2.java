package group.flowbird.mpp.fragments;

import android.view.View;

/**
 * Both handlers take only the fragment. Kind 0 needs a BaseArriveDataFragment and every other kind
 * a NewEmailVerificationFragment, otherwise the cast throws.
 */
public final class DownloadPdfClickListener2 implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final BaseDownloadPdfFragment fragment;

	public DownloadPdfClickListener2(BaseDownloadPdfFragment baseDownloadPdfFragment, int kind) {
		this.kind = kind;
		this.fragment = baseDownloadPdfFragment;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int kind = this.kind;
		BaseDownloadPdfFragment baseDownloadPdfFragment = this.fragment;
		switch (kind) {
			case 0:
				BaseArriveDataFragment.onEditNoteClick((BaseArriveDataFragment) baseDownloadPdfFragment, view);
				return;
			default:
				NewEmailVerificationFragment.onConfirmClick((NewEmailVerificationFragment) baseDownloadPdfFragment, view);
				return;
		}
	}
}
