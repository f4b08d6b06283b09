/*
 * Pairs payment data with optional credit card data as a request model that extends
 * BaseCardFormParams. The nested enums hold the fixed string codes used by such a request,
 * covering intent, card type, operation and purchase, delivery and shipping indicators. Each enum
 * overrides toString to return its id, so converting a constant to a string gives its code, not
 * its Kotlin name.
 */
package group.flowbird.mpp.model.models

import group.flowbird.mpp.model.card.BaseCardFormParams
import java.io.Serializable

/**
 * The payment part is required, while creditCard may be null. BaseCardFormParams is built through
 * its no-argument constructor.
 */
data class PayExPaymentReqModel(val payment: PayExPaymentData,
                                val creditCard: PayExCreditCardData?): BaseCardFormParams(), Serializable {

    /**
     * For example, AUTOCAPTURE.toString() returns "AutoCapture", not "AUTOCAPTURE".
     */
    enum class PayExIntent(val id: String) {
        AUTHORIZATION("Authorization"),
        AUTOCAPTURE("AutoCapture");

        override fun toString(): String {
            return id
        }
    }

    enum class PayExOperationCardType(val id: String) {
        /**
         * ALL is the one constant whose code differs in words from its name: it maps to
         * "CreditCard".
         */
        ALL("CreditCard"),
        VISA("VISA"),
        MASTERCARD("MasterCard"),
        AMEX("Amex"),
        DANKORT("Dankort"),
        DINERS("Diners"),
        FINAX("Finax"),
        JCB("Jcb"),
        IKANO_FINANS_DK("IkanoFinansDK"),
        MAESTRO("Maestro");

        override fun toString(): String {
            return id
        }
    }

    enum class PayExOperationType(val id: String) {
        PURCHASE("Purchase"),
        RECUR("Recur"),
        PAYOUT("Payout"),
        VERIFY("Verify");

        override fun toString(): String {
            return id
        }
    }

    /**
     * Codes are zero-padded two-digit strings, so the leading zero is kept; REORDERED gives "02",
     * not 2.
     */
    enum class ReOrderPurchaseIndicator(val id: String) {
        FIRST_TIME("01"),
        REORDERED("02");

        override fun toString(): String {
            return id
        }
    }

    enum class PreOrderPurchaseIndicator(val id: String) {
        AVAILABLE("01"),
        FUTURE("02");

        override fun toString(): String {
            return id
        }
    }

    enum class DeliveryTimeFrame(val id: String) {
        ELECTRONIC_DELIVERY("01"),
        SAME_DAY_SHIPPING("02"),
        OVERNIGHT_SHIPPING("03"),
        MORE_THAN_DAY_SHIPPING("04");

        override fun toString(): String {
            return id
        }
    }

    /**
     * Codes run from "01" to "07" in declaration order, so adding a constant means choosing its
     * code by hand.
     */
    enum class ShipIndicator(val id: String) {
        BILLING_ADDRESS("01"),
        VERIFIED_ADDRESS("02"),
        DIFFERENT_ADDRESS("03"),
        STORE("04"),
        DIGITAL_GOODS("05"),
        EVENT_TICKET("06"),
        OTHER("07");

        override fun toString(): String {
            return id
        }
    }

}
