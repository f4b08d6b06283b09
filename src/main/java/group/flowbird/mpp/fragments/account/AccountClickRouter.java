/*
 * Routes a view click to one of four static fragment handlers, picked by an integer kind fixed at
 * construction. Target and argument are stored as plain objects and cast only when the click
 * arrives, so the caller must pair each kind with objects of the matching types or the cast fails
 * at click time.
 */
package group.flowbird.mpp.fragments.account;

import android.view.View;

import group.flowbird.mpp.databinding.FragmentSavePaymentMethodBinding;
import group.flowbird.mpp.databinding.MarketingCommunicationFragmentBinding;
import group.flowbird.mpp.fragments.save_payment_method.SavePaymentMethodFragment;
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment;
import group.flowbird.transit.fragment.services.TransfolioServiceInfoFragment;

// Shared click listener; kind selects which fragment handler receives the click.
public final class AccountClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AccountClickRouter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0, 1 and 2 each pick one handler; any other value, negatives included, falls to
        // the service-info handler, which takes target as a Boolean and argument as the fragment,
        // the opposite order from the other cases.
        switch (kind) {
            case 0:
                MarketingCommunicationFragment.onSaveClick((MarketingCommunicationFragment) target,
                        (MarketingCommunicationFragmentBinding) argument, v);
                break;
            case 1:
                SavePaymentMethodFragment.onOkButtonClick((SavePaymentMethodFragment) target,
                        (FragmentSavePaymentMethodBinding) argument, v);
                break;
            case 2:
                TicketDetailsFragment.onNoteCategoryClick((TicketDetailsFragment) target, (String) argument, v);
                break;
            default:
                TransfolioServiceInfoFragment.onServiceInfoClick((Boolean) target,
                        (TransfolioServiceInfoFragment) argument, v);
                break;
        }
    }
}
