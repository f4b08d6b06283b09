/*
 * Stateless dialog listener that passes every button click, with its dialog and index, to
 * AccountInformationFragment.AccountDeletionDialog.onDismissClick.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

public final class AccountInformationDialogClickListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		AccountInformationFragment.AccountDeletionDialog.onDismissClick(dialogInterface, which);
	}
}
