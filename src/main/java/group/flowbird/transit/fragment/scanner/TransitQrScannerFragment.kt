/*
 * Runs a camera scan that turns a read code into an unlock request and reports the outcome.
 * onQRCodeRead turns decoding off and posts the code to qrCode. Its observer calls unlock, which
 * sends the data block from the arguments, the code and the last known location to the view model.
 * The view model's loading, result, error and message data drive a progress dialog, the screen's
 * result, an error dialog and the hint text. A refused code, or a press on the error dialog's
 * button, turns decoding back on. The camera runs only between onResume and onPause.
 */
package group.flowbird.transit.fragment.scanner

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.batch.android.f0.RoutedClickListener
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ModifyEmailDialogClickListener
import group.flowbird.mpp.databinding.FragmentScannerBinding
import group.flowbird.mpp.fragments.ViewClickDispatcher
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.details.OngoingDetailsObserver
import group.flowbird.transit.fragment.details.OngoingUnlockDetailsObserver
import group.flowbird.transit.fragment.details.OngoingUnlockProductObserver
import group.flowbird.transit.fragment.details.ParkingDetailsObserver
import group.flowbird.transit.fragment.details.ParkingStopObserver
import group.flowbird.transit.location.TransitFragmentInstance
import group.flowbird.transit.location.TransitLocationManager
import group.flowbird.transit.viewmodel.TransitQrScannerViewModel
import lordeno.request.model.UserLocation

/**
 * Reads the QR code of a shared vehicle and unlocks the bought service with it. An unlock ends the
 * screen with RESULT_OK and the code; a refused code is said under the camera, and scanning goes on.
 */
class TransitQrScannerFragment : HeaderAbstractFragment(), QRCodeReaderView.OnQRCodeReadListener {

    override val trackScreenNameResId: Int? = null

    /**
     * Scoped to this fragment by ViewModelProvider(this), so it outlives a configuration change
     * together with its loading flag and message.
     */
    private lateinit var viewModel: TransitQrScannerViewModel
    /** The code the camera read; kept with the screen, so that a new screen does not unlock it again. */
    private val qrCode = MutableLiveData<String>()
    /**
     * Built with the fragment; its location may still be null when a code is read.
     */
    private val locationManager = TransitLocationManager(TransitFragmentInstance(this))

    private val scannerBinding: FragmentScannerBinding
        get() = getBinding() as FragmentScannerBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentScannerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[TransitQrScannerViewModel::class.java]
        // Injection happens only when rootComponent is non-null.
        ApplicationParkeon.rootComponent?.inject(viewModel)
        scannerBinding.run {
            closeButton.setOnClickListener(ViewClickDispatcher(this@TransitQrScannerFragment, 6))
            qrWindow.setOnClickListener(RoutedClickListener(this@TransitQrScannerFragment, 8))
            flashlightButton.visibility = View.GONE
            qrCodeHint.applyTextColor(uiParams.white100)
            cameraView.setOnQRCodeReadListener(this@TransitQrScannerFragment)
            // Refocuses every 2000 ms.
            cameraView.setAutofocusInterval(2000L)
            cameraView.setBackCamera()
        }
        // Each observer is bound to viewLifecycleOwner, so it is dropped with the view, and a new
        // view registers new ones.
        viewModel.loading.observe(viewLifecycleOwner, OngoingDetailsObserver(this, 1))
        viewModel.unlockResult.observe(viewLifecycleOwner, OngoingUnlockDetailsObserver(this, 1))
        viewModel.error.observe(viewLifecycleOwner, OngoingUnlockProductObserver(this, 1))
        qrCode.observe(viewLifecycleOwner, ParkingDetailsObserver(this, 1))
        viewModel.message.observe(viewLifecycleOwner, ParkingStopObserver(this, 1))
        // Set only when empty, so a message kept by the view model, such as the invalid-code text,
        // is not overwritten when the view is re-created.
        if (viewModel.message.value == null) {
            viewModel.message.value = getTranslatedString(R.string.general_scan_qr_code_label)
        }
        // The empty callback means nothing waits on the answer; unlock reads whatever location
        // exists when it runs.
        locationManager.checkAndRequestLocationPermission {}
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the camera is held only while the screen is in the foreground.
        scannerBinding.cameraView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerBinding.cameraView.stopCamera()
    }

    /** One code at a time: decoding stops until the unlock has answered. */
    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        // A null text, or a read while an unlock is running, is ignored, so a code seen repeatedly
        // while waiting adds no more requests.
        if (text == null || viewModel.loading.value == true) return
        // Decoding stays off until resumeScanning; a successful unlock finishes the activity
        // instead.
        scannerBinding.cameraView.setQRDecodingEnabled(false)
        qrCode.value = text
    }

    private fun unlock(qrCode: String) {
        // Without arguments or a data block id, no request is made.
        val args = arguments ?: return
        // The keys are those that TransitQrScannerActivity.createIntent writes; the operator id
        // may be null and is passed on as it is.
        val dataBlockId = args.getString(TransitQrScannerActivity.EXTRA_DATA_BLOCK_ID) ?: return
        // Null when no location is known; the request then carries none.
        val location = locationManager.currentLocation?.let { UserLocation(it.latitude, it.longitude) }
        viewModel.unlock(dataBlockId, args.getString(TransitQrScannerActivity.EXTRA_DATA_BLOCK_OPERATOR_ID), qrCode, location)
    }

    private fun resumeScanning() {
        // Acts only while a view exists, so a result that arrives after the view is gone does not
        // touch the camera view.
        if (view != null) scannerBinding.cameraView.setQRDecodingEnabled(true)
    }

    private fun showUnlockResult(result: UnlockResult) {
        if (result.unlocked) {
            val activity = activity ?: return
            // The read code goes back to the caller with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(TransitQrScannerActivity.EXTRA_QR_CODE, result.qrCode))
            activity.finish()
        } else {
            // Kept in the view model, so the hint survives re-creation.
            viewModel.message.value = getTranslatedString(R.string.parking_qr_code_scan_not_valid_error_message)
            resumeScanning()
        }
    }

    private fun showError(error: ErrorType) {
        val resume: () -> Unit = { resumeScanning() }
        // Scanning starts again only when the dialog's button is pressed and onScannerDialogClick
        // runs the resume closure.
        showAlertDialog(null, getTransitErrorGenerator().getError(error), false, ModifyEmailDialogClickListener(resume, 2))
    }

    companion object {
        /** The loading flag: the camera stops reading and a progress shows while the unlock runs. */
        @JvmStatic
        fun onScannerLoadingChanged(fragment: TransitQrScannerFragment, loading: Boolean) {
            // Only shows or hides the progress dialog; onQRCodeRead has already turned decoding
            // off.
            if (loading) fragment.displayProgressDialog() else fragment.hideProgressDialog()
        }

        @JvmStatic
        fun onUnlockResult(fragment: TransitQrScannerFragment, result: UnlockResult) = fragment.showUnlockResult(result)

        @JvmStatic
        fun onScannerError(fragment: TransitQrScannerFragment, error: ErrorType) = fragment.showError(error)

        @JvmStatic
        fun onQrCodeScanned(fragment: TransitQrScannerFragment, qrCode: String) = fragment.unlock(qrCode)

        @JvmStatic
        fun onScannerMessageChanged(fragment: TransitQrScannerFragment, message: String) {
            fragment.scannerBinding.qrCodeHint.text = message
        }

        /** The error dialog's button, dispatched through ModifyEmailDialogClickListener: closes it and scans again. */
        @JvmStatic
        fun onScannerDialogClick(resume: () -> Unit, dialog: DialogInterface, which: Int) {
            // Dismissed first, so the dialog is gone before decoding resumes.
            dialog.dismiss()
            resume()
        }

        /** The close button, dispatched through ViewClickDispatcher: leaves the scanner. */
        @JvmStatic
        fun onViewClick(fragment: TransitQrScannerFragment, view: View) {
            // No effect once the fragment is detached from its activity.
            fragment.activity?.finish()
        }

        /** A tap on the scan window, dispatched through RoutedClickListener: focuses the camera again. */
        @JvmStatic
        fun onScanClick(fragment: TransitQrScannerFragment, view: View) = fragment.scannerBinding.cameraView.forceAutoFocus()
    }
}
