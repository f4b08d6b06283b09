package group.flowbird.mpp.fragments

import group.flowbird.mpp.fragments.tickets.history.BaseHistoryTicketSearchFragment

/**
 * The search screen of the parking history; all its work is in [BaseHistoryTicketSearchFragment].
 */
class HistoryTicketSearchFragment : BaseHistoryTicketSearchFragment()
