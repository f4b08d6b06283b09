/*
 * Stateless dialog listener: every button click goes, with its dialog and index, to
 * BlockedStateHandler.Companion.onDismissClick.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

public final class ParkingMapDialogClickListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		BlockedStateHandler.Companion.onDismissClick(dialogInterface, which);
	}
}
