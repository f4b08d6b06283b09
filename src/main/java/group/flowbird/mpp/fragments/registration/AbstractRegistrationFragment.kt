/*
 * Serves as the shared base for registration screens, which supply their own email field, phone
 * field, consent block, scroll view and finish button through the abstract properties.
 * onViewCreated runs initViews first, then builds the field validator, then subscribes to
 * view-model flows: document URLs and the created customer for private registrations, and
 * duplicate email or phone results for whichever fields exist. Text watchers and checkbox
 * callbacks all go through updateFinishButtonAvailability, so the button's enabled state always
 * follows isFinishButtonAvailable. A subclass implements onFinishButtonClicked and can use
 * validateCredentialsAndActionsInvoke, which validates, copies the form into viewModel.newCustomer
 * and then runs the caller's action. Typed email and phone text is saved under class-specific keys
 * and restored during initViews.
 */
package group.flowbird.mpp.fragments.registration

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.legal.DppActivity
import group.flowbird.mpp.databinding.EulaLayoutBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.VerificationCodeFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.listeners.ChangeViewStateListener
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.UserTypeCategory
import group.flowbird.mpp.threatmetrix.ThreatMetrixProvider
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.fieldsValidator.BaseRegistrationFieldValidator
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import group.flowbird.mpp.views.viewFields.StatePickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Registered as the change listener of the EULA checkbox and, when shown, the DPP checkbox, so
 * that ticking either one re-evaluates the finish button.
 */
abstract class AbstractRegistrationFragment : BaseRegistrationFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Reading this before onViewCreated has assigned it throws
     * UninitializedPropertyAccessException. That covers the country picker result, validate,
     * requestFocusToFirstErrorField and updateNewCustomer.
     */
    protected lateinit var registrationValidator: BaseRegistrationFieldValidator

    /**
     * A null view means the subclass has no such field. Every use below is skipped through a safe
     * call, and no duplicate-value observer is registered for it.
     */
    abstract val mailTextInputField: TextInputLayout?
    abstract val phoneSelectionInputField: PhoneTextInputLayout?
    abstract val eulaLayoutBinding: EulaLayoutBinding?
    abstract val rootScrollView: ScrollView?
    abstract val floatingButton: Button
    /**
     * The key is built from the runtime subclass name, so a subclass named X stores its email
     * under "X_key_email". Restoring therefore only matches state saved by the same subclass.
     */
    private val emailKey: String by lazy { "${javaClass.simpleName}_key_email" }
    private val countryKey: String by lazy { "${javaClass.simpleName}_key_country" }
    private val phoneKey: String by lazy { "${javaClass.simpleName}_key_phone" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // registrationValidator is assigned inside this block (a subclass that hides fields later
        // builds it again). Anything that reads it needs onViewCreated to have run while attached.
        activity?.let { currentActivity ->

            initViews(savedInstanceState)

            registrationValidator = initValidator(currentActivity)

            // Runs before any observer is attached, so a creation flag left over from an earlier
            // view starts out cleared.
            viewModel.resetCreatingAccount()
            // The subscriptions below are made once per view. Each one is tied to
            // viewLifecycleOwner, so it stops when the view is destroyed.
            if (isPrivateRegistration) {
                viewModel.termsAndConditionResult.onEach {
                    // A null or empty URL from the server falls back to the translated default, so
                    // a document is always attempted.
                    val eulaUrl = if (!it.isNullOrEmpty()) it else getTranslatedString(R.string.general_optional_tnc_url)
                    openEulaUrl(eulaUrl)
                }.observeInLifecycle(viewLifecycleOwner)

                viewModel.personalDataPolicyResult.onEach {
                    val dppUrl = if (!it.isNullOrEmpty()) it else getTranslatedString(R.string.general_optional_gdpr_url)
                    openDppUrl(dppUrl)
                }.observeInLifecycle(viewLifecycleOwner)

                viewModel.customerModelResult.onEach { customer ->
                    if (uiParams.isLanguageSelectionFeatureEnabled == true) {
                        // A null feature flag counts as disabled. The language only changes when
                        // the flag is exactly true.
                        ApplicationParkeon.setLanguage(context, customer.person.language)
                    }

                    customer.mpp?.let {
                        // A null opt-in counts as not accepted, so no event is tracked for it.
                        if (it.isAcceptOffersEmail == true) {
                            // Track Email subscription enable accepted by user
                            trackEvent(
                                getString(R.string.firebase_analytics_categpry_user),
                                getString(R.string.firebase_analytics_action_enable_email_subscription)
                            )
                        }
                    }

                    if (customer.customerCategory == CustomerCategory.BUSINESS) {
                        // Company size is tracked only for business customers whose organization
                        // and size are both non-null.
                        customer.organization?.size?.let {
                            val bundle = bundleOf(
                                getString(R.string.firebase_analytics_param_category) to getString(R.string.firebase_analytics_categpry_user),
                                getString(R.string.firebase_analytics_param_company_size) to it
                            )
                            trackEvent(getString(R.string.firebase_analytics_action_select_company_size), bundle)
                        }
                    }

                    // Analytics run first, and then the shared success handling, which a subclass
                    // may override.
                    onCustomerSuccessCreated(customer)
                }.observeInLifecycle(viewLifecycleOwner)
            }

            // Whether the field exists is checked once, at view creation. Setting the field later
            // will not add this observer.
            if (phoneSelectionInputField != null) {
                viewModel.isDuplicatePhoneResult().onEach {
                    // A false emission changes nothing. An error already shown is only cleared by
                    // the field's text watcher on the next edit.
                    if (it) {
                        displayDuplicatePhone()
                    }
                }.observeInLifecycle(viewLifecycleOwner)
            }

            if (mailTextInputField != null) {
                viewModel.isDuplicateEmailResult().onEach {
                    if (it) {
                        displayEmailUsed()
                    }
                }.observeInLifecycle(viewLifecycleOwner)
            }
        }
    }

    /**
     * Called once per onViewCreated. Subclasses override it to add their own fields. The default
     * validator covers only the email and phone fields and gets the fragment's lifecycleScope.
     */
    protected open fun initValidator(context: Context): BaseRegistrationFieldValidator =
        BaseRegistrationFieldValidator(
            context,
            mailTextInputField.takeIfAvailable(),
            phoneSelectionInputField.takeIfAvailable(),
            lifecycleScope,
            null
        )

    /**
     * True for every subclass except BusinessCustomerFromRegisterFragment. That fragment therefore
     * gets no document or customer-creation observers here.
     */
    private val isPrivateRegistration: Boolean
        get() = this !is BusinessCustomerFromRegisterFragment

    // Keeps the focused field clear of the floating button when the layout changes
    private val adjustPanLayoutListener = object : View.OnLayoutChangeListener {
        // Called on every layout pass of rootScrollView, for example when the keyboard resizes the
        // window. It is added in initViews and removed in onDestroyView.
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // A layout pass can still arrive after detach. Without an activity there is no focus
            // to inspect.
            val currentActivity = activity ?: return
            // The check waits until the fragment is resumed, so it never scrolls a paused screen.
            lifecycleScope.launchWhenResumed {
                val focusedView = currentActivity.currentFocus ?: return@launchWhenResumed
                if (focusedView.overlapsBelow(floatingButton)) {
                    // Scrolls by one field height per layout pass, not by the exact overlap.
                    rootScrollView?.smoothScrollBy(0, focusedView.height)
                }
            }
        }
    }

    /**
     * Compares only vertical screen positions. It is true when the anchor's top lies above this
     * view's bottom. Example: anchor top 1800, view top 1750 with height 100 gives a bottom of
     * 1850, which is greater than 1800, so true. A view lying entirely below the anchor is also
     * true.
     */
    private fun View.overlapsBelow(anchor: View): Boolean {
        val location = IntArray(2)
        val thisPosition = IntArray(2)
        measure(0, 0)
        anchor.getLocationOnScreen(location)
        getLocationOnScreen(thisPosition)
        val compareHeight = location[1] < thisPosition[1] + (this.height)
        return compareHeight
    }

    /**
     * Reports the duplicate as a non-fatal analytics exception, then shows the error on the phone
     * field. The field's text watcher clears the error on the next edit.
     */
    protected fun displayDuplicatePhone() {
        val app = activity?.applicationContext as ApplicationParkeon?
        if (app != null) {
            app.sendGAException(getString(R.string.stats_exception_phone_number_already_registered), false)
        }
        phoneSelectionInputField?.error = getTranslatedString(R.string.authent_create_account_step_one_unavailable_phone_message_text)
    }

    /**
     * Same pattern as the phone case, applied to the email field and its own message.
     */
    protected fun displayEmailUsed() {
        val app = activity?.applicationContext as ApplicationParkeon?
        if (app != null) {
            app.sendGAException(getString(R.string.stats_exception_login_already_exists), false)
        }
        mailTextInputField?.error = getTranslatedString(R.string.authent_create_account_step_one_unavailable_email_message_text)
    }

    protected fun TextInputLayout.initStatePicker() {
        val statePicker = this
        // Precondition: the layout's edit text must be a StatePickInputEditText, or the cast
        // throws. The picker is shown only when personal-info registration is enabled and that
        // edit text reports available states.
        val isVisible = uiParams.isRegistrationPersonalInfoEnabled == true && (statePicker.editText as StatePickInputEditText).isStatesAvailable
        statePicker.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Subclasses must call super, because this installs the listeners, the restored text and the
     * initial button state. The text watchers are added before saved text is restored, so the
     * restore also clears errors and refreshes the button.
     */
    @CallSuper
    protected open fun initViews(savedInstanceState: Bundle?) {
        rootScrollView?.addOnLayoutChangeListener(adjustPanLayoutListener)

        // Any edit clears the duplicate or validation error on the field and re-checks the finish
        // button.
        mailTextInputField?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                mailTextInputField?.error = null
                updateFinishButtonAvailability()
            }
        })

        phoneSelectionInputField?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                phoneSelectionInputField?.error = null
                updateFinishButtonAvailability()
            }
        })

        applyEulaLink()
        applyDppLink()

        val changeViewStateListener = ChangeViewStateListener(floatingButton)

        // Only a flag of exactly true keeps the email field visible. The field stays in the
        // layout, merely gone.
        if (uiParams.isEmailVisibilityEnabled != true) {
            mailTextInputField?.visibility = View.GONE
        }

        if (savedInstanceState != null) {
            // setText here fires the watchers installed above. Missing keys return null and leave
            // the fields untouched.
            savedInstanceState.getString(emailKey, null)?.let { mailTextInputField?.editText?.setText(it) }
            savedInstanceState.getString(phoneKey, null)?.let { phoneSelectionInputField?.editText?.setText(it) }
        }

        eulaLayoutBinding?.run {
            eulaCheckbox.setOnCheckedChangeListener(this@AbstractRegistrationFragment)

            // If the deployment country is unknown, the DPP row is hidden. isFinishButtonAvailable
            // then treats the hidden DPP row as accepted.
            val showDpp = TrademarkSingleton.getDeploymentCountry(viewModel.countryCode)?.dataPrivacyActive ?: false
            if (showDpp) {
                dppCheckbox.setOnCheckedChangeListener(this@AbstractRegistrationFragment)
            }
            dppCheckboxLayout.visibility = if (showDpp) View.VISIBLE else View.GONE

            // The newsletter box shows only when the newsletter and opt-in flags are both true and
            // push setup is not on. Example: newsletter true, opt-in true, push null gives
            // visible; push true hides it, and the notification row shows instead.
            // updateNewCustomer makes the same either-or choice.
            emailSubscriptionCheckbox.visibility = if (uiParams.isRegistrationMarketingNewsletterEnabled != true || uiParams.isOptInSubscriptionEnabled != true || uiParams.isPushSetupDuringRegiFeature == true) View.GONE else View.VISIBLE
            turnOnNotificationLayout.visibility = if (uiParams.isPushSetupDuringRegiFeature == true) View.VISIBLE else View.GONE
            if (uiParams.isPushSetupDuringRegiFeature == true) {
                // The whole row toggles the checkbox. That checkbox has no change listener here,
                // so it does not affect the finish button.
                notificationClick.setOnClickListener {
                    turnOnNotificationCheckbox.isChecked = !turnOnNotificationCheckbox.isChecked
                }
            }

            userTypePreferencesContainer.visibility = if (uiParams.isParkingPreferencesEnabled != true) View.GONE else View.VISIBLE
            if (userTypePreferencesContainer.visibility == View.VISIBLE) {
                // The tap is handled by the companion function, which just flips the resident
                // checkbox.
                userPreferencesClick.setOnClickListener { onResidentPreferencesClicked(this, it) }
            }

            tvUseOfData.applyTextColor(uiParams.black50)
            tvUseOfData.text = useOfDataText
        }

        phoneSelectionInputField?.apply {
            if (uiParams.isPhoneNumberVisibilityEnabled == true) {
                // Uses the country already chosen in the view model, and otherwise the favourite
                // country from the account repository.
                regionCode = viewModel.countryCode ?: ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
                setStartIconOnClickListener {
                    activity?.let { currentActivity ->
                        val countryActivityIntent = CountrySelectionActivity.getIntent(currentActivity, isFromRegistration = true)
                        // The picked country comes back through countrySelectionLauncher, which
                        // updates the region and the validator.
                        countrySelectionLauncher.launch(countryActivityIntent)
                    }
                }
            } else {
                this.visibility = View.GONE
            }
        }

        floatingButton.run {
            applyColorOnButton(uiParams.primary100)
            setOnClickListener { onFinishButtonClicked() }
            text = getTranslatedString(R.string.general_terminer)
        }

        // Sets the initial enabled state after all consent visibility has been decided, because
        // hidden consents count as accepted.
        updateFinishButtonAvailability()
    }

    private fun openEulaUrl(eulaUrl: String) {
        // Precondition: the host activity must be an AbstractActivity. The redirect is tracked
        // only when the document actually opened. A successful return is handled by eulaLauncher.
        if (ParkeonUtils.openDocumentUrl(requireActivity() as AbstractActivity, eulaUrl, launcher = eulaLauncher)) {
            trackEvent(
                getString(R.string.stats_category_feature),
                getString(R.string.stats_action_redirect),
                getString(R.string.stats_label_gcu_reading_at_signup)
            )
        }
    }

    private fun openDppUrl(dppUrl: String) {
        // Opens the document in DppActivity. A successful return is handled by dppLauncher, and no
        // analytics event is sent.
        ParkeonUtils.openDocumentUrl(requireActivity() as AbstractActivity, dppUrl, DppActivity::class.java, dppLauncher)
    }

    private fun applyDppLink() {
        eulaLayoutBinding?.dppTextView?.let {
            val textBefore = getTranslatedString(R.string.authent_create_account_data_privacy_policy_field_first_label)
            val linkText = getTranslatedString(R.string.authent_create_account_data_privacy_policy_field_second_label)
            // The lambda reads the URL from the view model when the link is used, not when the
            // span is built.
            ParkeonUtils.makeSpannableStringLink(it, textBefore, linkText, uiParams.textActionColor) { viewModel.personalDataPolicyUrl }
        }
    }

    private fun applyEulaLink() {
        eulaLayoutBinding?.eulaTextView?.let {
            // Unlike the DPP label, a space is appended here to separate the plain text from the
            // link text.
            val textBefore = "${getTranslatedString(R.string.authent_create_account_step_six_terms_acceptation_field_first_label)} "
            val linkText = getTranslatedString(R.string.authent_create_account_step_six_terms_acceptation_field_second_label)
            ParkeonUtils.makeSpannableStringLink(it, textBefore, linkText, uiParams.textActionColor) { viewModel.termAndConditionsUrl }
        }
    }

    /**
     * Does nothing without a context. Otherwise it rebuilds both links and re-reads every
     * translated label on the consent block, button and phone hint.
     */
    protected open fun updateLocalization(localizedContext: Context?) {
        localizedContext ?: return
        applyEulaLink()
        applyDppLink()
        eulaLayoutBinding?.run {
            turnOnNotificationTitle.text = getTranslatedString(R.string.register_account_turn_on_notification_button_label)
            turnOnNotificationTitle2.text = getTranslatedString(R.string.register_account_turn_on_notification_description_button_label)
            residentPreferencesTitle.text = getTranslatedString(R.string.parking_user_type_preferences_resident_label)
            residentPreferencesDescription.text = getTranslatedString(R.string.parking_user_type_preferences_resident_text)

            tvUseOfData.text = useOfDataText
        }
        floatingButton.text = getTranslatedString(R.string.general_terminer)
        phoneSelectionInputField?.setHint(getTranslatedString(R.string.my_account_informations_phone_field_label))
    }

    private val useOfDataText: String
        get() {
            // The three business registration types get the business wording. Every other type,
            // including a null one, gets the private wording.
            val useOfDataTextResId = when (viewModel.registerType) {
                RegistrationViewModel.RegistrationType.BUSINESS_REGISTRATION,
                RegistrationViewModel.RegistrationType.FB_BUSINESS_REGISTRATION,
                RegistrationViewModel.RegistrationType.GOOGLE_BUSINESS_REGISTRATION -> R.string.registration_business_use_of_data_text
                else -> R.string.registration_private_use_of_data_text
            }
            return getTranslatedString(useOfDataTextResId)
        }

    protected open val customEmptyPhoneErrorResId: Int =
        R.string.registration_company_contact_number_edit_empty_phone_message_text

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed. A cancelled or failed pick is ignored.
     */
    private val countrySelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        lifecycleScope.launch {
            // Precondition: the result must carry a CountryHolder under this key. Missing data or
            // another type makes the cast throw.
            val bundle = result.data?.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key") as CountryHolder
            val countryCode = bundle.isoLocale
            viewModel.countryCode = countryCode
            viewModel.countryCode?.let { phoneSelectionInputField?.regionCode = it }
            // The region code is updated first, so the validator re-parses the phone against the
            // newly chosen country.
            registrationValidator.updateCountryCode()
        }
    }

    private val eulaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        // In two-step mode the consent block belongs to the second-step fragment, so the first
        // PrivateSecondStepRegistrationFragment in the parent manager is ticked. Otherwise the
        // local checkbox is ticked. Checking it fires onCheckedChanged and refreshes the button.
        if (uiParams.isRegistrationTwoStepsEnabled == true) {
            val checkbox = parentFragmentManager.fragments
                .mapNotNull { it as? PrivateSecondStepRegistrationFragment }
                .firstOrNull()?.eulaLayoutBinding?.eulaCheckbox
            checkbox?.isChecked = true
        } else {
            eulaLayoutBinding?.eulaCheckbox?.isChecked = true
        }
    }

    private val dppLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        // Mirrors eulaLauncher, but for the DPP checkbox, with the same two-step lookup.
        if (uiParams.isRegistrationTwoStepsEnabled == true) {
            val checkbox = parentFragmentManager.fragments
                .mapNotNull { it as? PrivateSecondStepRegistrationFragment }
                .firstOrNull()?.eulaLayoutBinding?.dppCheckbox
            checkbox?.isChecked = true
        } else {
            eulaLayoutBinding?.dppCheckbox?.isChecked = true
        }
    }

    protected open fun isFinishButtonAvailable(): Boolean {
        // Consents that are not shown do not block the finish button
        return eulaLayoutBinding?.takeIf { it.root.isVisible }?.run {
            val isAccepted = eulaCheckbox.isChecked
            val isPersonalDataPrivacyPolicyAccepted = dppCheckboxLayout.visibility == View.GONE || dppCheckbox.isChecked
            val isFinishEnabled = isAccepted && isPersonalDataPrivacyPolicyAccepted
            return@run isFinishEnabled
        } ?: true
    }

    /**
     * Basic auth is set before the request is made. The created customer arrives later through
     * customerModelResult and then onCustomerSuccessCreated.
     */
    open fun performCreateCustomerRequest() {
        setBasicAuthString()
        viewModel.createEmailCustomer()
    }

    protected open fun onCustomerSuccessCreated(customer: CustomerModel) {
        // A business category tracks the business finish event. Every other category, including
        // null, tracks the private one.
        when (customer.category) {
            CustomerCategory.BUSINESS -> trackEvent(getString(R.string.analytics_tag_registration_business_finish), null)
            else -> trackEvent(getString(R.string.analytics_tag_registration_private_finish), null)
        }

        // Removes any focus listeners from both fields before the screen moves on.
        mailTextInputField?.editText?.onFocusChangeListener = null
        phoneSelectionInputField?.editText?.onFocusChangeListener = null

        // The new customer becomes the current account, and the password typed during registration
        // is then copied onto it.
        flowbirdRepository.accountRepository.currentCustomer = customer
        flowbirdRepository.accountRepository.currentCustomer?.let { acceptedCustomer ->
            viewModel.newCustomer?.password?.let {
                acceptedCustomer.updatePassword(it)
            }

            context?.let {
                // The saved login is the email when email is visible, otherwise the phone number.
                // The phone region is stored in preferences under a key that ends with this user
                // name.
                val userName = if (uiParams.isEmailVisibilityEnabled == true) viewModel.newCustomer?.email else viewModel.newCustomer?.phone
                userName?.let { credentialsKeeper.saveLogin(it) }

                it.getParkeonSharedPreference().edit {
                    putString("com.parkeon-mpp.androidapp.phone_code$userName", phoneSelectionInputField?.regionCode)
                }
            }

            // With a known country, or inside ManualRegistrationActivity, a JWT is fetched if
            // needed. Otherwise a sign-in notification is posted with the customer.
            viewModel.country?.let {
                getJwtIfNeeded(acceptedCustomer)
            } ?: run {
                when (activity) {
                    is ManualRegistrationActivity -> {
                        getJwtIfNeeded(acceptedCustomer)
                    }

                    else -> {
                        NotificationCenter.notify(NotificationCenter.ON_SIGN_IN, acceptedCustomer)
                    }
                }
            }
        }
    }

    /**
     * By default this delegates to BaseRegistrationFragment's generic error handling. Subclasses
     * can override it to map errors onto specific fields.
     */
    protected open fun onUndefinedCustomerCreateUnSuccessResponseMessage(parkeonApiError: ParkeonApiError) {
        super.onUnSuccessResponse(parkeonApiError)
    }

    protected fun updateFinishButtonAvailability() {
        // This is the single place that sets the button's enabled state. Watchers, checkbox
        // callbacks and initViews all route through it.
        floatingButton.isEnabled = isFinishButtonAvailable()
    }

    /**
     * Does nothing when detached. Otherwise it writes the value under "login_type" with an
     * asynchronous apply.
     */
    protected fun saveLoginType(type: String) {
        activity?.let { activity ->
            val editor = activity.getParkeonSharedPreference()?.edit()
            editor?.putString("login_type", type)
            editor?.apply()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateFinishButtonAvailability()
    }

    /**
     * Stores the raw field text, including an empty string, under the per-subclass keys that
     * initViews reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mailTextInputField?.editText?.text?.let { outState.putString(emailKey, it.toString()) }
        phoneSelectionInputField?.editText?.text?.let { outState.putString(phoneKey, it.toString()) }
    }

    override fun onDestroyView() {
        // Removed before super tears the view down, so the layout listener is not left attached to
        // a destroyed scroll view.
        rootScrollView?.removeOnLayoutChangeListener(adjustPanLayoutListener)
        super.onDestroyView()
    }

    protected abstract fun onFinishButtonClicked()

    /**
     * Subclasses can override this to add their own checks on top of the shared validator.
     */
    protected open suspend fun validate(): Boolean {
        return registrationValidator.validate()
    }

    protected fun verifyPhone() {
        // Does nothing when the new customer has no telephone. Precondition: the host activity
        // must be an AbstractActivity.
        viewModel.newCustomer?.person?.telephone?.let {
            with(activity as AbstractActivity) {
                val identifier = Pair("identifier", it)
                val code = Pair("code", 102)
                // The registration type is "business" only when the new customer has an
                // organization. Otherwise it is passed as null.
                val registrationType: Pair<String, String?> = if (this@AbstractRegistrationFragment.viewModel.newCustomer?.organization != null) {
                    Pair("registration_type", "business")
                } else {
                    Pair("registration_type", null)
                }

                val fragmentName = VerificationCodeFragment::class.java.canonicalName
                goToFragment(fragmentName, bundleOf(identifier, code, registrationType), false)
            }
        }
    }

    protected fun requestFocusToFirstErrorField() {
        registrationValidator.requestFocusToFirstErrorField()
    }

    /**
     * On success updateNewCustomer runs first, so the action sees the form values. On failure the
     * first invalid field gets focus before the optional callback runs.
     */
    protected suspend fun validateCredentialsAndActionsInvoke(
        successAction: () -> Unit,
        onUnvalidatedAction: (() -> Unit)? = null
    ) {
        if (validate()) {
            updateNewCustomer()
            successAction.invoke()
        } else {
            requestFocusToFirstErrorField()
            onUnvalidatedAction?.invoke()
        }
    }

    protected fun userProfiling() {
        // Profiling runs only when MigrationUtils reports it active for the selected country and
        // the customer category. A null country falls back to a fixed code.
        if (MigrationUtils.isFraudProfilingActive(
                flowbirdRepository.accountRepository.selectedCountryCode,
                viewModel.newCustomer?.customerCategory
            )
        ) {
            val locale = flowbirdRepository.accountRepository.selectedCountryCode ?: "NL"

            ThreatMetrixProvider(activity as AbstractActivity, null, locale).doProfiling()
        }
    }

    /**
     * super runs first. The fragment's own fields are then layered on top. Precondition:
     * viewModel.newCustomer must be set, or the !! throws.
     */
    override fun updateNewCustomer() {
        super.updateNewCustomer()
        val context = context ?: return

        viewModel.newCustomer!!.also { customer ->
            (mailTextInputField?.editText?.text ?: viewModel.socialModel?.email)?.let {
                customer.updateEmail(it.toString())
            }

            if (uiParams.isPhoneNumberVisibilityEnabled == true) {
                // Uses the number the validator parsed, converted to the server format. The same
                // value also becomes the reminder phone.
                registrationValidator.phoneNumber?.let {
                    customer.updatePhone(it.toServerFormatString(context))
                    customer.updatePhoneReminder(customer.phone)
                }
            }

            // Resident default preferences
            eulaLayoutBinding?.apply {
                if (uiParams.isParkingPreferencesEnabled == true) {
                    // A ticked resident box stores the resident category. An unticked box clears
                    // it to null.
                    customer.updateDefaultUserTypeCategory(if (residentPreferencesCheckbox.isChecked) UserTypeCategory.RESIDENT.category else null)
                }

                // Matches the visibility rule in initViews. Push setup stores the reminder-push
                // choice, and otherwise the newsletter choice is stored.
                if (uiParams.isPushSetupDuringRegiFeature == true) {
                    customer.mpp?.setReminderPush(turnOnNotificationCheckbox.isChecked)
                } else {
                    customer.mpp?.setAcceptOffersEmail(emailSubscriptionCheckbox.isChecked)
                }
            }

            // Without a selected country, no policy references are added to the customer.
            viewModel.country?.let {
                customer.addEULAAndPDPPolicy(it.termAndConditions, it.personalDataPolicy)
            }
        }
    }

    companion object {
        /** The resident preferences row's click, dispatched through ViewDispatchClickListener: the checkbox toggles. */
        @JvmStatic
        fun onResidentPreferencesClicked(binding: EulaLayoutBinding, view: View) = with(binding) {
            residentPreferencesCheckbox.isChecked = !residentPreferencesCheckbox.isChecked
        }
    }
}
