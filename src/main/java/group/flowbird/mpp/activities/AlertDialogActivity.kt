package group.flowbird.mpp.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.more.CallSupportStaticListFragment
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.views.Popup

/**
 * Activity that shows the alert dialogs of [ScreenManager]: plain messages, messages that go back
 * once confirmed, and the error of an unsuccessful API response. One dialog is shown at a time.
 */
abstract class AlertDialogActivity : ProgressBarActivity() {

    private var alertDialog: Popup? = null

    /**
     * Shows the dialog in place of the one on screen, unless the activity is going away.
     */
    fun displayDialog(dialog: Popup) {
        if (isFinishing || isDestroyed) return
        dismissAlertDialog()
        alertDialog = dialog
        dialog.show()
    }

    fun dismissAlertDialog() {
        alertDialog?.takeIf { it.isShowing }?.dismiss()
        alertDialog = null
    }

    private fun translated(@StringRes id: Int): String =
        Popup(this, uiParams).getTranslatedString(id)

    private fun buildDialog(
        message: CharSequence,
        title: CharSequence?,
        titleColor: Int?,
        @StringRes positiveBtnTitleId: Int?,
        @StringRes negativeBtnTitleId: Int?,
        clickListener: DialogInterface.OnClickListener?
    ): Popup = Popup(this, uiParams).apply {
        setMessage(message.toString())
        title?.let { setTitle(it) }
        titleColor?.let { customTitleView.findViewById<android.widget.TextView>(R.id.titleText)?.setTextColor(it) }
        // Without a listener a button only closes the dialog.
        val listener = clickListener ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        positiveBtnTitleId?.let { setPositiveButton(it, listener) }
        negativeBtnTitleId?.let { setNegativeButton(it, listener) }
    }

    override fun displayAlertDialog(
        messageResId: Int,
        titleResId: Int?,
        positiveBtnTitleId: Int?,
        negativeBtnTitleId: Int?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        displayAlertDialog(translated(messageResId), titleResId, positiveBtnTitleId, negativeBtnTitleId, clickListener)
    }

    override fun displayAlertDialog(
        message: CharSequence,
        titleResId: Int?,
        positiveBtnTitleId: Int?,
        negativeBtnTitleId: Int?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        displayAlertDialog(message, titleResId?.let { translated(it) }, null, positiveBtnTitleId, negativeBtnTitleId, clickListener)
    }

    override fun displayAlertDialog(
        message: CharSequence,
        title: CharSequence?,
        titleColor: Int?,
        positiveBtnTitleId: Int?,
        negativeBtnTitleId: Int?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        displayDialog(buildDialog(message, title, titleColor, positiveBtnTitleId, negativeBtnTitleId, clickListener))
    }

    override fun displayBackPressedMessage(msgResId: Int, beforeBack: Runnable?) {
        displayBackPressedMessage(translated(msgResId), beforeBack)
    }

    override fun displayBackPressedMessage(message: String, beforeBack: Runnable?) {
        displayDialog(backPressedPopup(message, beforeBack))
    }

    /**
     * As [displayBackPressedMessage], with a second button that opens the support contacts.
     */
    override fun displayBackPressedMessageWithContactUs(message: Int, beforeBack: Runnable?) {
        displayDialog(backPressedPopup(translated(message), beforeBack).apply {
            setNeutralButton(
                R.string.more_contact_us,
                DialogActionListener(0, this@AlertDialogActivity, CallSupportStaticListFragment::class.java.canonicalName)
            )
        })
    }

    /**
     * The message can't be cancelled: its button runs [beforeBack] and then goes back.
     */
    private fun backPressedPopup(message: String, beforeBack: Runnable?): Popup =
        buildDialog(message, null, null, R.string.general_ok, null) { dialog, _ ->
            dialog.dismiss()
            Handler(Looper.getMainLooper()).post(AlertDialogRunnable(this, RESULT_CANCELED, beforeBack))
        }.apply { setCancelable(false) }

    override fun openStoreIfAppNotInstalled(appPackage: String, notInstalledMessage: CharSequence?) {
        if (checkThirdPartyAppInstalled(appPackage)) return
        displayAlertDialog(
            notInstalledMessage ?: translated(R.string.no_installed_app_message),
            null as Int?,
            R.string.general_ok,
            R.string.general_cancel
        ) { dialog, which ->
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) goToPlayMarket(appPackage)
        }
    }

    override fun showCriticalErrorDialog() {
        val popup = buildDialog(
            translated(ParkeonApiError.DEFAULT_ERROR_MESSAGE_ID),
            translated(ParkeonApiError.DEFAULT_ERROR_TITLE_ID),
            null,
            R.string.general_ok,
            null,
            ParkingMapDialogClickListener(this, 0)
        )
        popup.setCancelable(false)
        displayDialog(popup)
    }

    /**
     * Shows the message of a failed API call: the network message when the host can't be reached,
     * otherwise the error's own title and message.
     */
    open fun onUnSuccessResponse(error: ParkeonApiError) {
        if (error.rawMessage == "UNAVAILABLE_HOST" || error.errorWording == ErrorWording.NO_CONNECTION_MESSAGE) {
            displayAlertDialog(R.string.general_network_error_message_text, null, R.string.general_ok, null, null)
        } else {
            displayAlertDialog(error.messageId, error.titleId, R.string.general_ok, null, null)
        }
    }

    /** Tells a blocked customer why signing in is refused; employees get their own wording. */
    fun showBlockedUserAlert(error: ParkeonApiError, isEmployee: Boolean) {
        if (isEmployee) {
            displayAlertDialog(R.string.parkings_blocked_account_unsuccessful_payments_employee, null, R.string.general_ok, null, null)
        } else {
            onUnSuccessResponse(error)
        }
    }

    companion object {
        /**
         * Runs the action that precedes going back, records [resultCode] and goes back.
         */
        @JvmStatic
        fun runCallback(activity: AlertDialogActivity, resultCode: Int, callback: Runnable?) {
            if (activity.isFinishing || activity.isDestroyed) return
            callback?.run()
            activity.setResult(resultCode)
            activity.onBackPressed()
        }

        /**
         * Opens the fragment named [fragmentName] in the screen that showed the dialog.
         */
        @JvmStatic
        fun onAlertDialogClick(context: Context, fragmentName: String?, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            (context as? ScreenManager)?.goToFragment(fragmentName)
        }

        @JvmStatic
        fun onChoiceClick(onChoice: (Int) -> Unit, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            onChoice(which)
        }

        /**
         * The app can't go on from a critical error: the user starts again from login.
         */
        @JvmStatic
        fun onAlertButtonClick(activity: AlertDialogActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            try {
                activity.goToLogin()
            } catch (e: ActivityNotFoundException) {
                activity.finish()
            }
        }
    }
}
