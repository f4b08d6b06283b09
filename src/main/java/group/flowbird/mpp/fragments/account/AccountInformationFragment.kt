/*
 * Shows the signed-in customer's account screen, with rows for email, phone, PCard number,
 * password, social networks, personal data and language, plus delete-account and log-out buttons.
 * Each row is shown, hidden or made clickable according to uiParams flags and the customer's
 * category. onViewCreated sets the toolbar, applies uiParams through the setter, then calls
 * initViews, which fills and wires the rows from the account repository's current customer. Row
 * clicks log an analytics event and open editor fragments through screenManager, and a back stack
 * listener refreshes email, phone and verification icons when this fragment is on top again.
 * Language changes run through an activity-result launcher that stores the new language and
 * restarts the activity, while account deletion passes invoice, status and active-order checks
 * before a confirmation popup calls the delete endpoint.
 */
package group.flowbird.mpp.fragments.account

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.databinding.AccountInformationFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.passwordModifying.ModifyAutoPasswordFragment
import group.flowbird.mpp.fragments.account.passwordModifying.ModifyUserPasswordFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.parsePhoneNumber
import group.flowbird.mpp.views.InformationItemView
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.PersonalInformationFragmentSetter
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Also listens to the activity's back stack, so the contact rows can be refreshed after an editor
 * fragment is popped.
 */
class AccountInformationFragment : BaseAccountInformationFragment(),
    FragmentManager.OnBackStackChangedListener {
    override val trackScreenNameResId: Int = R.string.analytics_tag_my_account_details
    override val headerStringResId: Int = R.string.my_account_informations_title

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. The callback goes through the companion helper, which receives this
     * fragment explicitly.
     */
    private val languageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> applyLanguageResult(this, result) }

    /**
     * Must produce AccountInformationFragmentBinding, because accountBinding casts the base
     * binding to that type.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        AccountInformationFragmentBinding.inflate(inflater, container, false)

    /**
     * Does nothing unless the host is an AuthenticatedActivity and a current customer exists. The
     * delete request is sent with the customer's login, and the progress bar stays visible while
     * the coroutine runs.
     */
    private fun deleteAccount() {
        val activity = activity as? AuthenticatedActivity ?: return
        flowbirdRepository.accountRepository.currentCustomer?.let { currentCustomer ->
            lifecycleScope.launch {
                val httpResult = BaseRepository.safeApiCall { Rest.deleteAccount(currentCustomer.login) }
                // Only a Success result logs the manual-logout event and logs out. An Error result
                // shows the API error and leaves the user signed in.
                if (httpResult is HttpResult.Success) {
                    activity.trackEvent(
                        getString(R.string.firebase_analytics_categpry_app),
                        getString(R.string.firebase_analytics_action_manual_logout),
                    )
                    // Logging out after deletion ends the session, so the screen never keeps
                    // showing an account that no longer exists.
                    activity.logOut()
                } else if (httpResult is HttpResult.Error) {
                    onUnSuccessResponse(
                        error =
                            (httpResult).parkeonApiError,
                    )
                }
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Only valid between view creation and view destruction, and only while initViewBinding
     * returns this binding type.
     */
    private val accountBinding get() = binding as AccountInformationFragmentBinding

    /**
     * Starts the country selection activity with true as its second argument; the result is
     * handled by applyLanguageResult.
     */
    private fun openCountrySelection() {
        val context = context ?: return
        val intent =
            CountrySelectionActivity.getIntent(
                context,
                true,
            )
        // A RESULT_OK reply updates the language everywhere and restarts the activity. Any other
        // result code leaves everything unchanged.
        languageLauncher.launch(intent)
    }

    /**
     * The customer is used only as a guard: a null customer opens nothing, and
     * MyPersonalDataFragment is opened with no arguments.
     */
    private fun openPersonalData(customer: CustomerModel?) {
        customer?.run {
            val name = MyPersonalDataFragment::class.java.canonicalName
            name?.run {
                screenManager?.goToFragment(name, null, false)
            }
        }
    }

    /**
     * A status of exactly "verified" shows the row's normal icon tinted with the primary icon
     * colour. Any other value, including null, shows a warning icon tinted with the error colour.
     */
    private fun applyVerificationIcon(
        itemInfo: InformationItemView?,
        status: String?,
        iconResId: Int,
    ) {
        if (status == "verified") {
            itemInfo?.setLeftImageResource(iconResId)
            itemInfo?.applyColorForLeftImage(uiParams.primaryIcon100)
        } else {
            itemInfo?.setLeftImageResource(R.drawable.ic_warning)
            itemInfo?.applyColorForLeftImage(uiParams.error100)
        }
    }

    /**
     * Checks run in order: a blocked invoice shows only its dialog; an inactive user gets an
     * information popup with no delete action; only an active user reaches the orders request and
     * the real delete confirmation. The whole coroutine is tied to the progress bar.
     */
    private fun confirmAccountDeletion() {
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        // Computed before the coroutine starts, from customerCategory, and used to choose the
        // ongoing-session warning text.
        val isBusinessUser = currentCustomer?.customerCategory == CustomerCategory.BUSINESS
        lifecycleScope.launch {
            if (isBlockedInvoice()) {
                displayBlockedInvoiceDialog {
                    // no-op
                }
            } else {
                if (!isActiveStatusOfUser()) {
                    activity?.let { activity ->
                        Popup(
                            context = activity,
                            uiParams = uiParams,
                            titleId = R.string.my_account_confirm_account_deletion_title_label,
                        ).apply {
                            setMessage(R.string.my_account_confirm_account_deletion_warning_unable_to_delete_title_label)
                            // OK only dismisses the popup, because an inactive account cannot be
                            // deleted from here.
                            setPositiveButton(R.string.general_ok) { dialog, which -> AccountDeletionDialog.onDismissClick(dialog, which) }
                            setNegativeButton(R.string.general_cancel)
                        }.show()
                    }
                } else {
                    // The default warning is kept when the orders request succeeds with a null or
                    // empty list.
                    var stringResId = R.string.my_account_confirm_account_deletion_warning_title_label
                    // Requests only ACTIVE parking sessions, so the warning changes only for
                    // sessions still running.
                    val httpOrderResult = BaseRepository.safeApiCall { Rest.getAllOrders(parkingMode = ParkingSessionMode.ACTIVE) }
                    if (httpOrderResult is HttpResult.Error) {
                        onUnSuccessResponse(error = (httpOrderResult).parkeonApiError)
                        stringResId = 0
                    } else if (httpOrderResult is HttpResult.Success) {
                        val response = httpOrderResult.data
                        // Example: one active order for a business customer selects the ongoing
                        // start-duration session warning; one active order for any other customer
                        // selects the plain ongoing-session warning.
                        if (response != null && response.size > 0) {
                            stringResId = if (isBusinessUser) {
                                R.string.business_account_confirm_account_deletion_warning_ongoing_start_duration_session_title_label
                            } else {
                                R.string.my_account_confirm_account_deletion_warning_ongoing_session_title_label
                            }
                        }
                    }

                    activity?.let { activity ->
                        Popup(
                            context = activity,
                            uiParams = uiParams,
                            titleId = R.string.my_account_confirm_account_deletion_title_label,
                        ).apply {
                            setMessage(stringResId)
                            // Delete is the only path to deleteAccount, so every deletion first
                            // passes the checks above.
                            setPositiveButton(R.string.general_delete_button) { _, _ -> deleteAccount() }
                            setNegativeButton(R.string.general_cancel)
                        }.show()
                    }
                }
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Needs an attached activity for its shared preferences; with no activity or a null customer
     * nothing is updated. Called both from initViews and from onBackStackChanged.
     */
    private fun populateCustomerInfo(customer: CustomerModel?) {
        val activity = activity ?: return

        customer?.let { it ->
            accountBinding.apply {
                itemInfoEmail.setText(customer.email)
                // Example: a parsed number with country code 33 and national number 612345678 is
                // shown as "+33 612345678". If parsing returns null, the phone row text is left
                // unchanged.
                parsePhoneNumber(customer.phone)?.let { mobNumber ->
                    val phoneNumberText = "+${mobNumber.countryCode} ${mobNumber.nationalNumber}"
                    itemInfoPhone.setText(phoneNumberText)
                }

                // Verification icons are handled only when the trigger is "afterRegistration" and
                // the customer is neither an employee nor a member; otherwise the rows keep their
                // current icons.
                val phoneVerificationTrigger = MigrationUtils.getPhoneVerificationTrigger(customer)
                val isAfterRegistration = phoneVerificationTrigger == "afterRegistration"
                val isEmployee = customer.customerCategory == CustomerCategory.EMPLOYEE
                val isMember = customer.customerCategory == CustomerCategory.MEMBER

                if (isAfterRegistration && !isEmployee && !isMember) {
                    val sp = activity.getParkeonSharedPreference()
                    // The stored login type is compared with the EMAIL and PHONE type strings. A
                    // missing preference matches neither, so the email icon is skipped.
                    val isEmailLogin = sp.getString("login_type", null) == LoginActivity.LogInType.EMAIL.type
                    val isPhoneLogin = sp.getString("login_type", null) == LoginActivity.LogInType.PHONE.type
                    val isEmailVerification = MigrationUtils.isEmailVerificationActive(customer)

                    // The email icon also requires email verification to be active for this
                    // customer.
                    if (isEmailVerification && (isEmailLogin || isPhoneLogin)) {
                        applyVerificationIcon(itemInfoEmail, customer.person.emailStatus, R.drawable.ic_email)
                    }

                    // In this branch the phone icon is applied whatever the login type is.
                    applyVerificationIcon(itemInfoPhone, customer.person.telephoneStatusValue, R.drawable.ic_phone)
                }
            }
        }
    }

    /**
     * Runs once per view creation. Later steps can override earlier ones: the password divider set
     * by setSocialAndPasswordVisibility is forced visible again when language selection is
     * enabled, and the email row's visibility is decided last.
     */
    private fun initViews() {
        accountBinding.apply {
            val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
            currentCustomer?.let { it ->
                itemInfoPersonal.setText(getTranslatedString(R.string.my_account_personal_data_title))
                // Category decides the subsection title here, while populateCustomerInfo reads
                // customerCategory.
                if (it.category == CustomerCategory.BUSINESS) { // business
                    tvUserDetail.setText(getTranslatedString(R.string.my_account_fleet_manager_details_subsection_title_text))
                } else {
                    tvUserDetail.setText(getTranslatedString(R.string.my_account_user_details_subsection_title_text))
                }
                populateCustomerInfo(customer = it)
            }
            // Employees get no email or phone click listeners and no PCard row handling, and their
            // phone row keeps its layout defaults.
            if (currentCustomer?.category !== CustomerCategory.EMPLOYEE) {
                // A member can edit email unless canEditEmail is explicitly false; a null value
                // still allows editing.
                if (!(currentCustomer?.category === CustomerCategory.MEMBER && currentCustomer?.person?.canEditEmail == false)) {
                    itemInfoEmail.setOnClickListener { openEmailEditor() }
                }
                flowbirdRepository.accountRepository.currentCustomer?.let {
                    // The PCard number row is read-only: its right icon is hidden and it cannot be
                    // clicked or focused.
                    if (it.isUserLoggedViaPCardNumber) {
                        itemInfoPCardNumber.apply {
                            visibility = View.VISIBLE
                            getIcRight().visibility = View.GONE
                            setText(flowbirdRepository.accountRepository.currentCustomer!!.login)
                            isClickable = false
                            isFocusable = false
                        }
                    }
                }

                // The phone row is hidden when visibility is off, shown but disabled when updates
                // are off, and made clickable only when both flags allow it.
                if (uiParams.isPhoneNumberVisibilityEnabled) {
                    if (uiParams.isAccountPhoneNumberUpdate) {
                        // Non-members can always edit, and members only when canEditTelephone is
                        // not explicitly false.
                        if (currentCustomer?.category !== CustomerCategory.MEMBER || currentCustomer?.person?.canEditTelephone != false) {
                            itemInfoPhone.setOnClickListener { openPhoneEditor() }
                        }
                    } else {
                        itemInfoPhone.isEnabled = false
                        itemInfoPhone.getIcRight().visibility = View.GONE
                    }
                } else {
                    itemInfoPhone.visibility = View.GONE
                }
            }

            // The password row is clickable for every customer. openPasswordEditor picks the
            // editor from the password status.
            itemInfoPassword.setText(getTranslatedString(R.string.authent_authent_password_field_label))
            itemInfoPassword.setOnClickListener { openPasswordEditor() }

            // The social networks row appears only when the feature is on, the password status is
            // set and is not "auto", and the customer is neither an employee nor a member. In
            // every other case it is hidden, together with the password divider.
            if (uiParams.isSocialNetworksEnabled) {
                val isPasswordStatusSet = currentCustomer?.person?.passwordStatus != null
                if (isPasswordStatusSet && currentCustomer?.person?.passwordStatus != "auto" &&
                    currentCustomer?.category !== CustomerCategory.EMPLOYEE && currentCustomer?.category !== CustomerCategory.MEMBER
                ) {
                    setSocialAndPasswordVisibility(View.VISIBLE)
                    itemInfoSocialNetwork.setOnClickListener { openSocialNetworks() }
                } else {
                    setSocialAndPasswordVisibility(View.GONE)
                }
            } else {
                setSocialAndPasswordVisibility(View.GONE)
            }

            // The personal data click listener is attached only when the section is visible.
            if (!uiParams.isPersonalInfoVisibilityEnabled) {
                userDetailLayout.visibility = View.GONE
            } else {
                itemInfoPersonal.setOnClickListener {
                    openPersonalData(currentCustomer)
                }
                userDetailLayout.visibility = View.VISIBLE
            }

            if (uiParams.isLanguageSelectionFeatureEnabled) {
                // Runs after the social networks block, so the divider under the password row is
                // visible whenever language selection is enabled.
                itemInfoPassword.setDividerVisibility(View.VISIBLE)
                languageSelectionDataLayout.visibility = View.VISIBLE
                // Falls back to uiParams.defaultLanguage when the customer has no language; if
                // both are null the row text is set to null.
                val languageCode = currentCustomer?.person?.language ?: uiParams.defaultLanguage
                // Shows the language name in that language itself, for example "fr" gives
                // "français".
                val language = languageCode?.let { Locale(it).getDisplayLanguage(Locale(it)) }
                languageSelectionDataLayout.setText(language)
                languageSelectionDataLayout.setOnClickListener {
                    openCountrySelection()
                }
            } else {
                languageSelectionDataLayout.visibility = View.GONE
            }

            // Employees and members never see the delete button, even when the feature is enabled.
            if (uiParams.isDeleteAccountEnabled &&
                currentCustomer?.category !== CustomerCategory.EMPLOYEE && currentCustomer?.category !== CustomerCategory.MEMBER
            ) {
                deleteAccount.visibility = View.VISIBLE
                deleteAccount.text = getTranslatedString(R.string.my_account_personal_info_delete_account_button_label)
                deleteAccount.setOnClickListener { requestAccountDeletion() }
            } else {
                deleteAccount.visibility = View.GONE
            }

            logOut.text = getTranslatedString(R.string.general_disconnect)
            logOut.setOnClickListener {
                logOut()
            }
            // Applied last, so this flag alone decides whether the email row is visible.
            itemInfoEmail.visibility = if (uiParams.isEmailVisibilityEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * The email, phone, password and deletion actions all log the same submit-change event and
     * differ only in the option-selected parameter.
     */
    private fun openEmailEditor() {
        val displayMode = getString(R.string.analytics_tag_my_account_details_submit_change)
        val params =
            bundleOf(
                getString(R.string.analytics_tag_param_option_selected) to getString(R.string.analytics_tag_my_account_email),
            )
        trackEvent(displayMode, params)
        screenManager?.goToFragment(ModifyEmailFragment::class.java.canonicalName, null, false)
    }

    private fun openPhoneEditor() {
        val displayMode =
            getString(R.string.analytics_tag_my_account_details_submit_change)
        val params =
            bundleOf(
                getString(R.string.analytics_tag_param_option_selected) to getString(
                    R.string.analytics_tag_my_account_telephone_number,
                ),
            )
        trackEvent(displayMode, params)
        screenManager?.goToFragment(ModifyPhoneNumberFragment::class.java.canonicalName, null, false)
    }

    private fun openPasswordEditor() {
        val displayMode = getString(R.string.analytics_tag_my_account_details_submit_change)
        val params =
            bundleOf(
                getString(R.string.analytics_tag_param_option_selected) to getString(
                    R.string.analytics_tag_my_account_password,
                ),
            )
        trackEvent(displayMode, params)
        // Read at click time, so a password status changed elsewhere is respected.
        val customer = flowbirdRepository.accountRepository.currentCustomer
        // An "auto" password status opens the auto-password editor; any other status, including
        // null, opens the user-password editor.
        val fragmentName =
            if (customer?.person?.passwordStatus == "auto") {
                ModifyAutoPasswordFragment::class.java.canonicalName
            } else {
                ModifyUserPasswordFragment::class.java.canonicalName
            }
        fragmentName?.run {
            screenManager?.goToFragment(fragmentName, null, false)
        }
    }

    /**
     * Logs no analytics event, unlike the other row actions.
     */
    private fun openSocialNetworks() {
        screenManager?.goToFragment(SocialNetworks::class.java.canonicalName)
    }

    private fun requestAccountDeletion() {
        val displayMode = getString(R.string.analytics_tag_my_account_details_submit_change)
        val params =
            bundleOf(
                getString(R.string.analytics_tag_param_option_selected) to getString(
                    R.string.analytics_tag_my_account_deletion,
                ),
            )
        trackEvent(displayMode, params)
        confirmAccountDeletion()
    }

    /**
     * Ties the password row's divider to the social networks row, so the divider is shown only
     * when another row follows it.
     */
    private fun setSocialAndPasswordVisibility(visibility: Int) {
        accountBinding.apply {
            itemInfoSocialNetwork.visibility = visibility
            itemInfoPassword.setDividerVisibility(visibility)
        }
    }

    /**
     * Only an AuthenticatedActivity host can log out. The event is tracked only if
     * analyticsInterface is present, but logout happens either way.
     */
    private fun logOut() {
        val activity = activity
        if (activity is AuthenticatedActivity) {
            analyticsInterface?.apply {
                trackEvent(
                    getString(R.string.firebase_analytics_categpry_app),
                    getString(R.string.firebase_analytics_action_manual_logout),
                )
            }
            activity.logOut()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        (activity as? AuthenticatedActivity)?.run {
            setDefaultToolbar(accountBinding.toolbar.root)
        }
        // Needed so onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true)
        PersonalInformationFragmentSetter().setParams(binding, uiParams)
        // Runs after the setter has applied uiParams to the binding, so initViews can override
        // visibilities and texts.
        initViews()
        // Paired with the removal in onDestroy, so the listener outlives view recreation for as
        // long as the fragment exists.
        this.activity?.supportFragmentManager?.addOnBackStackChangedListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any menu items added by the activity or by super, so this screen shows no options
        // menu.
        menu.clear()
    }

    /**
     * Refreshes only the contact rows and their icons, for example after returning from the email
     * or phone editor. Other rows keep the state set by initViews.
     */
    override fun onBackStackChanged() {
        // Acts only when this fragment is the last one in the activity's fragment manager, the
        // activity is not finishing, and the fragment is still added.
        if (activity?.supportFragmentManager?.fragments?.last() == this && activity?.isFinishing != true && isAdded) {
            populateCustomerInfo(
                flowbirdRepository.accountRepository.currentCustomer,
            )
        }
    }

    /**
     * Removes the listener so the activity's fragment manager stops calling a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(this)
    }

    companion object {
        /**
         * Takes the fragment as a parameter because the launcher callback is declared at
         * registration time and runs outside instance scope.
         */
        private fun applyLanguageResult(fragment: AccountInformationFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val countryHolder: CountryHolder? =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        result.data?.getSerializableExtra(
                            "com.parkeon-mpp.androidapp.language_label_bundle_key",
                        ) as? CountryHolder
                    } else {
                        result.data?.getLanguageLabelExtra() as CountryHolder?
                    }
                // The same language code sets the row text, the app language and the current
                // customer's language, before the activity restarts.
                fragment.accountBinding.languageSelectionDataLayout.setText(countryHolder?.locale?.language)
                ApplicationParkeon.setLanguage(fragment.activity, countryHolder?.locale?.language)
                fragment.flowbirdRepository.accountRepository.currentCustomer?.setLanguage(
                    countryHolder?.locale?.language,
                )
                (fragment.activity as? AbstractActivity)?.let {
                    // Finishing the activity and starting it again with its own intent recreates
                    // the screen in the new language. Hosts that are not AbstractActivity are not
                    // restarted.
                    it.finish()
                    fragment.startActivity(it.intent)
                }
            }
        }

        /** The email row's click, dispatched through app.clicks.ActionClickListener. */
        @JvmStatic
        fun onEmailClick(fragment: AccountInformationFragment, view: View) = fragment.openEmailEditor()

        /** The phone row's click, dispatched through com.batch.android.f0.ButtonClickListener. */
        @JvmStatic
        fun onPhoneNumberClick(fragment: AccountInformationFragment, view: View) = fragment.openPhoneEditor()

        /** The password row's click, dispatched through com.batch.android.f0.ActionClickListener. */
        @JvmStatic
        fun onPasswordClick(fragment: AccountInformationFragment, view: View) = fragment.openPasswordEditor()

        /** The social networks row's click, dispatched through app.clicks.BottomSheetClickListener. */
        @JvmStatic
        fun onSocialNetworksClick(fragment: AccountInformationFragment, view: View) = fragment.openSocialNetworks()

        /** The delete account button's click, dispatched through com.batch.android.f0.RoutedClickListener. */
        @JvmStatic
        fun onDeleteAccountClick(fragment: AccountInformationFragment, view: View) = fragment.requestAccountDeletion()

        /** The language row's click, dispatched through ViewClickDispatcher. */
        @JvmStatic
        fun onLanguageClick(fragment: AccountInformationFragment, view: View) = fragment.openCountrySelection()
    }

    /** The account deletion popup's OK button, also dispatched through AccountInformationDialogClickListener. */
    object AccountDeletionDialog {
        /**
         * Exposed as a static method so it can be used as a DialogInterface click handler. It only
         * dismisses, whatever button index is passed.
         */
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
