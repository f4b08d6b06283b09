/*
 * Hosts the main screen: it builds the bottom navigation items from feature flags and swaps a tab
 * fragment into content_frame when an item is clicked. On a fresh start, onCreate syncs the
 * customer's vehicles from the server into the local vehicle DAO. On recreation, it restores the
 * order confirmation from the saved bundle. After creation, onPostCreate applies branding and, if
 * the customer's mpp data reports a changed third-party email, asks the server whether that
 * address is free. If it is, the customer's email is updated. The code shares state through
 * accountRepository, mainly its currentCustomer and orderConfirmation fields, which several
 * methods here read and replace.
 */
package group.flowbird.mpp.activities

import android.content.Intent
import android.os.Bundle

import java.io.IOException
import java.net.HttpURLConnection

import androidx.lifecycle.lifecycleScope

import com.garlato.navitia.sdk.ui.journey.core.JourneyEnvironment

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.MySessionsFragment
import group.flowbird.mpp.fragments.ParkingMapFragment
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.events.EventsViewPagerFragment
import group.flowbird.mpp.fragments.more.FineSearchFragment
import group.flowbird.mpp.journey.NavitiaJourneyPlanner
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.pojo.vehicle.toLocalVehicle
import group.flowbird.mpp.model.viewModels.BottomNavigationItem
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.views.PopupWithCheckbox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.MainActivitySetter
import group.flowbird.transit.fragment.viewpager.TransitFragment
import group.flowbird.transit.utils.isTransitFeatureEnabled

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : NoTitleActivity() {

    /**
     * Set only when the Navitia feature flag is on, so it stays null otherwise and callers must
     * check for null.
     */
    var navitiaJourneyPlanner: NavitiaJourneyPlanner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (uiParams.isNavitaFeatureEnabled) {
            navitiaJourneyPlanner = NavitiaJourneyPlanner(this, JourneyEnvironment.PROD)
        }


        // Vehicles are synced only on a fresh start; recreating the activity from a saved bundle
        // skips the network call.
        if (savedInstanceState == null) {
            syncVehicles()
        }

        // The saved confirmation is used only when the repository no longer holds one, so a value
        // already in memory wins over the bundle copy.
        if (savedInstanceState != null && flowbirdRepository.accountRepository.orderConfirmation == null) {
            val orderConfirmation =
                savedInstanceState.getParcelable<ConfirmationModel>(EXTRA_ORDER_CONFIRMATION)
            if (orderConfirmation != null) {
                flowbirdRepository.accountRepository.orderConfirmation = orderConfirmation
            }
        }
    }

    /**
     * Replacing the activity's intent means later reads of intent see the newest extras rather
     * than those of the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Branding parameters are applied first, before the verification and email checks below.
        MainActivitySetter().setParams(this, uiParams)
        // A verification link that had expired: once signed in, a customer whose e-mail is not
        // verified asks for a new one.
        if (savedInstanceState == null && intent.getBooleanExtra("expired_email_verification", false) &&
            flowbirdRepository.accountRepository.currentCustomer?.person?.emailStatus != "verified") {
            startActivity(Intent(this, NewPasswordActivity::class.java).putExtra("expired_email_verification", true))
        }
        // Both the changed-email flag and the new address must be present; a null customer, null
        // mpp data or null address skips the server check.
        val customerModel = flowbirdRepository.accountRepository.currentCustomer
        if (customerModel != null) {
            val mppReminderModel = customerModel.mpp
            if (mppReminderModel != null && mppReminderModel.isThirdPartyEmailChanged == true) {
                val email = mppReminderModel.thirdPartyChangedEmail
                if (email != null) {
                    checkThirdPartyEmailChanged(email)
                }
            }
        }
    }

    /**
     * Counterpart of the restore in onCreate; when no confirmation is pending, nothing is written
     * to the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val orderConfirmation = flowbirdRepository.accountRepository.orderConfirmation
        if (orderConfirmation != null) {
            outState.putParcelable(EXTRA_ORDER_CONFIRMATION, orderConfirmation)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * With parking disabled, the transit item becomes the default and the ongoing-items target.
     */
    override val defaultNavigationItemId: Int get() {
        return if (uiParams.isParkingEnabled) R.id.parking else R.id.transit
    }

    override val ongoingsNavigationItemId: Int get()  {
        return if (uiParams.isParkingEnabled) R.id.sessions else R.id.transit
    }

    /**
     * Items are appended in a fixed order: parking, sessions, transit, events, fines, account.
     * Account is always present and last. For example, parking on, transit tab off, no reservation
     * and FPS inactive gives [parking, sessions, account].
     */
    override fun initBottomNavigationItemList(): List<BottomNavigationItem> {
        val items: MutableList<BottomNavigationItem> = ArrayList()

        if (uiParams.isParkingEnabled) {
            items.add(
                BottomNavigationItem(
                    R.id.parking,
                    getTranslatedString(R.string.general_parking),
                    intArrayOf(
                        R.drawable.ic_nav_parking_actived,
                        R.drawable.ic_nav_parking_inactive
                    )
                )
            )
            items.add(
                BottomNavigationItem(
                    R.id.sessions,
                    getTranslatedString(R.string.general_navigation_my_sessions),
                    intArrayOf(
                        R.drawable.ic_nav_sessions_actived,
                        R.drawable.ic_nav_sessions_inactive
                    )
                )
            )
        }

        if (isTransitTabEnabled()) {
            items.add(
                BottomNavigationItem(
                    R.id.transit,
                    getTranslatedString(R.string.transit_Flowbird_navigation_my_pass_label),
                    intArrayOf(
                        R.drawable.ic_transit_active,
                        R.drawable.ic_transit_inactive
                    )
                )
            )
        }

        if (isReservationAvailable) {
            items.add(
                BottomNavigationItem(
                    R.id.events,
                    getTranslatedString(R.string.general_navigation_event),
                    intArrayOf(
                        R.drawable.ic_nav_events_actived,
                        R.drawable.ic_nav_events_inactive
                    )
                )
            )
        }

        // The fines item needs parking as well as active FPS, so FPS alone adds nothing.
        if (uiParams.isParkingEnabled && isFpsActive()) {
            items.add(
                BottomNavigationItem(
                    R.id.fines,
                    getTranslatedString(R.string.general_fps),
                    intArrayOf(
                        R.drawable.ic_nav_fines_actived,
                        R.drawable.ic_nav_fines_inactive
                    )
                )
            )
        }

        items.add(
            BottomNavigationItem(
                R.id.account,
                getTranslatedString(R.string.general_my_account),
                intArrayOf(
                    R.drawable.ic_nav_my_account_actived,
                    R.drawable.ic_nav_my_account_inactive
                )
            )
        )

        return items
    }

    /**
     * Both the transit feature check and the local "transit_tab_enabled" preference must be true;
     * a missing preference reads as false and hides the tab.
     */
    private fun isTransitTabEnabled() =
        isTransitFeatureEnabled(flowbirdRepository.accountRepository, uiParams) &&
            SharedPreferencesManager.getInstance().mAppPrefs.getBoolean("transit_tab_enabled", false)

    /**
     * An existing fragment found by its tag (the class canonical name) is reused; otherwise
     * getFragment creates one with bottomNavBundle. A null or empty name, or a finishing activity,
     * only hides the keyboard. commitAllowingStateLoss does not throw after state is saved, but
     * such a change may be lost on restore.
     */
    private fun showFragment(canonicalName: String?) {
        hideSoftKeyboard()
        if (canonicalName.isNotNullOrEmpty() && !isActivityFinishingOrDestroyed()) {
            var fragment = supportFragmentManager.findFragmentByTag(canonicalName)
            if (fragment == null) {
                fragment = getFragment(canonicalName!!, bottomNavBundle)
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, fragment!!, canonicalName)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Sends two tracking events for the profile change: a general modification event and a user
     * personal-data update event.
     */
    private fun trackPersonalDataUpdate() {
        trackEvent(
            getString(R.string.stats_category_general_modification),
            getString(R.string.stats_action_adjust), getString(R.string.stats_label_profile)
        )
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_update_personal_data)
        )
    }

    /**
     * The update is optimistic: the local model takes the new email before the request. On
     * success, currentCustomer is replaced with the server's copy. If the stored login looks like
     * an email, it becomes the new address and the saved fingerprint password is cleared. On
     * error, the old email is put back.
     */
    private fun updateCustomerEmail(email: String) {
        val customer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer
        if (customer != null) {
            val previousEmail = customer.email
            customer.updateEmail(email)
            ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
                when (val result = BaseRepository.safeApiCall { Rest.updateEmailCustomer(customer) }) {
                    is HttpResult.Success -> {
                        val updatedCustomer = result.data
                        if (updatedCustomer != null) {
                            flowbirdRepository.accountRepository.currentCustomer = updatedCustomer
                            // Check if user is logged with email and email was modified
                            val credentialsLogin = credentialsKeeper.getLogin()
                            if (credentialsLogin != null && ParkeonUtils.isCorrectEmail(credentialsLogin)) {
                                val newEmail = updatedCustomer.email
                                if (newEmail != null) {
                                    credentialsKeeper.saveLogin(newEmail)
                                    credentialsKeeper.saveFingerprintPassword(null)
                                }
                            }
                            trackPersonalDataUpdate()
                        }
                    }
                    is HttpResult.Error -> {
                        // If there was no previous email, the local model keeps the new address
                        // even though the request failed.
                        if (previousEmail != null) {
                            customer.updateEmail(previousEmail)
                        }
                        onUnSuccessResponse(result.parkeonApiError)
                    }
                }
            }, false)
        }
    }

    /**
     * Runs on the IO dispatcher. Only a successful response with a body is inserted. An
     * IOException is swallowed, while other exceptions are not caught here.
     */
    private fun syncVehicles() {
        lifecycleScope.launch(Dispatchers.IO) {
            flowbirdRepository.accountRepository.currentCustomer?.let {
                val email = it.login
                if (email != null) {
                    try {
                        val res = Rest.getVehicles(email, 1)

                        if (res.isSuccessful) {
                            res.body()?.let { vehicleList ->
                                // Build vehicle list
                                flowbirdDBRepository.vehicleDao.insertAll(vehicleList.map { it.toLocalVehicle() })
                            }
                        }
                    } catch (e: IOException) {
                        // Vehicles are left as stored locally when the network is unavailable.
                    }
                }
            }
            // Init of favorite vehicle
            flowbirdDBRepository.vehicleDao.initFavorite()
        }
    }

    @Suppress("SameParameterValue")
    private fun checkThirdPartyEmailChanged(email: String) {
        val pref = getSharedPreferences(PREF, MODE_PRIVATE)
        ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
            // A successful result with 204 leads to the email update. Any other success code shows
            // an error popup unless the user has opted out. An error result is passed to
            // onUnSuccessResponse.
            when (val result = BaseRepository.safeApiCall { Rest.headCustomerSuspend(email) }) {
                is HttpResult.Success -> {
                    // 204: the customer's email can be updated
                    if (result.code == HttpURLConnection.HTTP_NO_CONTENT) {
                        updateCustomerEmail(email)
                    } else {
                        pref?.let {
                            // The opt-out is stored in this activity's private PREF file, not in
                            // SharedPreferencesManager's preferences.
                            val alertDontShowAgain = it.getBoolean(PREF_DONT_SHOW_AGAIN_OLD_EMAIL, false)
                            if (!alertDontShowAgain) {
                                val popup = PopupWithCheckbox(
                                    this@MainActivity,
                                    uiParams,
                                    R.string.general_error_title
                                )
                                popup.setMessage(R.string.third_party_login_email_changed_error_message)
                                popup.setCheckBoxTitle(R.string.general_do_not_show_again_label)
                                // The checkbox state is written only when OK is pressed, so
                                // pressing OK unchecked stores false. Dismissing the popup another
                                // way writes nothing.
                                popup.setPositiveButton(R.string.general_ok) { dialog, _ ->
                                    pref
                                        .edit()
                                        ?.putBoolean(
                                            PREF_DONT_SHOW_AGAIN_OLD_EMAIL,
                                            popup.isChecked()
                                        )
                                        ?.apply()
                                    dialog.dismiss()
                                }
                                popup.show()
                            }
                        }
                    }
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        }, false)
    }

    override val onNavigationItemSelectedListener: CustomBottomNavigationView.OnItemClickListener get() {
        return object : CustomBottomNavigationView.OnItemClickListener {
            /**
             * Each known item id maps to one fragment class; an unknown id throws
             * IllegalStateException. The click is always reported as handled.
             */
            override fun onItemClicked(item: CustomBottomNavigationView.Item): Boolean {
                when (item.id) {
                    R.id.parking -> showFragment(ParkingMapFragment::class.java.canonicalName)
                    R.id.events -> showFragment(EventsViewPagerFragment::class.java.canonicalName)
                    R.id.sessions -> showFragment(MySessionsFragment::class.java.canonicalName)
                    R.id.fines -> showFragment(FineSearchFragment::class.java.canonicalName)
                    R.id.account -> {
                        trackEvent(getString(R.string.analytics_tag_my_account_icon), null)
                        showFragment(AccountListFragment::class.java.canonicalName)
                    }
                    R.id.transit -> showFragment(TransitFragment::class.java.canonicalName)
                    else -> throw IllegalStateException("Unknown bottom navigation item")
                }
                // bottomNavBundle is cleared after each navigation, so its arguments reach only a
                // fragment created by the first navigation.
                bottomNavBundle = null
                return true
            }
        }
    }

    /**
     * Evaluated once, on first use (the repository is injected in onCreate), not each time the
     * item list is built.
     */
    override val isReservationAvailable: Boolean by lazy {
        // A null favourite country gives false; otherwise the country must allow reservations and
        // the UI flag must be on.
        val userFavouriteCountry = getUserFavouriteCountry(flowbirdRepository.accountRepository)
        userFavouriteCountry != null && userFavouriteCountry.isReservationAvailable && uiParams.isReservationEnabled
    }

    /**
     * Public flags that this file neither reads nor writes; they start false for each activity
     * instance.
     */
    var blockedUserAlertShown = false
    var blockedInvoiceAlertShown = false

    private companion object {
        /**
         * The name passed with MODE_PRIVATE in checkThirdPartyEmailChanged; the constant below it
         * is the key for the opt-out stored there.
         */
        private const val PREF = "com.parkeon-mpp.androidapp.preferences"
        private const val PREF_DONT_SHOW_AGAIN_OLD_EMAIL = "dont_show_again_old_email"
        /**
         * Bundle key shared by onSaveInstanceState and the restore in onCreate; the two must use
         * the same key.
         */
        private const val EXTRA_ORDER_CONFIRMATION = "com.parkeon-mpp.androidapp.order.confirmation"
    }
}
