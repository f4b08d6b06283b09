package group.flowbird.mpp.di

import group.flowbird.mpp.utils.analytics.PaymentTimeTracker

/**
 * Holds the payment timer that a purchase flow starts and the order screen stops and reports.
 */
class AnalyticsRepository {

    /** Cleared by the reader once the order time has been reported. */
    var orderTimeTracker: PaymentTimeTracker? = null

    /** Starts a new timing; a tracker not yet reported is replaced. */
    fun setPaymentTimeTracker(tracker: PaymentTimeTracker) {
        orderTimeTracker = tracker
    }
}
