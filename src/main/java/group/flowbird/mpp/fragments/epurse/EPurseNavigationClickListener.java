/*
 * Routes a view click either to a dialog handler or to a bottom-navigation item handler, chosen by
 * the integer given at construction, passing the stored target, the stored callback and the
 * clicked view.
 */
package group.flowbird.mpp.fragments.epurse;

import android.view.KeyEvent;
import android.view.View;

import group.flowbird.mpp.activities.EPurseActivity;
import group.flowbird.mpp.views.CustomBottomNavigationView;

public final class EPurseNavigationClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final KeyEvent.Callback callback;

    public EPurseNavigationClickListener(Object target, KeyEvent.Callback callback, int id) {
        this.id = id;
        this.target = target;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // id selects which handler the click is forwarded to
        switch (this.id) {
            case 0:
                OperationTypeDialog.handleParkingClick((OperationTypeDialog) this.target, (EPurseActivity) this.callback, view);
                break;
            // Any id other than 0, for example 1, reaches this branch, so both stored objects must
            // then have these types or the casts throw.
            default:
                CustomBottomNavigationView.onItemLayoutClick((CustomBottomNavigationView) this.target, (CustomBottomNavigationView.ItemLayout) this.callback, view);
                break;
        }
    }
}
