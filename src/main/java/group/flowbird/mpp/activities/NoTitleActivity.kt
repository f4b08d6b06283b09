/*
 * Acts as the base screen that hosts the bottom tab bar and chooses which tab and sub-screen to
 * open from launch extras, widget extras, deep links, saved state or the number of active parking
 * sessions. Screens are opened indirectly: helpers post ON_SELECT_BOTTOM_NAV with a BottomNavData,
 * and onNotification stores its arguments in bottomNavBundle before selecting the tab. On launch,
 * onCreate inflates the binding, onPostCreate builds the tab bar and picks the first tab, and
 * onResume handles a pending EV summary. applyInitialState and getActiveSessions fetch active
 * orders to set the sessions badge and the launcher icon badge notification. Results from the
 * confirmation and payment-method screens also come through onNotification and lead to a save flow
 * or the shared finish action.
 */
package group.flowbird.mpp.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import channels.NotificationChannelSetup
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.account.AccountRepository
import group.flowbird.mpp.activities.confirm_initializers.ConfirmActionObject
import group.flowbird.mpp.activities.confirm_initializers.StopConfirmationInit
import group.flowbird.mpp.activities.save_payment_methods_initializers.ParkingSaveBankCardInit
import group.flowbird.mpp.activities.save_payment_methods_initializers.ThirdPartyPspSaveInit
import group.flowbird.mpp.databinding.ActivityMainBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.ActiveParkingListFragment
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.account.AccountRatePlanFragment
import group.flowbird.mpp.fragments.account.PaymentSectionFragment
import group.flowbird.mpp.fragments.account.ProductsAndServicesFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistoryFragment
import group.flowbird.mpp.fragments.account.vehicle.EditVehicleFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.history.model.toParkingSessionModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.model.pojo.trademark.DeploymentCountry
import group.flowbird.mpp.model.viewModels.BottomNavigationItem
import group.flowbird.mpp.payment.thirdParties.swish.SwishPaymentPlatform
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.widget.FlowbirdWidget
import kotlinx.coroutines.launch
import platform.api.helpers.ActiveSessionChannelFactory as FlowbirdNotificationChannel
import java.util.Locale

abstract class NoTitleActivity : AuthenticatedActivity() {

    /**
     * Wraps the subclass listener so every tab tap first pops the back stack to its root; without
     * this, a screen pushed inside the previous tab would stay on top after switching. The
     * subclass listener's return value is passed through unchanged.
     */
    private val navigationItemClickListener =
        object : CustomBottomNavigationView.OnItemClickListener {
            override fun onItemClicked(item: CustomBottomNavigationView.Item): Boolean {
                popBackStackToRoot()
                return onNavigationItemSelectedListener.onItemClicked(item)
            }
        }

    /**
     * Holds the newsletter choice while the PATCH request runs, so the success branch can write
     * the same value into the cached customer.
     */
    private var acceptOffersEmail: Boolean = false
    /**
     * Arguments for the tab about to be selected, set just before selectBottomNavItem so whatever
     * reacts to the selection can read them.
     */
    protected var bottomNavBundle: Bundle? = null
    /**
     * Last count posted in the active-session notification; 0 means no notification is showing,
     * and it is used to skip reposting an unchanged count.
     */
    private var appIconBadgeCount: Int = 0
    /**
     * Tab chosen by applyInitialState when at least one active session exists.
     */
    abstract val ongoingsNavigationItemId: Int
    protected abstract fun initBottomNavigationItemList(): List<BottomNavigationItem>
    /**
     * Fallback tab used when there are no active sessions, on errors, with a pending deep link, or
     * when forceMap is true.
     */
    abstract val defaultNavigationItemId: Int
    protected lateinit var binding: ActivityMainBinding
    abstract val isReservationAvailable: Boolean
    /**
     * Natural height of the tab bar, measured in updateBottomNavigationView, for other code that
     * needs to allow for it.
     */
    var bottomNavigationHeight: Int = 0

    abstract val onNavigationItemSelectedListener: CustomBottomNavigationView.OnItemClickListener

    private fun fetchLegalEntity() {
        // Runs only when the cached customer has a non-empty legal entity id. A failed call goes
        // to onUnSuccessResponse, and a success with null data keeps the previous cached
        // legalEntity.
        flowbirdRepository.accountRepository.currentCustomer?.person?.legalEntityId?.takeIf { it.isNotEmpty() }?.let { id ->
            ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
                when (val result = BaseRepository.safeApiCall {
                    Rest.getLegalEntity(id)
                }) {
                    is HttpResult.Error -> {
                        onUnSuccessResponse(result.parkeonApiError)
                    }

                    is HttpResult.Success -> {
                        result.data?.let {
                            flowbirdRepository.accountRepository.legalEntity = it
                        }
                    }
                }
            })
        }
    }

    /**
     * Checks the widget keys in list order and returns (extra value, key) for the first key whose
     * string extra is present. For example, if only the second key carries "x", the result is
     * ("x", secondKey); it is null when no key is set.
     */
    private fun findWidgetActionPair(intent: Intent) = FlowbirdWidget.APP_ACTION_KEYS_FROM_WIDGET
        .map { key -> intent.getStringExtra(key) to key }
        .firstNotNullOfOrNull { (id, type) -> id?.let { id -> id to type } }

    private fun handleEWalletRefundLink(uriStr: String?): Boolean {
        // Returns true only when the link starts with the e-wallet refund prefix and the customer
        // is PERSONAL or BUSINESS. With a null link, no customer or any other category it returns
        // false, and onNewIntent then moves on to the Swish callback check.
        var isHandled = false
        // Refund E-wallet deeplink handling
        if (uriStr.isNotNullOrBlank() && uriStr!!.startsWith(NavigationUtils.getEWalletRefundLink(this@NoTitleActivity))) {
            flowbirdRepository.accountRepository.currentCustomer?.customerCategory?.let { userCategory ->
                // Check if the user is a personal or business customer
                if (userCategory in setOf(CustomerCategory.PERSONAL, CustomerCategory.BUSINESS)) {
                    // Navigate to payment methods manager screen
                    selectBottomNavItem(R.id.account)
                    val paymentManagerScreenIntent = PaymentMethodsActivity.getIntent(
                        this,
                        interactionMode = PaymentMethodInteractionMode.ADD_N_EDIT,
                        needOpenCreatePaymentOnStart = true
                    )

                    // Pass deeplink details to Payment manager screen
                    intent.data?.let { deeplinkData ->
                        paymentManagerScreenIntent.data = deeplinkData
                        // Copies the incoming URI and all extras so the payment methods screen
                        // sees the same deep link details.
                        paymentManagerScreenIntent.putExtras(intent)
                    }
                    startActivity(paymentManagerScreenIntent)

                    isHandled = true
                }
            }
        }
        return isHandled
    }

    /**
     * Opens the rate plan screen inside the account tab by naming the parent list fragment and
     * then the child fragment to push.
     */
    private fun openRatePlanScreen() {
        NotificationCenter.notify(
            NotificationCenter.ON_SELECT_BOTTOM_NAV,
            BottomNavData(
                R.id.account,
                AccountListFragment.createArguments(
                    ProductsAndServicesFragment::class.java.canonicalName,
                    AccountRatePlanFragment::class.java.canonicalName
                )
            )
        )
    }

    private fun openSessionsScreen(orderedScreen: OriginScreen) {
        // HISTORY opens the history list; any other origin, CURRENT_PARKINGS included, opens the
        // active parking list.
        val orderClassName = when (orderedScreen) {
            OriginScreen.HISTORY -> {
                HistoryListFragment::class.java.canonicalName
            }

            else -> {
                ActiveParkingListFragment::class.java.canonicalName
            }
        }
        val arguments = BaseMySessionsFragment.createArguments(orderClassName)
        NotificationCenter.notify(
            NotificationCenter.ON_SELECT_BOTTOM_NAV,
            BottomNavData(R.id.sessions, arguments)
        )
    }

    private fun openEvSummaryScreen() {
        // Reads the activity's current intent, not a parameter. Nothing happens unless the
        // "open_ev_summary_screen" extra holds an order id.
        intent.getStringExtra("open_ev_summary_screen")?.let {
            ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
                val order = Rest.getOrderById(it)
                // The stop confirmation is shown only for a successful response; a failed or null
                // response leaves the screen as it is.
                if (order?.isSuccessful == true) {
                    StopConfirmationInit().show(
                        this@NoTitleActivity,
                        order.body() as ConfirmationModel,
                        null
                    )
                }
                // Removes the extra after the request ends, successful or not, so a later onResume
                // does not reopen the summary.
                intent.removeExtra("open_ev_summary_screen")
            })
        }
    }

    private fun openVehicleDetailScreen(id: String) {
        NotificationCenter.notify(
            NotificationCenter.ON_SELECT_BOTTOM_NAV,
            BottomNavData(
                R.id.account,
                AccountListFragment.createArguments(
                    EditVehicleListFragment::class.java.canonicalName,
                    EditVehicleFragment::class.java.canonicalName,
                    id
                )
            )
        )
    }

    private fun selectBottomNavItem(itemId: Int) {
        binding.bottomNavigationView.selectItem(itemId)
    }

    private fun updateAppIconBadge(totalCount: Int) {
        // The notification channel and badge number are only used on API 26 and above; on older
        // versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Posts only when the count changed and is positive. Starting at 0: a count of 3 posts
            // "3", a second 3 is skipped, 2 reposts, and 0 cancels and resets. A negative count
            // matches neither branch.
            if (appIconBadgeCount != totalCount && totalCount > 0) {
                appIconBadgeCount = totalCount

                // Intent when notification is tapped
                val notificationTapIntent = Intent(this, SplashActivity::class.java)
                    .apply {
                        // NEW_TASK with CLEAR_TASK makes a tap restart the app from SplashActivity
                        // in a fresh task.
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                // Android 12 (API 31) and above require an explicit mutability flag on a
                // PendingIntent, so FLAG_MUTABLE is passed there and 0 on older versions.
                val notificationTapPendingIntent: PendingIntent =
                    PendingIntent.getActivity(
                        this,
                        0,
                        notificationTapIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                    )

                // ActiveSession Channel creation + Manager + notify()
                NotificationChannelSetup.prepare()
                val channel: NotificationChannel = FlowbirdNotificationChannel.createActiveSessionChannel(
                    getTranslatedString(R.string.channel_active_sessions)
                )
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(channel)
                val activeSessionNotification = NotificationCompat.Builder(
                    this@NoTitleActivity,
                    "channel_active_session"
                )
                    .setContentText(
                        String.format(
                            getTranslatedString(R.string.android_app_icon_badge_description),
                            appIconBadgeCount.toString()
                        )
                    )
                    .setSmallIcon(R.drawable.ic_push_small)
                    .setNumber(appIconBadgeCount)
                    .setAutoCancel(true)
                    .setContentIntent(notificationTapPendingIntent)
                    .build()

                // Uses a fixed notification id, so each post replaces the previous one and cancel
                // in the zero branch removes it.
                manager.notify(Constants.NOTIFICATION_ID_ACTIVE_SESSION, activeSessionNotification)
            } else if (totalCount == 0) {
                // Resetting to 0 means that when the next positive count arrives, it always counts
                // as a change and is posted.
                appIconBadgeCount = 0

                val manager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(Constants.NOTIFICATION_ID_ACTIVE_SESSION)
            }
        }

    }

    /**
     * The view is inflated with no parent because a dialog has no root view at inflate time; the
     * annotation silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    private fun showNewsletterOptInDialog() {
        // Asks only customers who have an mpp record but have not yet answered the email offers
        // question (null flag). Remind me later saves nothing, so the flag stays null and the
        // dialog returns on a later applyInitialState.
        flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
            if (customer.mpp != null && customer.mpp?.isAcceptOffersEmail == null) {
                val builder = AlertDialog.Builder(this@NoTitleActivity)
                val dialog = builder.create()
                // Not cancelable, so the dialog can only close through one of its three buttons.
                dialog.setCancelable(false)

                val inflater = LayoutInflater.from(this)
                val dialogView = inflater.inflate(
                    R.layout.dialog_newsletter_opt_in_layout,
                    null,
                    false
                )
                dialog.setView(dialogView)

                val btnYes = dialogView.findViewById<Button>(R.id.btnYes)
                val btnNo = dialogView.findViewById<Button>(R.id.btnNo)
                val btnRemindMeLater = dialogView.findViewById<Button>(R.id.btnRemindMeLater)

                //color setup
                btnYes?.applyTextColor(uiParams.tertiaryButton100)
                btnNo?.applyTextColor(uiParams.tertiaryButton100)
                btnRemindMeLater?.applyTextColor(uiParams.tertiaryButton100)


                btnYes.setOnClickListener {
                    updateAcceptOffersEmail(customer, true)
                    dialog.dismiss()
                }
                btnNo.setOnClickListener {
                    updateAcceptOffersEmail(customer, false)
                    dialog.dismiss()
                }
                btnRemindMeLater.setOnClickListener { dialog.dismiss() }

                dialog.show()

            }
        }
    }

    private fun updateAcceptOffersEmail(customer: CustomerModel, isAcceptOffersEmail: Boolean) {
        acceptOffersEmail = isAcceptOffersEmail

        ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
            // The payload copies the customer's other notification settings unchanged, so only the
            // email offers flag differs from what the server already has.
            val reminderModelForServer = AccountNotificationData(
                isAcceptOffersEmail,
                customer.isAcceptOffersPush,
                customer.defaultUserTypeCategory,
                customer.pushNotificationsChanges,
                customer.emailNotificationsChanges,
                customer.smsNotificationsChanges
            )
            when (val result =
                BaseRepository.safeApiCall { Rest.patchCustomerReminders(customer, reminderModelForServer) }) {
                is HttpResult.Error -> {
                    onUnSuccessResponse(result.parkeonApiError)
                }

                is HttpResult.Success -> {
                    // The cache is updated only after a successful PATCH; on error the flag stays
                    // null and the opt-in can be asked again.
                    flowbirdRepository.accountRepository.currentCustomer?.mpp?.isAcceptOffersEmail = acceptOffersEmail
                }
            }
        })
    }

    /**
     * Picks the first tab from active parking sessions. Nothing happens when parking is disabled,
     * and forceMap skips the network call and goes straight to the default tab.
     */
    fun applyInitialState(forceMap: Boolean = false) {
        if (!uiParams.isParkingEnabled) {
            return
        }
        if (forceMap) {
            selectBottomNavItem(defaultNavigationItemId)
            return
        }

        ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
            when (
                val result = BaseRepository.safeApiCall {
                    Rest.getAllOrders(ParkingSessionMode.ACTIVE)
                }
            ) {
                is HttpResult.Success -> {
                    // A success with null data changes neither the tab nor the badges, but
                    // showRateUsInApp below still runs.
                    result.data?.let { orders ->
                        val parkingSession = ParkingSessions(
                            orders.size,
                            listOfResponses = ArrayList(orders.map(SearchOderItemJson::toParkingSessionModel))
                        )

                        // A pending deep link position overrides active sessions, so the default
                        // tab is used and the deep link is left to it.
                        if (parkingSession.listOfResponses.isEmpty() ||
                            flowbirdRepository.accountRepository.deeplinkPosition != null
                        ) {
                            selectBottomNavItem(defaultNavigationItemId)
                        } else {
                            flowbirdRepository.accountRepository.parkingSessions = parkingSession
                            // Widget action and key, if any, are passed to the active list so it
                            // can act on the session the widget referred to.
                            val (widgetAction, widgetKey) =
                                findWidgetActionPair(intent) ?: (null to null)

                            NotificationCenter.notify(
                                NotificationCenter.ON_SELECT_BOTTOM_NAV, BottomNavData(
                                    ongoingsNavigationItemId,
                                    BaseMySessionsFragment.createArguments(
                                        ActiveParkingListFragment::class.java.canonicalName,
                                        widgetAction,
                                        widgetKey
                                    )
                                )
                            )
                            showNewsletterOptInDialog()
                            //App Icon Badge update
                            if (uiParams.isAppIconBadgeEnabled) {
                                updateAppIconBadge(parkingSession.totalCount)
                            }
                        }

                        // Sessions Badge update
                        binding.bottomNavigationView.getItemLayoutById(R.id.sessions)
                            ?.setBadge(parkingSession.totalCount, uiParams.error100)
                    }
                }

                is HttpResult.Error -> selectBottomNavItem(defaultNavigationItemId)
            }

            // Runs after the request completes, whether it succeeded or failed.
            showRateUsInApp()
        })
    }

    fun getActiveSessions() {
        // launchWhenResumed suspends the block while the activity is not resumed, so the request
        // and badge updates run only in the foreground. Unlike applyInitialState, it never changes
        // the selected tab and it reports errors.
        ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launchWhenResumed {
            when (val result = BaseRepository.safeApiCall { Rest.getAllOrders(ParkingSessionMode.ACTIVE) }) {
                is HttpResult.Error -> {
                    onUnSuccessResponse(result.parkeonApiError)
                }

                is HttpResult.Success -> {
                    result.data?.let {
                        val parkingSession = ParkingSessions(
                            it.size,
                            listOfResponses = ArrayList(
                                it.map { parkingOrder ->
                                    parkingOrder.toParkingSessionModel()
                                }
                            )
                        )
                        // Sessions Badge update
                        binding.bottomNavigationView.getItemLayoutById(R.id.sessions)
                            ?.setBadge(parkingSession.totalCount, uiParams.error100)


                        //App Icon Badge update
                        if (uiParams.isAppIconBadgeEnabled) {
                            updateAppIconBadge(parkingSession.totalCount)
                        }
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set here, before onPostCreate and any notification handler use it,
        // because it is lateinit and reading it earlier throws.
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)


        val customerLanguage = flowbirdRepository.accountRepository.currentCustomer?.getLanguage(this)
        if (!customerLanguage.isNullOrBlank()) {
            // Passing the code through Locale keeps only its language part, which Locale
            // lowercases, so "EN" becomes "en".
            secureV2Params.browserLanguage = Locale(customerLanguage).language
        }

        if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
            fetchLegalEntity()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
            fetchLegalEntity()
        }
        handleBatchInApps()
        // The first matching branch wins, so an intent with both the rate plan and the session
        // history flags opens only the rate plan. Widget extras are tried next, then the data URI.
        when {
            intent == null -> Unit
            intent.getBooleanExtra("open_rate_plan_screen", false) -> openRatePlanScreen()
            intent.getStringExtra("open_ev_summary_screen").isNotNullOrEmpty() -> openEvSummaryScreen()
            intent.getBooleanExtra("open_invoice_history_screen", false) -> openInvoiceHistoryScreen()
            intent.getBooleanExtra("open_session_history_screen", false) -> openSessionsScreen(OriginScreen.HISTORY)
            intent.getBooleanExtra("open_session_active_screen", false) -> openSessionsScreen(OriginScreen.CURRENT_PARKINGS)
            intent.getStringExtra("open_vehicle_detail_with_id").isNotNullOrEmpty() -> {
                openVehicleDetailScreen(intent.getStringExtra("open_vehicle_detail_with_id")!!)
            }
            else -> {
                val (widgetAction, widgetKey) = findWidgetActionPair(intent) ?: (null to null)
                if (widgetAction != null && widgetKey != null) {
                    NotificationCenter.notify(
                        NotificationCenter.ON_SELECT_BOTTOM_NAV, BottomNavData(
                            R.id.sessions,
                            BaseMySessionsFragment.createArguments(
                                ActiveParkingListFragment::class.java.canonicalName,
                                widgetAction,
                                widgetKey
                            )
                        )
                    )
                } else {
                    // The data URI is tried as an e-wallet refund link first; only if that is not
                    // handled is it compared, as an exact string match, with the Swish callback
                    // URL.
                    val uriStr = intent.dataString
                    if (!handleEWalletRefundLink(uriStr)) {
                        if (uriStr == SwishPaymentPlatform.getSwishCallbackUrl(this, false)) {
                            NotificationCenter.notify(NotificationCenter.ON_SWISH_CALLBACK)
                        }
                    }
                }

            }
        }
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {

            NotificationCenter.ON_SELECT_BOTTOM_NAV -> {
                // A null payload is ignored. The bundle is stored before selection so the tab
                // being opened can read its arguments.
                val bottomNavData = data as BottomNavData?
                if (bottomNavData != null) {
                    bottomNavBundle = bottomNavData.args
                    selectBottomNavItem(bottomNavData.bottomNavId)
                }
            }

            NotificationCenter.APPLY_INITIAL_STATE -> applyInitialState()

            // After a ticket stops, only the badges are refreshed from a new active-sessions
            // fetch.
            NotificationCenter.ON_TICKET_STOPPED -> getActiveSessions()

            // Payment page ActivityResult
            NotificationCenter.ON_CONFIRMATION_SCREEN_RESULT -> {
                val result = data as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val isEmployer = flowbirdRepository.accountRepository.currentCustomer?.isEmployee ?: false
                    // A payment method is kept for saving only when the customer is not an
                    // employee and the method suggests tokenization; otherwise it becomes null and
                    // the flow finishes directly.
                    val paymentMethod = result.data?.getParcelableExtra<PaymentMethodModel>(
                        "confirmation_payment_method"
                    )?.takeIf { !isEmployer && it.isSuggestTokenization }
                    // The result must carry "confirmation_model"; if it is missing, the !! throws.
                    val confirmation = result.data?.getParcelableExtra<ConfirmationModel>(
                        "confirmation_model"
                    )!!
                    if (paymentMethod == null) {
                        // launchWhenStarted holds the finish action until the activity is at least
                        // started.
                        ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launchWhenStarted {
                            ConfirmActionObject.finishAction
                                ?.invoke(
                                    this@NoTitleActivity,
                                    result.data?.extras?.getParcelable("confirmation_model")
                                )
                        })
                    } else {
                        // Bank cards use the parking bank-card save flow; every other method type
                        // uses the third-party PSP save flow.
                        when (PaymentMethodType.findForPaymentMethod(paymentMethod)) {
                            PaymentMethodType.BANK_CARD -> {
                                savePaymentMethod(paymentMethod, confirmation, ParkingSaveBankCardInit)
                            }

                            else -> savePaymentMethod(paymentMethod, confirmation, ThirdPartyPspSaveInit)
                        }

                    }
                }
            }

            NotificationCenter.ON_PAYMENT_METHOD_SAVE_RESULT -> {
                // The finish action runs whatever the result code is, with the confirmation read
                // from the result extras, which may be null.
                val activityResult = data as ActivityResult
                ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
                    ConfirmActionObject.finishAction?.invoke(
                        this@NoTitleActivity,
                        activityResult.data?.extras?.getParcelable("confirmation_model")
                    )
                })
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Builds the tab items before any selection below, because selecting an id needs the item
        // to exist.
        updateBottomNavigationView()

        // Handles the first tab to be selected when activity is created and it has no saved state
        if (savedInstanceState == null) {
            // A fresh launch checks the extras in this order. The EV summary extra is not checked
            // here; onResume handles it.
            when {
                intent.getBooleanExtra("open_rate_plan_screen", false) -> openRatePlanScreen()
                intent.getBooleanExtra("open_invoice_history_screen", false) -> openInvoiceHistoryScreen()
                intent.getBooleanExtra("open_session_history_screen", false) -> openSessionsScreen(OriginScreen.HISTORY)
                intent.getBooleanExtra("open_session_active_screen", false) -> openSessionsScreen(OriginScreen.CURRENT_PARKINGS)
                intent.getStringExtra("open_vehicle_detail_with_id").isNotNullOrEmpty() -> {
                    openVehicleDetailScreen(intent.getStringExtra("open_vehicle_detail_with_id")!!)
                }
                intent.getBooleanExtra("open_services", false) -> {
                    // The services flag is passed to the account tab through bottomNavBundle
                    // rather than as a sub-screen pair.
                    bottomNavBundle =
                        Bundle().apply { putBoolean("open_services", true) }
                    selectBottomNavItem(R.id.account)
                }
                else -> {
                    // A handled refund link has already selected the account tab and started the
                    // payment screen, so no default tab is chosen.
                    if (handleEWalletRefundLink(intent.dataString)) return
                    val defaultTabIndex = uiParams.defaultSelectedTabIndex
                    if (defaultTabIndex != null) {
                        // A configured index that matches no item falls back to
                        // defaultNavigationItemId.
                        selectBottomNavItem(binding.bottomNavigationView.getItemByIndex(defaultTabIndex.toInt())?.id
                            ?: defaultNavigationItemId)
                        showRateUsInApp()
                    } else {
                        applyInitialState()
                    }
                }
            }
        } else {
            // -1 marks a missing saved value, and in that case the tab is chosen the same way as
            // on a fresh launch.
            val itemId = savedInstanceState.getInt("navigation_bar_index_instance_state", -1).toLong()
            if (itemId != -1L) {
                selectBottomNavItem(itemId.toInt())
            } else {
                applyInitialState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The extra is removed once the summary request ends, so this runs on each resume only
        // until then.
        if (intent.getStringExtra("open_ev_summary_screen").isNotNullOrBlank()) {
            openEvSummaryScreen()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no tab is selected, which later shows up as -1 in onPostCreate.
        binding.bottomNavigationView.getSelectedItemId()?.let {
            outState.putInt("navigation_bar_index_instance_state", it.toInt())
        }
    }

    fun openInvoiceHistoryScreen() {
        NotificationCenter.notify(
            NotificationCenter.ON_SELECT_BOTTOM_NAV,
            BottomNavData(
                R.id.account,
                AccountListFragment.createArguments(
                    PaymentSectionFragment::class.java.canonicalName,
                    InvoiceHistoryFragment::class.java.canonicalName
                )
            )
        )
    }

    fun setBottomNavigationViewVisibility(isVisible: Boolean) {
        // GONE, not INVISIBLE, so the hidden tab bar also gives up its layout space.
        findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    open fun setTitleIcon(@DrawableRes iconResId: Int) {
        // Resource id 0 means no icon, so null is passed and the action bar icon is cleared.
        setTitleIcon(
            if (iconResId != 0) {
                AppCompatResources.getDrawable(this, iconResId)
            } else {
                null
            }
        )
    }

    fun updateBottomNavigationView() {
        val navigationView = binding.bottomNavigationView

        // Clears and re-adds items so that calling this again rebuilds the tab bar with the
        // current colours and item list.
        navigationView.apply {
            setBackgroundColor(uiParams.white100)

            setSelectedColor(uiParams.tabBarActive100)
            setUnselectedColor(uiParams.black50)

            clearItems()
        }

        initBottomNavigationItemList().forEach {
            navigationView.addItem(
                it.itemId,
                it.drawableId,
                it.title,
                it.isSelectable
            )
        }
        // Restore the selected tab
        navigationView.getSelectedItemId()?.let { navigationView.selectItem(it.toInt(), false) }

        // Set after items are added, and to the wrapper listener so the back stack is popped on
        // every tap.
        navigationView.setOnItemClickListener(navigationItemClickListener)

        navigationView.apply {
            // UNSPECIFIED specs give the tab bar's natural height even before the first layout
            // pass.
            measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            bottomNavigationHeight = measuredHeight
        }
    }

    open fun setTitleIcon(icon: Drawable?) {
        supportActionBar?.setIcon(icon)
    }

    companion object {

        @JvmStatic
        fun getImagePlaceholder(context: Context, @ColorInt color: Int? = null): Drawable {
            // Gives an animated spinner for image loading; start() is needed, or the drawable
            // stays still.
            val placeholder = CircularProgressDrawable(context)
            if (color != null) {
                placeholder.applyTintColorOnDrawable(color)
            }
            placeholder.start()
            return placeholder
        }


        @JvmStatic
        fun getUserFavouriteCountry(repository: AccountRepository): DeploymentCountry? {
            // Uses the customer's favourite country code; with no customer, the lookup receives
            // null.
            return TrademarkSingleton.getDeploymentCountry(repository.currentCustomer?.favouriteCountryCode)
        }

        @JvmStatic
        fun isHideServiceFeeMessage(repository: AccountRepository): Boolean {
            val userFavouriteCountry = getUserFavouriteCountry(repository)
            // False when there is no country or no category list, or when the list lacks the
            // customer's category.
            return userFavouriteCountry
                ?.hideServiceFeeUserCategories
                ?.contains(repository.currentCustomer?.category)
                ?: false
        }

        /** The newsletter opt-in's yes and no buttons, dispatched through app.clicks.JourneysPickerClickListener. */
        @JvmStatic
        fun onCustomerDialogClick(activity: NoTitleActivity, customer: CustomerModel, dialog: AlertDialog, view: View) {
            // The view id picks the answer: btnYes sends true and any other id, including btnNo,
            // sends false. The dialog is dismissed right away while the request runs.
            activity.updateAcceptOffersEmail(customer, view.id == R.id.btnYes)
            dialog.dismiss()
        }
    }

    /**
     * Tab id plus optional arguments; this is the payload onNotification expects for
     * ON_SELECT_BOTTOM_NAV.
     */
    data class BottomNavData(@IdRes val bottomNavId: Int, val args: Bundle? = null)

}
