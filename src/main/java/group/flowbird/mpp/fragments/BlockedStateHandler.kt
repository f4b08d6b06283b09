/*
 * Reacts to a blocked flag by updating the ParkingMapFragment's map UI, taking either an
 * invoice-blocked path or a user-blocked path. Each call works through the fragment's binding.
 * When that binding is null, nothing is shown and a Crashlytics report with the fragment's
 * lifecycle state is sent instead. Flags held on MainActivity limit each warning dialog to one
 * showing, while the banners are refreshed on every call.
 */
package group.flowbird.mpp.fragments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BlockedStateHandler(
    private val fragment: ParkingMapFragment,
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    /**
     * Lets an instance be passed wherever a (Boolean) -> Unit listener is expected; p1 is the
     * blocked flag.
     */
    override fun invoke(p1: Boolean) {
        onBlockedStateChanged(p1)
    }
    companion object {
    /**
     * Shaped like a dialog button click listener: the button index is ignored and the dialog is
     * just dismissed.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onDismissClick(di: DialogInterface, i: Int) {
        dismissDialog(di, i)
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }
    }
    /**
     * Starts an ACTION_VIEW intent for a tel: URI built from phoneNumber, using the popup's
     * context; the dialog arguments are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun callPhoneNumber(
        popup: Popup,
        phoneNumber: String?,
        di: DialogInterface,
        i: Int,
    ) {
        popup.context.startActivity(
            Intent(Intent.ACTION_VIEW).run {
                data = Uri.parse("tel:$phoneNumber")
                // run returns the configured Intent itself, so startActivity receives it.
                this
            }
        )
    }

    /**
     * Runs in the fragment's scope, so binding, uiParams and displayDialog resolve to fragment
     * members; the this@BlockedStateHandler labels reach this handler's activity.
     */
    fun onBlockedStateChanged(blocked: Boolean) = with(fragment) {
        // With a null binding the ?: branch runs and only reports the fragment's class name and
        // lifecycle state.
        binding?.apply {
            // On the invoice path the user-blocked dialog, bookmarks button and userBlockedMessage
            // banner below are left untouched.
            if (isBlockedInvoice()) {
                // For example, blocked=true with the flag false shows the dialog, and its
                // completion callback shows the banner and sets the flag; later calls skip to the
                // banner.
                if (blocked && !this@BlockedStateHandler.activity.blockedInvoiceAlertShown) {
                    displayBlockedInvoiceDialog { showInvoiceBlockedBanner(); this@BlockedStateHandler.activity.blockedInvoiceAlertShown = true }
                } else {
                    showInvoiceBlockedBanner()
                }
            } else {
                if (blocked && !this@BlockedStateHandler.activity.blockedUserAlertShown) {
                    // Employees get a different message and no call-support button.
                    val isEmployee = flowbirdRepository.accountRepository.currentCustomer?.customerCategory == CustomerCategory.EMPLOYEE
                    // Comes from the deployment country for the default favourite country; a null
                    // anywhere in the chain leaves it null.
                    val phoneNumber = TrademarkSingleton.getDeploymentCountry(uiParams.defaultFavouriteCountry)?.contact?.phoneNumber
                    val popup = Popup(this@BlockedStateHandler.activity, uiParams, R.string.general_warning).apply {
                        setMessage(if (isEmployee) R.string.parkings_blocked_account_unsuccessful_payments_employee else R.string.parkings_blocked_account_unsuccessful_payments)
                        setCancelable(false)
                        setPositiveButton(R.string.general_ok, ParkingMapDialogClickListener())
                        if (!isEmployee) {
                            // The lambda runs only on a tap; inside apply, this is the Popup, so
                            // callPhoneNumber gets its context.
                            setNegativeButton(
                                R.string.more_call_support_call_us,
                                { dialog: DialogInterface, which: Int ->
                                    callPhoneNumber(
                                        this,
                                        phoneNumber,
                                        dialog,
                                        which
                                    )
                                }
                            )
                        }
                    }
                    displayDialog(popup)
                    // Set right after display rather than on dismissal, so any later call with
                    // blocked=true skips the dialog.
                    this@BlockedStateHandler.activity.blockedUserAlertShown = true
                }
                // An unblocked call does not make the bookmarks button visible again here.
                if (blocked) {
                    bookmarksButton.visibility = View.GONE
                }
                // Updated on every call on this path, with visibility following blocked each time.
                userBlockedMessage.apply {
                    visibility = if (blocked) View.VISIBLE else View.GONE
                    text = getTranslatedString(R.string.parkings_blocked_account_unsuccessful_payments_map_banner)
                    applyTextColor(uiParams.error100)
                    (background as GradientDrawable).apply {
                        // The background is cast to GradientDrawable so its stroke can use the
                        // same error100 colour as the text over a white100 fill.
                        setStroke(resources.getDimensionPixelSize(R.dimen.default_stroke_width), uiParams.error100)
                        setColor(uiParams.white100)
                    }
                }
            }
        } ?: CrashlyticsManager.report("${fragment::class.java.canonicalName} currently is  ${fragment.lifecycle.currentState} state. Binding = null")
    }
}
