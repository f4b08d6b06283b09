/*
 * Decides which security step, if any, a payment with the user's selected payment method needs.
 * Reading securityRequirement gives NONE unless the method's psp is one of the two listed values.
 * For those, it picks the accepted card type whose cardName equals the selected cardType and hands
 * it to resolveSecurityRequirement. That method maps the card type's paymentSecurityType to AVS,
 * THREE_D_SECURE or CVV_UPDATE, and asks isCvvUpdateRequired, which checks the repository's stored
 * payment methods, to choose between the last two. The repository comes from injection during
 * construction, and the supported-psp path reads it, so injection must have happened before that
 * read.
 */
package group.flowbird.mpp.utils

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.PaymentSecurityRequirement
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.models.PaymentMethodModel
import java.util.Locale
import javax.inject.Inject

class ThreeDSecureChecker(
    val userSelectedPaymentModel: PaymentMethodModel,
    val typesAccepted: List<CardPayment>
) {
    @Inject
    lateinit var repository: FlowbirdRepository

    init {
        // When rootComponent is null nothing is injected, and repository stays unset until
        // something else assigns it.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    /**
     * Computed again on every read, with nothing cached. For example, with psp "simplepay" and an
     * accepted card type named like the selection whose security type is "AVS", the result is AVS.
     */
    val securityRequirement: PaymentSecurityRequirement
        get() {
            val psp = userSelectedPaymentModel.data.psp
            return if (psp == "ogone" || psp == "simplepay") {
                // When no accepted type matches, this is null, and resolveSecurityRequirement then
                // returns NONE.
                val acceptedOrderCardType = typesAccepted
                    .firstOrNull { it.cardName == userSelectedPaymentModel.data.cardType }

                resolveSecurityRequirement(
                    repository = repository,
                    acceptedOrderCardType = acceptedOrderCardType,
                    userSelectedPaymentModel = userSelectedPaymentModel
                )
            } else {
                BkLog.i(TAG, "No need to use 3Dsecure")
                PaymentSecurityRequirement.NONE
            }
        }

    companion object {
        val TAG: String? = ThreeDSecureChecker::class.java.canonicalName

        /**
         * Determine the required PaymentSecurityRequirement based on user selection and account data.
         */
        private fun resolveSecurityRequirement(
            repository: FlowbirdRepository,
            acceptedOrderCardType: CardPayment?,
            userSelectedPaymentModel: PaymentMethodModel
        ): PaymentSecurityRequirement {
            // Lowercasing with Locale.US lets "3DSecure" and "3dsecure" match the same branch, and
            // a null card type or security type falls to NONE.
            val paymentSecurityInfo = acceptedOrderCardType
                ?.paymentSecurityType
                ?.lowercase(Locale.US)
            return when (paymentSecurityInfo) {
                "3dsecure" -> {
                    // A selection without a uid gets NONE even when its card type asks for 3D
                    // Secure, and the CVV check is skipped.
                    if (userSelectedPaymentModel.uid == null) {
                        PaymentSecurityRequirement.NONE
                        // If cvv update is required
                    } else if (isCvvUpdateRequired(
                            acceptedOrderCardType,
                            userSelectedPaymentModel,
                            repository
                        )
                    ) {
                        PaymentSecurityRequirement.CVV_UPDATE
                    } else {
                        PaymentSecurityRequirement.THREE_D_SECURE
                    }
                }

                "avs" -> {
                    PaymentSecurityRequirement.AVS
                }

                else -> {
                    PaymentSecurityRequirement.NONE
                }
            }
        }

        /**
         * Check whether CVV update is required based on payment method configuration
         * and whether that payment method is already stored.
         */
        private fun isCvvUpdateRequired(
            acceptedOrderCardType: CardPayment?,
            userSelectedPaymentMean: PaymentMethodModel,
            repository: FlowbirdRepository
        ): Boolean {
            val paymentSecurityInfo = acceptedOrderCardType?.paymentSecurityType
            // Lowercased with Locale.US, so any spelling of "3Dsecure" in any case can lead to
            // a CVV update.
            if (paymentSecurityInfo?.lowercase(Locale.US) == "3dsecure") {
                // Unlike the security type, the occurrence is compared case-sensitively, and any
                // other value falls through to the false return below.
                when (acceptedOrderCardType?.paymentSecurityOccurence) {
                    "eachPayment" -> {
                        BkLog.i(TAG, "CVV update for each payment")
                        return true
                    }

                    "firstPayment" -> {
                        // Check if this payment method is already stored
                        val paymentMethods =
                            repository.accountRepository.paymentMethods
                                ?.map { item -> item.uid }
                                .orEmpty()

                        // Stored uids come from the account's payment methods, with null treated
                        // as an empty list. For example, stored uids [a, b] and selected uid b
                        // give false, while selected uid c gives true.
                        return if (paymentMethods.contains(userSelectedPaymentMean.uid)) {
                            // Payment method stored, no CVV update needed
                            BkLog.i(TAG, "No need update CVC, paymentMethod is stored")
                            false
                        } else {
                            // Payment method not stored yet
                            BkLog.i(TAG, "paymentMethod doesn't stored. CVV update for first payment")
                            true
                        }
                    }

                    else -> {}
                }
            }
            // Reached when the type is not 3D Secure or the occurrence is neither of the two
            // handled values.
            BkLog.i(TAG, "No need to use 3Dsecure")
            return false
        }
    }
}
