/*
 * The search periods offered in pick fields, each tied to the string resource used as its label.
 */
package group.flowbird.mpp.ticketSearch

import group.flowbird.mpp.R

enum class Period(val nameResId: Int) {
    LAST_WEEK(R.string.history_ticket_search_period_last_seven_days),
    LAST_MONTH(R.string.history_ticket_search_period_last_month),
    LAST_3_MONTH(R.string.history_ticket_search_period_last_three_months),
    /**
     * CUSTOM sits before the six- and twelve-month entries, so the order of the entries does not
     * follow period length.
     */
    CUSTOM(R.string.history_ticket_search_period_custom),
    LAST_6_MONTH(R.string.invoice_history_search_period_last_six_months),
    LAST_12_MONTH(R.string.invoice_history_search_period_last_twelve_months),
    LAST_YEAR(R.string.invoice_history_search_period_last_year),
    THIS_YEAR(R.string.invoice_history_search_period_this_year),
    ALL_DOCUMENTS(R.string.invoice_history_search_period_all_documents),
}
