/*
 * Serves both as a swipe-to-refresh listener and as an OkHttp event listener factory, sharing one
 * untyped target. onRefresh picks a fragment refresh by kind, while create ignores kind and casts
 * target to an EventListener, so an instance works only in the role its target fits; the other
 * role throws ClassCastException.
 */
package group.flowbird.mpp.fragments.base_recycler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import group.flowbird.mpp.fragments.vehicles.VehicleListFragment;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, EventListener.Factory {
    public final int kind;
    public final Object target;

    public RefreshListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 0:
                AbstractPagingRecyclerFragment.onRefresh((AbstractPagingRecyclerFragment) target);
                break;
            default:
                VehicleListFragment.refreshFromFragment((VehicleListFragment) target);
                break;
        }
    }

    @Override
    public EventListener create(Call call) {
        return _UtilJvmKt.a((EventListener) target, call);
    }
}
