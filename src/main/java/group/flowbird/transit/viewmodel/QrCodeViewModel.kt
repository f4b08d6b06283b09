package group.flowbird.transit.viewmodel

import group.flowbird.lordeno.sdk.LordenoProxy

/**
 * The content of a bought ticket's QR code: the data block as the phone keeps it.
 */
open class QrCodeViewModel : CreateBasketViewModel() {

    lateinit var lordenoProxyForGenerateQrCode: LordenoProxy
}
