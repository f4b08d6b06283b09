/*
 * Stateless dialog button listener that hands every click, with its dialog and button index, to
 * ShowAvsErrorDialogLambda.Companion.onDismissClicked.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

public final class AvsErrorDialogClickListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		ShowAvsErrorDialogLambda.Companion.onDismissClicked(dialogInterface, which);
	}
}
