package group.flowbird.mpp.model.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * A card brand an order or payment method accepts, with the security it asks for: type
 * ("3Dsecure", ...) and how often ("eachPayment", "firstPayment").
 */
@Parcelize
data class CardPayment(
    val cardName: String,
    val paymentSecurityOccurence: String?,
    val paymentSecurityType: String?
) : Parcelable, Serializable
