/*
 * Base class for the app's screens, bundling shared helpers for error dialogs, translated strings,
 * permissions, location and login redirection. Dependencies are injected during construction,
 * before any lifecycle callback runs. API errors from Retrofit callbacks, coroutine calls and
 * subclasses all reach onUnSuccessResponse, which records an analytics event and then picks a
 * dialog or a blocked-account state. Most display and permission work is handed to the host
 * activity, so several methods expect the host to be an AbstractActivity or ResultActivity.
 * onResume checks for a current customer and sends the user to login, unless the host is a login
 * or onboarding screen.
 */
package group.flowbird.mpp.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.github.paolorotolo.appintro.AppIntro
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.splitinstall.SplitInstallManager
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AbstractRegistrationActivity
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.AlertDialogActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.ForgotPasswordActivity
import group.flowbird.mpp.activities.GASWarningActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.activities.NewPasswordActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.legal.ConditionAcceptanceActivity
import group.flowbird.mpp.data.SharedPreferences
import group.flowbird.mpp.db.FlowbirdDBRepository
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.di.ViewModelFactory
import group.flowbird.mpp.dialogs.PaymentGuidingDialog
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistoryFragment
import group.flowbird.mpp.helpers.ResourceHelper
import group.flowbird.mpp.journey.NavitiaJourneyPlanner
import group.flowbird.mpp.helpers.LocationHelper
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.parking.data.repository.ParkingRepository
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.BookMarkRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.repository.parkFacility.ParkFacilityRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityProvider
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.error.GenerateTransitError
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Callback<Any>, so an instance can be passed straight to a Retrofit call: transport
 * failures show an error dialog here, and unsuccessful HTTP responses go to the host activity.
 */
abstract class AbstractFragment : ProgressBarFragment<ScreenManager>(), Callback<Any> {

    /**
     * Every lateinit field below is filled by the inject call in init; if rootComponent is null,
     * nothing is injected and reading any of them throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bookmarkRepository: BookMarkRepository

    @Inject
    lateinit var countryRepository: CountryRepository

    @Inject
    lateinit var resourceHelper: ResourceHelper

    @Inject
    lateinit var credentialsKeeper: CredentialsKeeper

    @Inject
    lateinit var flowbirdDBRepository: FlowbirdDBRepository

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var parkFacilityProvider: ParkFacilityProvider

    @Inject
    lateinit var parkingRepository: ParkingRepository

    @Inject
    lateinit var parkFacilityRepository: ParkFacilityRepository

    @Inject
    lateinit var moduleManager: SplitInstallManager

    /**
     * The getter is renamed because its default JVM name, getFlowbirdRepository, would clash with
     * the explicit function declared just below.
     */
    @Inject
    @get:JvmName("flowbirdRepository")
    lateinit var flowbirdRepository: FlowbirdRepository

    fun getFlowbirdRepository(): FlowbirdRepository = flowbirdRepository

    @Inject
    lateinit var paymentMethodsRep: PaymentMethodsRepository

    @Inject
    lateinit var secureV2Params: SecureV2Params

    protected val resHelper: ResourceHelper
        get() = resourceHelper

    val repository: FlowbirdRepository
        get() = flowbirdRepository

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected var navitiaJourneyPlanner: NavitiaJourneyPlanner? = null
    private var screenTitle: String? = null
    private val authenticated: Boolean
    private var noCustomerOnResume = false

    private var transitErrorGenerator: GenerateTransitError? = null

    init {
        // Injection runs in the constructor, so the injected fields can be used in onCreate and
        // later callbacks.
        ApplicationParkeon.rootComponent?.inject(this)
        // Evaluated once, during construction; isUserAuthenticated also reads noCustomerOnResume,
        // which onResume sets when no customer is signed in.
        authenticated = !noCustomerOnResume
    }

    /**
     * The checks run in order and the first match wins: a lost connection (raw message
     * "UNAVAILABLE_HOST" or containing the no-connection wording) shows the network text, even for
     * a 503. A 503 shows the maintenance text only when uiParams enables it. Any other error shows
     * the error's own messageId.
     */
    protected open fun displayUnSuccessResponseErrorMessage(error: ParkeonApiError) {
        if (error.rawMessage == "UNAVAILABLE_HOST" || error.rawMessage.contains(ErrorWording.NO_CONNECTION_MESSAGE.message)) {
            displayMessage(getTranslatedString(R.string.general_network_error_message_text))
        } else if (uiParams.isMaintenancePeriodMessageEnabled && error.errorCode == 503) {
            displayMessage(getTranslatedString(R.string.general_maintenance_error_message_call_text))
        } else {
            displayMessage(error.messageId)
        }
    }

    /**
     * See [ParkeonUtils.getApiErrorMessageResID].
     *
     * @param errorCode API error code.
     */
    protected fun getApiErrorMessageResID(errorCode: Int): Int {
        return ParkeonUtils.getApiErrorMessageResID(errorCode)
    }

    protected fun setUpSearchAction(
        menu: Menu,
        onTextChange: (String) -> Unit,
        queryHintId: Int? = null,
        isIconifiedByDefault: Boolean = true,
        initialQuery: String? = null
    ) {
        // Does nothing when the host is not an AbstractActivity, including when the fragment is
        // detached.
        if (activity is AbstractActivity) {
            (activity as AbstractActivity).setUpSearchAction(
                menu,
                onTextChange,
                queryHintId,
                isIconifiedByDefault,
                initialQuery
            )
        }
    }

    /**
     * Called when no HTTP response arrived at all; the throwable is turned into a ParkeonApiError
     * and shown in a dialog with a general error title.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        t.printStackTrace()
        displayFailResponseErrorMessage(t)
    }

    /**
     * The dialog's only button dismisses it; nothing else runs on confirmation.
     */
    protected fun displayFailResponseErrorMessage(@StringRes errorMessageResId: Int) {
        showAlertDialog(
            R.string.general_error_title,
            errorMessageResId,
            positiveOnClick = { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    // Sends the user back to login unless the current screen belongs to the login/onboarding flow
    private fun redirectToLoginIfNeeded() {
        if (activity !is LoginActivity
            && activity !is AbstractRegistrationActivity
            && activity !is NewPasswordActivity
            && activity !is ForgotPasswordActivity
            && activity !is AppIntro
            && activity !is ManualRegistrationActivity
            && activity !is MessageSentActivity
            && activity !is AccountSetupActivity
            && activity !is ConditionAcceptanceActivity
            && activity !is CountrySelectionActivity
        ) {
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // Back cannot return to a screen that needs a customer.
            startActivity(
                Intent(activity, LoginActivity::class.java)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
            )
        }
    }

    /**
     * Successful responses are ignored here. The error goes to the activity's onUnSuccessResponse,
     * not this fragment's. A detached fragment drops it, and a host that is not an
     * AlertDialogActivity makes the cast throw.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (!response.isSuccessful) {
            val activity = (activity as AlertDialogActivity?) ?: return
            val parkeonApiError = ParkeonApiError(response)
            activity.onUnSuccessResponse(parkeonApiError)
        }
    }

    /**
     * With a context, the string is read from that context's resources, without the activity's
     * translation layer; with null, it falls back to the fragment's translated text.
     */
    fun getTranslatedString(context: Context?, stringId: Int): String =
        context?.getString(stringId) ?: getTranslatedString(stringId)

    fun getTranslatedString(@StringRes stringResID: Int): String =
        getTranslatedText(stringResID).toString()

    /**
     * Returns null when the host is not an AbstractActivity, so callers must handle a missing
     * value.
     */
    fun getDynamicTranslatedString(stringName: String, defVal: CharSequence) =
        (activity as? AbstractActivity)?.getTranslatedString(stringName, defVal)

    /**
     * An unknown name resolves to id 0, which the plain-resource path in getTranslatedText turns
     * into an empty string.
     */
    fun getTranslatedStringByName(stringName: String) =
        getTranslatedString(getTranslationIntId(stringName))

    /**
     * The result is an empty string when the fragment is detached or its activity is finishing.
     * AbstractActivity hosts supply their own translated text. Other hosts use plain resources,
     * where id 0 is mapped to "" because getString(0) would throw.
     */
    private fun getTranslatedText(@StringRes stringId: Int): CharSequence {

        var text: CharSequence = ""
        activity?.takeIf { !it.isFinishing }?.let {
            text = if (it is AbstractActivity) it.getTranslatedText(stringId)
            else if (stringId == 0) "" else getString(stringId)
        }

        return text
    }

    // Display variation
    fun showAlertDialog(
        titleId: Int? = null,
        messageId: Int? = null,
        cancelable: Boolean = true,
        positiveOnClick: DialogInterface.OnClickListener? = null,
        onCancelClick: DialogInterface.OnClickListener? = null
    ) {
        // A null id gives a null title or message rather than an empty string, so Popup receives
        // exactly what the caller left out.
        showAlertDialog(
            titleId?.let { getTranslatedString(it) },
            messageId?.let { getTranslatedString(it) },
            cancelable,
            positiveOnClick,
            onCancelClick
        )
    }

    // Display variation: the right-hand button is the positive one
    fun showAlertDialog(
        @StringRes titleResId: Int? = null,
        @StringRes messageResId: Int,
        rightButtonAction: DialogInterface.OnClickListener?
    ) = showAlertDialog(titleId = titleResId, messageId = messageResId, positiveOnClick = rightButtonAction)

    /**
     * Does nothing when detached; a non-null host that is not an AbstractActivity makes the cast
     * throw.
     */
    fun displayMessage(message: String) {
        (activity as AbstractActivity?)?.displayAlertDialog(message)
    }

    fun displayMessage(@StringRes messageId: Int) {
        (activity as AbstractActivity?)?.displayAlertDialog(messageId)
    }

    // Display variation
    fun showAlertDialog(
        title: String?, message: String?,
        cancelable: Boolean = true,
        positiveOnClick: DialogInterface.OnClickListener? = null,
        onCancelClick: DialogInterface.OnClickListener? = null,
        @StringRes
        positiveButtonTitle: Int = R.string.general_ok
    ) {
        // Nothing is shown while detached. A button is added only for each listener given, so a
        // call without listeners shows a popup with no buttons. The negative button is always
        // labelled general_cancel.
        context?.let { context ->
            Popup(context, uiParams).apply {
                setCancelable(cancelable)
                setTitle(title)
                setMessage(message)
                positiveOnClick?.let {
                    setPositiveButton(positiveButtonTitle, positiveOnClick)
                }
                onCancelClick?.let {
                    setNegativeButton(R.string.general_cancel, onCancelClick)
                }
                displayDialog(this)
            }
        }
    }

    /**
     * The message resource comes from ParkeonApiError's reading of the throwable, so each kind of
     * failure can map to its own text.
     */
    protected fun displayFailResponseErrorMessage(t: Throwable) {
        t.printStackTrace()
        val parkeonApiError = ParkeonApiError(t)
        val errorMessage = parkeonApiError.messageId
        showAlertDialog(
            R.string.general_error_title,
            errorMessage,
            positiveOnClick = { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * The message is chosen by UserErrorProvider from the response and the map of error keys to
     * string resources. The dialog is built with uiParams.primary100, and the call returns
     * silently when detached.
     */
    fun displayUnSuccessResponseMessage(unSuccessResponse: Response<*>, userErrorMessages: Map<String, Int>) {
        if (context == null) {
            return
        }
        val messageResId = UserErrorProvider.getUserErrorMessageResID(unSuccessResponse, userErrorMessages)
        val errorDialog = ParkeonUtils.createErrorDialog(context!!, null, messageResId, uiParams.primary100)
        displayDialog(errorDialog)
    }

    /**
     * Open so that subclasses can name the screen; onUnSuccessResponse reports this title to
     * analytics, or the activity's class name when it is null.
     */
    open fun getScreenTitle(): String? = screenTitle

    /**
     * Does nothing when no eligibility is loaded; otherwise the monthly-invoice flag picks which
     * popup appears.
     */
    protected fun showParkingEligibilityWarning() {
        val parkingEligibility = repository.accountRepository.currentEligibility ?: return
        if (parkingEligibility.isMonthlyInvoice) {
            showMonthlyInvoiceEligibilityPopup()
        } else {
            showPrepaidEligibilityPopup()
        }
    }

    /**
     * BUSINESS customers get the unformatted business text. Any other category, or no customer at
     * all, gets the fleet text with maxQuantity filled in twice: for maxQuantity 10 it becomes
     * format(10, 10), and a missing maxQuantity gives 0.
     */
    private fun showMonthlyInvoiceEligibilityPopup() {
        val activity = activity ?: return
        val parkingEligibility = repository.accountRepository.currentEligibility ?: return
        val maxQuantity = parkingEligibility.maxQuantity ?: 0

        val text = when (repository.accountRepository.currentCustomer?.category) {
            CustomerCategory.BUSINESS -> {
                getTranslatedString(R.string.private_business_parking_eligibility_buy_select_order_volume)
            }
            else -> {
                getTranslatedString(R.string.fleet_fleet_parking_eligibility_buy_select_order_volume)
                    .format(maxQuantity, maxQuantity)
            }
        }

        // Not cancelable, so only the OK button closes it.
        val myPopup = Popup(
            activity,
            uiParams,
            R.string.general_warning
        ).apply {
            setCancelable(false)
            setMessage(text)
            setPositiveButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
            }
        }
        displayDialog(myPopup)
    }

    /**
     * Prepaid eligibility shows the same business text whatever the customer's category, with no
     * quantity filled in.
     */
    private fun showPrepaidEligibilityPopup() {
        val activity = activity ?: return

        val text = getTranslatedString(R.string.private_business_parking_eligibility_buy_select_order_volume)

        val myPopup = Popup(activity, uiParams, R.string.general_warning).apply {
            setCancelable(false)
            setMessage(text)
            setPositiveButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
            }
        }
        displayDialog(myPopup)
    }

    /**
     * Returns null when detached; otherwise the status code from GoogleApiAvailability, where
     * ConnectionResult.SUCCESS means Play services can be used.
     */
    fun checkPlayServices(): Int? {
        val activity = activity ?: return null

        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
    }

    protected fun isPostPayment(): Boolean =
        MigrationUtils.isPostPaymentCountry(uiParams, repository)

    /**
     * Exact, case-sensitive comparison with "active"; no current customer gives false.
     */
    fun isActiveStatusOfUser(): Boolean =
        repository.accountRepository.currentCustomer?.let { it.person.status == "active" } ?: false

    /**
     * True only when all three hold: a customer is loaded, the country uses post-payment, and the
     * customer's local failed-payment flag is set.
     */
    fun isBlockedInvoice(): Boolean {
        val currentCustomer = repository.accountRepository.currentCustomer
        return currentCustomer != null && isPostPayment() && currentCustomer.isLocalFailedPaymentStatus
    }

    // Refreshes the customer, then tells the user the account is blocked because of failed invoice payments
    fun displayBlockedInvoiceDialog(onDismiss: () -> Unit) {
        val activity = activity ?: return
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed and no dialog appears afterwards.
        lifecycleScope.launch {
            // With no customer the request still goes out, with an empty login.
            val login = repository.accountRepository.currentCustomer?.login ?: ""
            val result = BaseRepository.safeApiCall { Rest.getCustomerAfterLogin(login) }
            if (result is HttpResult.Success) {
                val accountRepository = repository.accountRepository
                accountRepository.currentCustomer = result.data
                val localFailedPaymentStatus =
                    accountRepository.currentCustomer?.isLocalFailedPaymentStatus ?: false
                // The blocked flag is written only when it changes, so its observers are not
                // notified again with the same value.
                if (accountRepository.isUserBlocked.value != localFailedPaymentStatus) {
                    accountRepository.isUserBlocked.value = localFailedPaymentStatus
                }
                // Fleet members get the fleet message and a plain OK. Everyone else gets a red
                // payment button that opens the invoice history: through the screen manager when
                // the back stack has entries, otherwise through MainActivity.
                accountRepository.currentCustomer?.let { customer ->
                    val messageId = if (customer.isFleetMember) R.string.postpay_fleet_account_blocked_message_text
                    else R.string.postpay_account_blocked_message_text
                    val buttonTitleId = if (customer.isFleetMember) R.string.general_ok
                    else R.string.invoice_history_payment_button_label
                    val popup = Popup(activity, uiParams).apply {
                        setCancelable(true)
                        setMessage(messageId)
                        setPositiveButton(buttonTitleId) { dialog, _ ->
                            if (customer.isFleetMember) {
                                dialog.dismiss()
                            } else {
                                dialog.dismiss()
                                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                                    screenManager?.goToFragment(InvoiceHistoryFragment::class.java.canonicalName)
                                } else {
                                    (activity as? MainActivity)?.openInvoiceHistoryScreen()
                                }
                            }
                        }
                        // Runs on every dismissal, whether from a button or from cancelling.
                        setOnDismissListener { onDismiss() }
                        if (!customer.isFleetMember) {
                            setButtonPositiveTextColor(uiParams.error100)
                        }
                    }
                    displayDialog(popup)
                }
            } else if (result is HttpResult.Error) {
                // A failed refresh is handled like any other API error, so no blocked dialog is
                // shown.
                onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    /**
     * The popup is shown by the host AbstractActivity; a detached fragment drops it.
     */
    fun displayDialog(dialog: Popup) {
        val activity = activity as AbstractActivity? ?: return
        activity.displayDialog(dialog)
    }

    fun dismissAlertDialog() {
        val activity = activity as AbstractActivity? ?: return
        activity.dismissAlertDialog()
    }

    /**
     * The keyboard is toggled only when the view actually takes focus.
     */
    fun showSoftKeyboard(focusedView: View) {
        if (focusedView.requestFocus()) {
            val inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    /**
     * Only AuthenticatedActivity hosts hide the keyboard; other hosts and detached fragments leave
     * it unchanged.
     */
    fun hideSoftKeyboard() {
        val activity = activity as? AuthenticatedActivity ?: return
        activity.hideSoftKeyboard()
    }

    /** An error answer to the user's own request, handled like any unsuccessful response. */
    open fun onUserErrorResponse(error: ParkeonApiError) = onUnSuccessResponse(error)

    /**
     * The analytics event is always recorded first, unless detached. The screen parameter is
     * getScreenTitle() or the part of localClassName after the last dot: "activities.MainActivity"
     * gives "MainActivity". The first matching branch then wins, so a failed-payment error for a
     * blocked-invoice customer opens the invoice dialog even in auto-blocking countries.
     */
    open fun onUnSuccessResponse(error: ParkeonApiError) {
        val activity = activity as AbstractActivity? ?: return

        val deploymentCountry = TrademarkSingleton.getDeploymentCountry(repository.accountRepository.currentCustomer?.person?.favouriteCountry)
        val fragmentName = activity.localClassName
        activity.trackEvent(
            getString(R.string.analytics_tag_error_message),
            bundleOf(
                getString(R.string.analytics_tag_param_error_name) to error.rawMessage,
                getString(R.string.analytics_tag_param_error_code) to error.errorCode,
                getString(R.string.analytics_tag_param_current_screen) to (getScreenTitle()
                    ?: fragmentName.substring(fragmentName.lastIndexOf('.') + 1))
            )
        )

        if (isBlockedInvoice() && error.rawMessage.contains(ErrorWording.BLOCKED_FAILED_PAYMENT.message)) {
            displayBlockedInvoiceDialog {}

        } else if (deploymentCountry?.autoBlockingAccountActive == true &&
            (error.errorWording == ErrorWording.BLOCKED_USER_MESSAGE
                    || error.errorWording == ErrorWording.BLOCKED_EMPLOYEE_MESSAGE
                    || error.errorWording == ErrorWording.BLOCKED_FAILED_PAYMENT)
        ) {
            // Marking the account blocked and sending a notification that carries BottomNavData
            // for R.id.parking replaces the error dialog in this branch.
            repository.accountRepository.isUserBlocked.value = true

            NotificationCenter.notify(
                5,
                NoTitleActivity.BottomNavData(R.id.parking)
            )
        } else {
            displayUnSuccessResponseErrorMessage(error)
        }
    }

    @CallSuper
    fun displayProgressDialog(isShadowed: Boolean = false, specificMessageId: Int? = null) {

        // A null id shows progress without a message.
        val specificMessage = specificMessageId?.let { getTranslatedString(it) }
        displayProgress(isShadowed = isShadowed, message = specificMessage)
    }

    @CallSuper
    fun hideProgressDialog() = hideProgress()

    /**
     * The "Unauthorized_Message" sentinel becomes a token-expired popup whose OK sends the user to
     * login, unless the host is in the login flow; any other message is shown unchanged, with no
     * follow-up.
     */
    fun showTransitError(message: String) {
        if (lordenoSdkIsUnauthorized(message)) {
            showTransitError(getTranslatedString(R.string.transit_mpp_token_expired)) {
                redirectToLoginIfNeeded()
            }
        } else {
            showTransitError(message, confirm = null)
        }
    }

    /**
     * The popup cannot be cancelled, so confirm runs only through OK, and before the popup is
     * dismissed.
     */
    fun showTransitError(message: String, confirm: (() -> Unit)?) {
        val context = context ?: return
        Popup(context, uiParams, R.string.transit_general_error_popup_title).apply {
            setCancelable(false)
            setMessage(message)
            setPositiveButton(R.string.general_ok) { _, _ ->
                confirm?.invoke()
                dismiss()
            }
            displayDialog(this)
        }
    }

    protected fun lordenoSdkIsUnauthorized(message: String): Boolean {
        // Exact, case-sensitive match; any other wording is treated as an ordinary transit error.
        return "Unauthorized_Message".equals(message)
    }

    /**
     * Created on first use and cached for this fragment's lifetime, bound to this fragment.
     */
    fun getTransitErrorGenerator(): GenerateTransitError {
        return transitErrorGenerator ?: GenerateTransitError(this).also {
            transitErrorGenerator = it
        }
    }

    /**
     * Goes through showTransitError(String), so a generated unauthorized message still leads to
     * the login redirect.
     */
    fun showTransitError(errorType: ErrorType) {
        showTransitError(getTransitErrorGenerator().getError(errorType))
    }

    /**
     * Returns 0 when no string has that name. The resources property needs an attached fragment
     * and throws otherwise.
     */
    fun getTranslationIntId(stringId: String): Int {
        return resources.getIdentifier(
            stringId, "string",
            activity?.packageName
        )
    }

    fun goToGASWarningActivity() {
        val context = context ?: return
        // An empty options bundle is passed; nothing starts while detached.
        ContextCompat.startActivity(
            context,
            Intent(context, GASWarningActivity::class.java),
            bundleOf()
        )
    }

    /**
     * False when detached or when the host is not an AbstractActivity.
     */
    fun isFpsActive() = when (val activity = activity) {
        is AbstractActivity -> activity.isFpsActive()
        else -> false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the options menu so that onPrepareOptionsMenu runs and tints the icons.
        setHasOptionsMenu(true)
        // Only a MainActivity host provides a planner; with any other host it stays null.
        navitiaJourneyPlanner = (activity as? MainActivity)?.navitiaJourneyPlanner
        (activity as? AuthenticatedActivity)?.updateInAppAwareListener(this::class)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        for (item in menu.children) {
            // Items without an icon are skipped.
            item.icon?.applyTintColorOnDrawable(uiParams.navBarActionColor)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.v(FragmentResume, javaClass.simpleName)

        // Once set, noCustomerOnResume stays true for this instance, so isUserAuthenticated keeps
        // returning false even if a customer is loaded later.
        if (repository.accountRepository.currentCustomer == null) {
            noCustomerOnResume = true
            redirectToLoginIfNeeded()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard when the screen leaves view; this only has an effect in
        // AuthenticatedActivity hosts.
        hideSoftKeyboard()
    }

    /**
     * False as soon as an onResume call has found no customer.
     */
    protected fun isUserAuthenticated() = authenticated && !noCustomerOnResume

    /**
     * The action never receives false. When the permission is needed it runs only if granted, and
     * a denial skips it. When the permission is not needed it runs at once with true. The host
     * must be a ResultActivity.
     */
    protected fun runDownloadManagerWithStoragePermissionCheck(action: (granted: Boolean) -> Unit) {
        val context = context ?: return
        if (ResultActivity.areDownloadManagerPermissionsNeeded(context)) {
            runAfterStoragePermission { granted ->
                if (granted) {
                    action(true)
                }
            }
        } else {
            action(true)
        }
    }

    /**
     * The cast throws when the host is not a ResultActivity.
     */
    private fun runAfterStoragePermission(action: (granted: Boolean) -> Unit) {
        (activity as ResultActivity).doAfterStoragePermissionsGranted(action)
    }

    protected fun doAfterCameraPermissionsGranted(action: ((granted: Boolean) -> Unit)?) {
        (activity as ResultActivity).doAfterCameraPermissionsGranted(action)
    }

    protected fun doAfterLocationPermissionsGranted(action: ((granted: Boolean) -> Unit)?) {
        (activity as ResultActivity).doAfterLocationPermissionsGranted(action)
    }

    /**
     * The app's one location helper, shared by every screen that follows the position (of the
     * running application); null while the fragment is detached.
     */
    protected val locationHelper: LocationHelper?
        get() = context?.let { sharedLocationHelper?.takeIf { helper -> helper.context === it.applicationContext }
            ?: LocationHelper(it.applicationContext).also { helper -> sharedLocationHelper = helper } }

    /**
     * Reuses the shared helper when it was built for this application context, and otherwise
     * replaces it; nothing happens while detached.
     */
    protected fun startLocationUpdates(callback: LocationHelper.LocationCallback) {
        locationHelper?.startLocationUpdates(callback)
    }

    /**
     * Must receive the same callback that was given to startLocationUpdates for it to be removed.
     */
    protected fun stopLocationUpdates(callback: LocationHelper.LocationCallback) {
        locationHelper?.stopLocationUpdates(callback)
    }

    /** Whether fine or coarse location may be read; false without a context. */
    protected fun checkLocationPermissions(context: Context?): Boolean = context != null &&
        (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)

    /**
     * Only a non-empty field is cleared, so text watchers do not fire on a field that is already
     * empty.
     */
    protected fun TextInputLayout.clearField() {
        if (editText?.text.isNotNullOrEmpty()) {
            editText?.setText("")
        }
    }

    /**
     * Needed because this function and the extension above share the JVM signature
     * clearField(TextInputLayout); Java callers use clearInputField.
     */
    @JvmName("clearInputField")
    protected fun clearField(field: TextInputLayout) = field.clearField()

    /**
     * Null when the receiver is null, hidden, or disabled.
     */
    @Suppress("unused")
    fun TextInputLayout?.takeIfAvailable(): TextInputLayout? =
        this?.takeIf { it.visibility == View.VISIBLE && it.isEnabled }


    companion object {
        /**
         * Log tag that onResume uses to record each screen shown.
         */
        const val FragmentResume = "fopen"

        /**
         * Static for the whole process and built with the application context only, so it holds no
         * activity.
         */
        private var sharedLocationHelper: LocationHelper? = null

        /** The OK of an informing dialog, dispatched through AbstractFragmentDialogListener: it closes. */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The OK of an alert, dispatched through ParkingDialogClickDispatcher: it closes. */
        @JvmStatic
        fun onAlertButtonClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** A dialog button, dispatched through ArriveDialogClickDispatcher: the dialog closes. */
        @JvmStatic
        fun onDialogButtonClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** An acknowledgement, dispatched through ArriveDataClickListener: the dialog closes. */
        @JvmStatic
        fun onAcknowledgeClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The transit error popup's OK, dispatched through PopupDialogClickListener: the callback runs, then the popup closes. */
        @JvmStatic
        fun onPopupActionClick(confirm: (() -> Unit)?, popup: Popup, dialog: DialogInterface, which: Int) {
            confirm?.invoke()
            popup.dismiss()
        }
    }

    /**
     * The context ?: return exits the function, so nothing is shown while detached. The dialog is
     * shown directly rather than through the host's displayDialog, and its link text is fixed to
     * the privacy notice item.
     */
    fun showPaymentGuidingDialog(message: String, onLinkClick: () -> Unit) {
        PaymentGuidingDialog(context ?: return, uiParams).apply {
            setTextMessage(message)
            setLinkText(R.string.my_account_more_legal_references_privacy_notice_item_text)
            setOnLinkClickListener { onLinkClick() }
            show()
        }
    }

    /**
     * Compares class names, not instances: another instance of the same class at the end of the
     * activity's fragment list also counts. An empty list, a fragment that is not added or not
     * visible, or saved state gives false.
     */
    protected fun isFragmentVisible(): Boolean {
        val topBackStackFragmentName =
            activity?.supportFragmentManager?.fragments?.lastOrNull()?.javaClass?.canonicalName
        return topBackStackFragmentName == this@AbstractFragment.javaClass.canonicalName &&
                isAdded && isVisible && !isStateSaved
    }

}
