/*
 * Common base for the payment option rows in a recycler list. Each subtype fixes its payment type
 * and row layout, while the mutable selected flag and uid track list state.
 */
package group.flowbird.mpp.fragments.payment

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodInterface

sealed class PaymentTypeUiModel() : AbstractRecyclerViewFragment.RecyclerItemEntity {

    abstract val defaultTitle: String?
    abstract val optionTitle: String?
    abstract val description: String?
    abstract val psp: String?
    abstract val pspId: String
    abstract val paymentType: PaymentMethodType
    abstract var uid: String?
    abstract val layoutId: Int
    var selected = false
    abstract var defaultPaymentMethod: PaymentMethodInterface?

    override fun <T> contentsTheSame(newItem: T): Boolean {
        // Row contents are compared by uid alone, so two rows whose uids are both null count as
        // the same.
        return uid == (newItem as PaymentTypeUiModel).uid
    }
}
