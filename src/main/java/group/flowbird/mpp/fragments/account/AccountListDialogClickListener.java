/*
 * Stateless dialog listener that forwards each button click, with its dialog and index, to
 * AccountListFragment.DialogHandler.onDialogClick.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

public final class AccountListDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		AccountListFragment.DialogHandler.onDialogClick(dialogInterface, which);
	}
}
