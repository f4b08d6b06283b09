package group.flowbird.mpp.payment.orderStatus

import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.utils.NotificationCenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls the backend about a pending order until it is settled or the wait runs out. A wait that
 * runs out posts notification 12 (payment still pending).
 */
abstract class BaseOrderConfirmationWaiter {

    /**
     * Asks the backend once. True ends the polling: the order is settled and its outcome has been
     * notified; false asks again after [POLLING_INTERVAL_MILLIS].
     */
    abstract suspend fun checkIsOrderStatusConfirmed(orderId: String): Boolean

    fun startObservingOrderStatus(
        orderId: String,
        activity: AbstractActivity,
        waitingTimeInMillis: Long = DEFAULT_WAITING_TIME_MILLIS
    ) {
        activity.lifecycleScope.launch {
            if (!waitForConfirmation(orderId, waitingTimeInMillis)) {
                NotificationCenter.notify(PENDING_NOTIFICATION)
            }
        }
    }

    /** True when the order was settled within [waitingTimeInMillis]. */
    suspend fun waitForConfirmation(orderId: String, waitingTimeInMillis: Long): Boolean {
        var waited = 0L
        while (true) {
            if (checkIsOrderStatusConfirmed(orderId)) return true
            if (waited >= waitingTimeInMillis) return false
            delay(POLLING_INTERVAL_MILLIS)
            waited += POLLING_INTERVAL_MILLIS
        }
    }

    companion object {
        const val DEFAULT_WAITING_TIME_MILLIS = 60000L
        const val POLLING_INTERVAL_MILLIS = 3000L
        private const val PENDING_NOTIFICATION = 12
    }
}
