package group.flowbird.mpp.payment.orderStatus

import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response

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

    /**
     * The outcome that [response] gives: a confirmed order is posted as notification 11; a refused
     * one, or a failed request, as notification 13. True when the order is settled.
     */
    protected fun isSettled(response: Response<out ConfirmationModel?>): Boolean {
        if (!response.isSuccessful) {
            NotificationCenter.notify(NotificationCenter.ON_WAITER_ORDER_REQUEST_ERROR, HttpException(response))
            return true
        }
        val order = response.body() ?: return false
        return when (order.lastOrder?.status) {
            "confirmed" -> {
                NotificationCenter.notify(NotificationCenter.ON_WAITER_ORDER_CONFIRMED, order)
                true
            }
            "pending", null -> false
            else -> {
                NotificationCenter.notify(NotificationCenter.ON_WAITER_ORDER_REQUEST_ERROR, IllegalStateException(order.lastOrder?.status))
                true
            }
        }
    }

    companion object {
        const val DEFAULT_WAITING_TIME_MILLIS = 60000L
        const val POLLING_INTERVAL_MILLIS = 3000L
        private const val PENDING_NOTIFICATION = NotificationCenter.ON_WAITER_ORDER_TIMED_OUT
    }
}
