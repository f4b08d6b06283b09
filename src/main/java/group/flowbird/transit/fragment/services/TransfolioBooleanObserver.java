/*
 * Passes each LiveData Boolean to a static Transfolio service info handler and holds no state.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

public final class TransfolioBooleanObserver implements Observer
{
    @Override
    public final void onChanged(final Object o) {
        TransfolioServiceInfoFragment.onFlagChanged((Boolean)o);
    }
}
