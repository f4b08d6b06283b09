/*
 * Read from JSON by Gson and passed between screens as a Parcelable. FineOrder holds what was
 * asked for (legal id, plate, country), and fineResponse holds the backend's answer.
 */
package group.flowbird.mpp.model.order.json

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The order paying a fine (FPS), with the fine as it was asked for and the backend's answer.
 */
@Parcelize
data class FineOrderJson(
    @SerializedName("channel") override val channel: String?,
    @SerializedName("status") override var status: String,
    @SerializedName("id") override val id: String?,
    @SerializedName("uuid") override val uuid: String?,
    @SerializedName("transactions") override val transactions: List<TransactionJson>? = emptyList(),
    @SerializedName("fineOrder") val fineOrder: FineOrder?,
    @SerializedName("fineResponse") val fineResponse: FineResponseJson?
) : BaseOrderJson {

    /**
     * Narrows the type to FineResponseJson, so callers get the fine's fields without a cast; null
     * without an answer.
     */
    override fun getTicketResponse(): FineResponseJson? = fineResponse

    @Parcelize
    data class FineOrder(
        @SerializedName("fineLegalId") val fineLegalId: String?,
        @SerializedName("plate") val plate: String?,
        @SerializedName("country") val country: String?
    ) : Parcelable
}
