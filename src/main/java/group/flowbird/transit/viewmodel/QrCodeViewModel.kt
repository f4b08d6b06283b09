/*
 * Asks the ticketing API, through its own LordenoProxy that must be set before generateQrCode
 * runs, for the codes of a bought ticket's data block, then publishes the value of the first code
 * of type QR in qrCode; failures go to onError.
 */
package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.lordeno.sdk.LordenoProxy
import lordeno.response.json.TicketingResponseData
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.datablock.BoughtProduct

/**
 * The content of a bought ticket's QR code, as the ticketing API generates it for the ticket's
 * data block.
 */
open class QrCodeViewModel : CreateBasketViewModel() {

    lateinit var lordenoProxyForGenerateQrCode: LordenoProxy

    val qrCode = MutableLiveData<String?>()

    fun generateQrCode(product: BoughtProduct) {
        // A product without a data block sends no request and leaves qrCode as it was.
        val dataBlock = product.dataBlock ?: return
        // The data block's JSON goes into the body as is, under "datablock"; an answer with no QR
        // code, or a QR code without a value, posts nothing.
        lordenoProxyForGenerateQrCode.post("v1/product/codes", """{"datablock":${dataBlock.jsonDataAsString}}""", dataBlock.dataBlockOperatorId, success = { response ->
            TicketingResponseData(response.dataAsStringFromResponse()).getList("codes", ::TicketingResponseData)
                .firstOrNull { it.getString("type") == "QR" }?.getString("value")?.let(qrCode::postValue)
        }, error = ::onError)
    }
}
