/*
 * Runnable whose every run calls the active ticket view holder's static refresh.
 */
package group.flowbird.transit.fragment.viewpager;

public final class ViewHolderRefreshTask implements Runnable
{
    @Override
    public final void run() {
        ActiveTicketTransitListFragment.ActiveTicketTransitViewHolder.refresh();
    }
}
