package group.flowbird.transit.fragment.scanner

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.fragments.PopupDialogDispatcher
import lordeno.response.model.datablock.BoughtProduct

/**
 * Hosts the transit QR scanner once the camera may be used; without the camera it says so and
 * closes. Started for a result: RESULT_OK when the service was unlocked.
 */
class TransitQrScannerActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        doAfterCameraPermissionsGranted { granted ->
            if (granted) {
                goToFragment(TransitQrScannerFragment::class.java.canonicalName, intent?.extras, true)
            } else {
                displayAlertDialog(
                    R.string.general_scan_qr_code_camera_access_restricted, null, R.string.general_ok, null,
                    PopupDialogDispatcher(this, 3)
                )
            }
        }
    }

    companion object {
        const val EXTRA_DATA_BLOCK_ID = "group.flowbird.transit.scanner.data_block_id"
        const val EXTRA_DATA_BLOCK_OPERATOR_ID = "group.flowbird.transit.scanner.data_block_operator_id"
        const val EXTRA_QR_CODE = "group.flowbird.transit.scanner.qr_code"

        /** The scanner for unlocking [product]; start it with Constants.RequestCode.TRANSIT_BIKE_IS_UNLOCKED_CODE. */
        @JvmStatic
        fun createIntent(context: Context, product: BoughtProduct): Intent =
            Intent(context, TransitQrScannerActivity::class.java)
                .putExtra(EXTRA_DATA_BLOCK_ID, product.dataBlock?.dataBlockId)
                .putExtra(EXTRA_DATA_BLOCK_OPERATOR_ID, product.dataBlock?.dataBlockOperatorId)

        /** The no-camera dialog's button, dispatched through PopupDialogDispatcher: closes the scanner. */
        @JvmStatic
        fun onDialogClick(activity: TransitQrScannerActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }
}
