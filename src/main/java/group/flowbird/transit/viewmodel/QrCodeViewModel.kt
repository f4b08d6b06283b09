package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.lordeno.sdk.LordenoProxy
import lordeno.response.model.datablock.BoughtProduct

/**
 * The content of a bought ticket's QR code: the data block as the phone keeps it.
 */
open class QrCodeViewModel : CreateBasketViewModel() {

    lateinit var lordenoProxyForGenerateQrCode: LordenoProxy

    val qrCodeContent = MutableLiveData<String?>()

    fun generateQrCode(product: BoughtProduct) {
        val dataBlock = product.dataBlock
        val id = dataBlock?.dataBlockId ?: return qrCodeContent.postValue(null)
        qrCodeContent.postValue(lordenoProxyForGenerateQrCode.storedDataBlock(id, dataBlock.dataBlockOperatorId)?.toString())
    }
}
