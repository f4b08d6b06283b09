/*
 * Dialog button listener that holds no fragment, only a kind: 0 forwards the click to
 * BaseArriveDataFragment.onErrorDialogDismissClick, and any other value to
 * ParameterCommonView.onDialogClick.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.transit.customview.ParameterCommonView;

public final class ErrorDismissCallback implements DialogInterface.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;

	/**
	 * No target is kept, so both handlers get only the dialog and the button index.
	 */
	public ErrorDismissCallback(int kind) {
		this.kind = kind;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (this.kind) {
			case 0:
				BaseArriveDataFragment.onErrorDialogDismissClick(dialogInterface, which);
				return;
			default:
				ParameterCommonView.onDialogClick(dialogInterface, which);
				return;
		}
	}
}
