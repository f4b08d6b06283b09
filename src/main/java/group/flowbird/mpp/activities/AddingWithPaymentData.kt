package group.flowbird.mpp.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a card registration started from a payment needs: the provider's card creation token, the
 * payment system, the card types it accepts and the order and product being paid.
 */
@Parcelize
data class AddingWithPaymentData(
    private val cardCreationToken: String? = null,
    val paymentSystemName: String?,
    val acceptedCardTypeNames: List<String>? = null,
    val orderId: String? = null,
    val productType: String? = null,
) : Parcelable {
    fun getCardCreationToken(): String? = cardCreationToken
}
