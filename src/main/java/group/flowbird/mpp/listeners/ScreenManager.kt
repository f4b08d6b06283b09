package group.flowbird.mpp.listeners

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import group.flowbird.mpp.R

/**
 * Provides a basic interface to implement business logics like Fragments manipulation, dialog displays etc.
 */
interface ScreenManager {

    /**
     * Displays the progress dialog.
     *
     * @param isShadowed      A boolean indicating if the progress dialog background
     * should be shadowed or not.
     * @param specificMessage An optional specific message to display.
     */
    fun displayProgressDialog(isShadowed: Boolean = false,
                              specificMessage: String? = null)

    /**
     * Set the display of the progress bar to invisible.
     * For more information see [.displayProgressDialog]
     */
    fun hideProgressDialog()

    /**
     * Displays the alert dialog to the user, with customizable title and message, and two customizable buttons.
     *
     * @param messageResId The resource id of the message to display.
     * @param titleResId     The resource id of the title of the dialog. If `null`,
     * no title is displayed ; the space is used for larger caption. Default value: `null`.
     * @param positiveBtnTitleId  The resource id of the positive button title.
     * If `null`, no button is displayed. Default value: `R.string.general_confirm`.
     * @param negativeBtnTitleId  The resource id of the negative button title.
     * If `null`, no button is displayed. Default value: `R.string.general_cancel` ;
     * @param clickListener              The object that reacts to the events of the user
     * interface of the `AlertDialog`.
     */
    fun displayAlertDialog(@StringRes messageResId: Int,
                           @StringRes titleResId: Int? = null,
                           @StringRes positiveBtnTitleId: Int? = R.string.general_confirm,
                           @StringRes negativeBtnTitleId: Int? = R.string.general_cancel,
                           clickListener: DialogInterface.OnClickListener? = null)


    /**
     * Displays the alert dialog to the user, with customizable title and message, and two customizable buttons.
     *
     * @param message     The message to display.
     * @param titleResId   The resource id of the title of the dialog. If `null`,no title is displayed ; the space is used for larger caption. Default value: `null`.
     * @param positiveBtnTitleId  The resource id of the positive button title.
     * If `null`, no button is displayed. Default value: `R.string.general_confirm`.
     * @param negativeBtnTitleId  The resource id of the negative button title.
     * If `null`, no button is displayed. Default value: `R.string.general_cancel` ;
     * @param clickListener              The object that reacts to the events of the user
     * interface of the `AlertDialog`.
     */
    fun displayAlertDialog(message: CharSequence,
                           @StringRes titleResId: Int? = null,
                           @StringRes positiveBtnTitleId: Int? = R.string.general_confirm,
                           @StringRes negativeBtnTitleId: Int? = R.string.general_cancel,
                           clickListener: DialogInterface.OnClickListener? = null)


    /**
     * Displays the alert dialog to the user, with customizable title, title color and message, and two customizable buttons.
     *
     * @param message     The message to display.
     * @param title   The title of the dialog.If `null`,no title is displayed ; the space is used for larger caption. Default value: `null`.
     * @param titleColor The color of the title dialog.
     * @param positiveBtnTitleId  The resource id of the positive button title.
     * If `null`, no button is displayed. Default value: `R.string.general_confirm`.
     * @param negativeBtnTitleId  The resource id of the negative button title.
     * If `null`, no button is displayed. Default value: `R.string.general_cancel` ;
     * @param clickListener              The object that reacts to the events of the user
     * interface of the `AlertDialog`.
     */
    fun displayAlertDialog(message: CharSequence,
                           title: CharSequence? = null,
                           titleColor: Int?,
                           @StringRes positiveBtnTitleId: Int? = R.string.general_confirm,
                           @StringRes negativeBtnTitleId: Int? = R.string.general_cancel,
                           clickListener: DialogInterface.OnClickListener? = null)

    /**
     * Display a dialog when BACK button is pressed
     *
     * @param msgResId   The resource id of the message to display.
     * @param beforeBack The optional action run before going back.
     */
    fun displayBackPressedMessage(msgResId: Int, beforeBack: Runnable? = null)

    /**
     * Display a dialog when BACK button is pressed
     *
     * @param message    The custom message to display.
     * @param beforeBack The optional action run before going back.
     */
    fun displayBackPressedMessage(message: String, beforeBack: Runnable? = null)

    /**
     * Display a dialog with a link to contact us when BACK button is pressed
     * @param message    The resource id of the message to display.
     * @param beforeBack The optional action run before going back.
     */
    fun displayBackPressedMessageWithContactUs(@StringRes message: Int, beforeBack: Runnable? = null)

    /**
     * Navigates to the login screen.
     */
    fun goToLogin()

    /**
     * Navigates to the fragment with the given class name.
     *
     * @param canonicalName The class name of the fragment.
     */
    fun goToFragment(canonicalName: String?) {}

    /**
     * Navigates to the fragment with the given class name.
     *
     * @param canonicalName The class name of the fragment
     * @param args      (Optional) The arguments required to stock properly the variables in the bundle
     * @param replace   To set to replace the previous fragment with the new one or not.
     *                  Argument is optional; default value is `false`.
     */
    fun goToFragment(canonicalName: String?, args: Bundle? = null, replace: Boolean? = false) {}

    /**
     * Navigates to the fragment with the given class name.
     *
     * @param fragMan       (mandatory) The fragment manager to use.
     * @param canonicalName The class name of the fragment
     * @param args          (Optional) The arguments required to stock properly the variables in the bundle
     * @param replace       To set to replace the previous fragment with the new one or not.
     * Argument is optional; default value is `false`.
     */
    fun goToFragment(fragMan: FragmentManager,
                     canonicalName: String?,
                     args: Bundle? = null,
                     replace: Boolean? = false) {}

    /**
     * Redirect the user to the store (based on its own device) to download the given app.
     *
     * @param appPackage The name of the 3rd party app we want to redirect to.
     */
    fun goToPlayMarket(appPackage: String)

    /**
     * Check if the application is installed.
     *
     * @param appPackage The package name of the 3rd party app to check.
     */
    fun checkThirdPartyAppInstalled(appPackage: String?): Boolean

    /**
     * Open the store if the given app isn't installed on the user device.
     *
     * @param appPackage The name of the 3rd party app we want to redirect to.
     * @param notInstalledMessage  The (optional) specific message we want to display in the alert dialog
     * instead of the current application name.
     */
    fun openStoreIfAppNotInstalled(appPackage: String, notInstalledMessage: CharSequence? = null)

    /**
     * Displays a message error when the app is in an unconsistent state.
     */
    fun showCriticalErrorDialog()

}
