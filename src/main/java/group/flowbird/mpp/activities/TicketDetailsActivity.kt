/*
 * Hosts TicketDetailsFragment and hands it the extras of the launching intent, or null when there
 * are none.
 */
package group.flowbird.mpp.activities

import android.os.Bundle

import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment

class TicketDetailsActivity : AuthenticatedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goToFragment(TicketDetailsFragment::class.java.canonicalName, intent?.extras, true)
    }
}
