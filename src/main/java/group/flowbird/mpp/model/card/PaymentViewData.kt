package group.flowbird.mpp.model.card

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.models.PaymentMethodModel

/**
 * A row of the payment-methods list: a section header when headerText is set, else the payment
 * method it shows.
 */
data class PaymentViewData(
    val headerText: String? = null,
    val paymentMethodModel: PaymentMethodModel? = null
) : AbstractRecyclerViewFragment.RecyclerItemEntity {
    // Rows with equal header and payment method show the same content.
    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
