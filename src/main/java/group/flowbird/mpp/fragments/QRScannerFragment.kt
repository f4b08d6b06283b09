package group.flowbird.mpp.fragments

/**
 * The QR code scanner screen; all its work is in [BaseQRScannerFragment].
 */
class QRScannerFragment : BaseQRScannerFragment()
