/*
 * Shows a camera preview that decodes QR codes, hides the bottom navigation while the screen is
 * up, and passes the first decoded text to the rest of the app. onViewCreated sets up the camera
 * view and registers the fragment as its read listener. onResume starts the camera and onPause
 * stops it, so decoding runs only while the fragment is in the foreground. The first non-null
 * result sets a flag, asks the activity to go back, then posts the text through NotificationCenter
 * under ON_QR_CODE_SCANNED. Subclasses can call initFlashlight to offer a torch toggle.
 */
package group.flowbird.mpp.fragments

import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentScannerBinding
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

open class BaseQRScannerFragment : AbstractFragment(), QRCodeReaderView.OnQRCodeReadListener {
    private var torchEnabled: Boolean = false
    /**
     * Guards onQRCodeRead so only the first decoded text is handled; nothing here resets it, so
     * one instance reports at most one code.
     */
    private var qrCodeRead: Boolean = false

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentScannerBinding {
        return FragmentScannerBinding.inflate(inflater, container, false)
    }

    protected fun getScannerBinding(): FragmentScannerBinding {
        return binding as FragmentScannerBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the host is not a MainActivity, all camera and hint setup is skipped.
        val activity = getActivity() as MainActivity? ?: return
        val binding = this.getScannerBinding()!!
        binding.closeButton.setOnClickListener { activity.onBackPressed() }
        binding.qrCodeHint.setText(this.getTranslatedString(R.string.general_scan_qr_code_label))
        binding.qrCodeHint.applyTextColor(this.uiParams!!.white100)
        val cameraView = binding.cameraView
        cameraView.setOnQRCodeReadListener(this)
        cameraView.setQRDecodingEnabled(true)
        // The library's interval is in milliseconds, so the camera refocuses every two seconds.
        cameraView.setAutofocusInterval(2000L)
        cameraView.setBackCamera()

        // The bar is hidden on view creation and on resume, and made visible again in onPause.
        hideBottomNavigation()
    }

    private fun hideBottomNavigation() {
        val bottomNavigationView = activity?.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView)
        bottomNavigationView?.visibility = View.GONE

        val contentFrame = activity?.findViewById<FrameLayout>(R.id.content_frame)
        val layoutParams = contentFrame?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0
        // Assigning the params back is what makes the view pick up the changed margin.
        contentFrame?.layoutParams = layoutParams
    }

    /**
     * Only the bar's visibility is restored here; the content frame's bottom margin that
     * hideBottomNavigation set to 0 stays at 0.
     */
    private fun showBottomNavigation() {
        val bottomNavigationView = activity?.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView)
        bottomNavigationView?.visibility = View.VISIBLE
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.clear() // Clear the menu options
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopCamera in onPause, so the camera is held only between resume and pause.
        this.getScannerBinding()!!.cameraView.startCamera()
        if (activity is MainActivity) hideBottomNavigation()
    }

    override fun onPause() {
        super.onPause()
        this.getScannerBinding()!!.cameraView.stopCamera()
        showBottomNavigation()
    }

    /**
     * The reader can call this for several frames in a row; the flag drops every call after the
     * first non-null text. The back navigation is requested before the text is posted.
     */
    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        if (qrCodeRead) return
        if (text != null) {
            qrCodeRead = true
            if (activity is ComponentActivity) {
                (activity as ComponentActivity).onBackPressed()
            }
            NotificationCenter.notify(NotificationCenter.ON_QR_CODE_SCANNED, text)
        }
    }

    /**
     * The button is shown only when the device reports a camera flash. Each tap flips torchEnabled
     * and pushes the new value to the camera view. If the fragment has no context, nothing
     * changes.
     */
    protected fun initFlashlight() {
        val packageManager = context?.packageManager ?: return
        val isSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        with(this.getScannerBinding()!!) {
            if (isSupported) {
                flashlightButton.visibility = View.VISIBLE
                flashlightButton.setOnClickListener {
                    torchEnabled = !torchEnabled
                    cameraView.setTorchEnabled(torchEnabled)
                }
            } else {
                flashlightButton.visibility = View.GONE
            }
        }
    }

    companion object {
        /** The close button's click, dispatched through ActionClickListener. */
        @JvmStatic
        fun onBackButtonClick(activity: MainActivity, view: View) = activity.onBackPressed()
    }
}
