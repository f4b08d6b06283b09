/*
 * Models a fine payment confirmation that Gson parses from JSON and that Parcelize lets Android
 * components pass between them. Most ConfirmationModel values come from the fineResponse of
 * lastOrder, the order with the highest numeric id. Features that fines don't use get fixed
 * values. Parsing goes through replaceVehicleArray, which edits the raw JSON text first.
 */
package group.flowbird.mpp.model.order.json

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import kotlinx.parcelize.Parcelize
import java.util.Currency

@Parcelize
@StabilityInferred(parameters = 0)
data class FineOrderConfirmation(
    @SerializedName("id") private val id: String,
    @SerializedName("shortId") val shortId: String,
    @SerializedName("customer") private val customer: String?,
    @SerializedName("platform") override var platform: String?,
    @SerializedName("orders") override val orders: List<FineOrderJson> = emptyList(),
    @SerializedName("fine") val fine: FineDetailsJson? = null,
    @SerializedName("note") private var noteValue: String? = null
) : ConfirmationModel {

    companion object {
        fun replaceVehicleArray(body: JsonObject?): FineOrderConfirmation? {
            // Both regex branches keep the JSON valid. For example, {"vehicle":[],"a":1} and
            // {"a":1,"vehicle":[]} both become {"a":1}.
            return try {
                // An empty "vehicle" array is dropped before parsing.
                val obj = body?.toString()?.replace(Regex("\"vehicle\":\\[\\],|,?\"vehicle\":\\[\\]"), "")
                Gson().fromJson(obj, FineOrderConfirmation::class.java)
            } catch (ex: JsonSyntaxException) {
                // Only malformed JSON is turned into null; other exceptions propagate.
                null
            }
        }
    }

    override val productType: ProductType
        get() = ProductType.FINE

    override val operator: String?
        get() = null

    /**
     * Neither argument is used. The !! requires a last order with a fineResponse and a
     * parkingAmount.
     */
    override fun getAmount(flowbirdRepository: FlowbirdRepository?, paymentMethodType: PaymentMethodType?): String =
        lastOrder?.fineResponse?.parkingAmount!!

    override val city: String
        get() = lastOrder?.fineResponse?.city!!

    /**
     * An unrecognised code makes Currency.getInstance throw IllegalArgumentException.
     */
    override val currency: Currency?
        get() = currencyCode?.let { Currency.getInstance(it) }

    override val currencyCode: String?
        get() = lastOrder?.fineResponse?.currency

    val fineLegalId: String?
        get() = lastOrder?.fineResponse?.fineLegalId

    override val orderStatus: String
        get() = lastOrder!!.status

    override val parkFacility: String?
        get() = lastOrder?.fineResponse?.parkFacility

    /**
     * The getter always returns CREATE, and assignments are discarded.
     */
    override var ticketMode: TicketMode
        get() = TicketMode.CREATE
        set(ticketMode) {}

    override val totalAmount: String
        get() = lastOrder?.fineResponse?.totalAmount!!

    /**
     * This falls back to "0" when any link in the chain is null.
     */
    override val totalAmountWithoutServiceFee: String
        get() = lastOrder?.fineResponse?.totalAmountWithoutServiceFee ?: "0"

    override val vehicleCategory: String?
        get() = lastOrder?.fineResponse?.vehicle?.category

    override val vehiclePlate: String?
        get() = lastOrder?.fineResponse?.vehicle?.plate

    override val orderId: String
        get() = shortId

    override var note: String?
        get() = noteValue
        set(note) {
            noteValue = note
        }

    override val paymentMethods: List<PaymentMethodJson>?
        get() = lastOrder?.fineResponse?.paymentMethods

    override val isDayCardActive: Boolean
        get() = false

    override val isEndTimeExpertModeActive: Boolean
        get() = false

    /**
     * Ids are compared as integers, so "12" beats "3", and a null id counts as 0. An empty list
     * gives null, and on ties the first order wins.
     */
    override val lastOrder: FineOrderJson?
        get() = orders.maxByOrNull { it.id?.toInt() ?: 0 }

    /**
     * This applies the same ordering as lastOrder, but only to orders whose status is exactly
     * "confirmed".
     */
    override val lastConfirmedOrder: FineOrderJson?
        get() = orders.filter { it.status == "confirmed" }.maxByOrNull { it.id?.toInt() ?: 0 }
}
