/*
 * Concrete payment-type list that uses the translated string of each method's displayNameId as its
 * title and gives no custom layout for any type.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment
import group.flowbird.mpp.model.models.PaymentMethodType

class PaymentTypeListFragment(override val trackScreenNameResId: Int?= null): BasePaymentTypeListFragment() {

    override fun getPaymentTitle(paymentType: PaymentMethodType): String = getTranslatedString(paymentType.displayNameId)

    override fun getCustomLayoutId(paymentType: PaymentMethodType): Int? = null

}
