/*
 * Forwards each dialog button click, with the pressed button index, to a static handler on the
 * order volume fragment.
 */
package group.flowbird.mpp.fragments.account.productOrder;

import android.content.DialogInterface;

public final class SelectOrderVolumeClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SelectOrderVolumeFragment.onDialogButtonClick(dialog, which);
    }
}
