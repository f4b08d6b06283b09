/*
 * Turns a card brand or payment-method name into a drawable resource id by exact string matching.
 * Any name that matches no branch, including null, gets the caller's default, which is the generic
 * bank-card icon unless another is passed.
 */
package group.flowbird.mpp.utils.paymentAccount

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import group.flowbird.mpp.R
import group.flowbird.mpp.model.models.PaymentMethodType
import java.util.Locale

@StabilityInferred(parameters = 1)
class PaymentAccountLogoProvider{
    companion object {
        /**
         * Lets Java code call this as a static method on the class itself.
         */
        @JvmStatic
        @SuppressLint("DefaultLocale")
        fun getPSPLogoRes(cardName: String?, defaultLogoResId: Int = R.drawable.ic_bank_card_34): Int {
            // Matching is exact and case-sensitive, so "Visa" falls through to the default.
            return when (cardName) {
                "mastercard" -> {
                    R.drawable.ic_mastercard
                }
                "masterdebit" -> {
                    R.drawable.ic_debit_mastercard
                }
                "cb" -> {
                    R.drawable.ic_cb
                }
                "maestro" -> {
                    R.drawable.ic_maestro
                }
                "visa" -> {
                    R.drawable.ic_visa
                }
                "amex", "american express" -> {
                    // Both spellings give the same icon.
                    R.drawable.ic_amex
                }
                "discover" -> {
                    R.drawable.ic_discover
                }
                "pCard".lowercase(Locale.US) -> {
                    // Lowercasing gives "pcard", so only that all-lowercase input matches.
                    R.drawable.ic_pcard
                }
                // These branches match the constant's toString() text and return that constant's
                // own iconResId.
                PaymentMethodType.EPURSE.toString() -> {
                    PaymentMethodType.EPURSE.iconResId
                }
                PaymentMethodType.ALIPAY.toString() -> {
                    PaymentMethodType.ALIPAY.iconResId
                }
                PaymentMethodType.OCTOPUS.toString() -> {
                    PaymentMethodType.OCTOPUS.iconResId
                }
                PaymentMethodType.UPOP.toString() -> {
                    PaymentMethodType.UPOP.iconResId
                }
                PaymentMethodType.FPS.toString() -> {
                    PaymentMethodType.FPS.iconResId
                }
                else -> defaultLogoResId
            }
        }

    }
}
