package group.flowbird.transit.fragment.scanner

/**
 * The ticketing layer's answer to an unlock with a scanned QR code.
 */
class UnlockResult(val qrCode: String, val unlocked: Boolean)
