/*
 * Measures how long a payment took and reports the elapsed milliseconds as a user timing through
 * the application class. Callers set startTime and endTime, and give a product type either at
 * construction or through setProductType, which fills the product and action labels from string
 * resources. track sends nothing until both times and both labels are set. Only the duration and
 * the timing title are passed on.
 */
package group.flowbird.mpp.utils.analytics

import android.content.Context

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.ProductType

import java.time.OffsetDateTime

class PaymentTimeTracker(val context: Context, productType: ProductType? = null) {

    var startTime: OffsetDateTime? = null
    var endTime: OffsetDateTime? = null

    var productType: ProductType? = null
        private set
    private var productLabel: String? = null
    private var actionLabel: String? = null
    private val timingTitle = context.getString(R.string.stats_timing_view_time_consumption)

    /**
     * The constructor parameter shadows the property, so it is copied in before the labels are
     * derived from it.
     */
    init {
        productType?.let {
            this.productType = it
            updateProductLabel(context)
            updateActionLabel(context)
        }
    }

    private fun updateActionLabel(context: Context) {
        actionLabel = when (productType) {
            ProductType.FINE -> context.getString(R.string.stats_label_timing_direct_confirm)
            else -> context.getString(R.string.stats_label_timing_ticket_bought)
        }
    }

    private fun updateProductLabel(context: Context) {
        productLabel = when (productType) {
            ProductType.HOURLY -> context.getString(R.string.stats_label_hourly_ticket)
            ProductType.START_STOP -> context.getString(R.string.stats_label_ticket_stop)
            ProductType.MINIPARK,
            ProductType.VARIOFLEX -> context.getString(R.string.stats_label_minipark)
            ProductType.LONG_TERM -> context.getString(R.string.stats_label_long_term_ticket)
            ProductType.FINE -> context.getString(R.string.stats_label_timing_fps_payment)
            else -> "unknown"
        }
    }

    /**
     * A null type is stored, but any earlier labels are left unchanged.
     */
    fun setProductType(context: Context, productType: ProductType?) {
        this.productType = productType

        productType?.let {
            updateProductLabel(context)
            updateActionLabel(context)
        }
    }

    fun track() {
        if (startTime != null && endTime != null && productLabel != null && actionLabel != null) {
            (context.applicationContext as ApplicationParkeon).run {
                // For example, a start at 10:00:00.000 and an end at 10:00:02.500 give 2500.
                sendUserTimings(
                    endTime!!.toInstant().toEpochMilli() - startTime!!.toInstant().toEpochMilli(),
                    timingTitle
                )
            }
        }
    }
}
