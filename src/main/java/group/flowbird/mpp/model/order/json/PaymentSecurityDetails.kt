package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.enumeration.CardType
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentSecurityDetails(
    @SerializedName("cardType") val cardType: String = "*",
    @SerializedName("occurence") val occurence: String?,
    @SerializedName("type") val type: String?
) : Parcelable {
    /**
     * Resolves the card type from its back-office code for the given PSP.
     */
    fun getCardType(psp: String): CardType? = CardType.getByBOCode(psp, cardType)
}
