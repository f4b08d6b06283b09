package group.flowbird.mpp.fragments.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.databinding.MyPersonalDataAddressLayoutBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.validation.fieldsValidator.BillingAddressStepFieldValidator
import group.flowbird.mpp.viewModel.account.AccountInformationViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BaseAddressFragmentSetter
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Form for one postal address of the current customer. Subclasses fill the fields from the address
 * they edit (setupAddressData) and write the entered values back (updateCustomer); this base shows
 * the fields that fit the country, looks up the street from the postal code where the country
 * offers it, keeps the save button state and sends the updated customer.
 */
abstract class BaseAddressFragment : AbstractAddressFragment() {

    /** Country of the address being edited, as an ISO code. */
    var baseAddressCountryCode: String? = null

    /** State of the address, for countries that have states. */
    var baseAddressRegionState: States? = null

    /** Shown on the postal code field when it is left empty at save. */
    protected open val emptyZipFieldErrorMessageID: Int =
        R.string.account_setup_billing_address_postal_code_error_label_text

    /** Country used when the address has none. */
    protected open var favoriteCountry: String =
        ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)

    private val addressViewModel: AccountInformationViewModel by viewModels { viewModelFactory }

    private val countryPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCountryPickerResult)

    @get:JvmName("getAddressLayoutBinding")
    protected val binding: MyPersonalDataAddressLayoutBinding
        get() = getBinding() as MyPersonalDataAddressLayoutBinding

    protected val addressBinding: MyPersonalDataAddressLayoutBinding
        get() = binding

    override val addressTextInput: MTextInputLayout
        get() = binding.tiAddress
    override val cityTextInput: MTextInputLayout
        get() = binding.tiCity
    override val houseTextInput: MTextInputLayout
        get() = binding.tiHouse

    /** Dutch postal codes have their own field; every other country uses the plain one. */
    override val zipCodeTextInput: MTextInputLayout
        get() = if (isDutchAddress()) binding.tiZipCodeNL else binding.tiZipCode

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        MyPersonalDataAddressLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(binding.toolbar.root)
        BaseAddressFragmentSetter().setParams(binding, uiParams)

        // Opened from an address verification failure: say why the address must be replaced.
        if (arguments?.getBoolean(ARG_SHOW_REPLACE_ADDRESS, false) == true) {
            binding.addressSubTitleBannerView.root.visibility = View.VISIBLE
            binding.addressSubTitleBannerView.invoiceBannerSettingsBody.text =
                getTranslatedString(R.string.payment_avs_address_mismatch_popup_text)
        }

        // The country is picked from the list, not typed.
        binding.tiCountry.editText?.apply {
            keyListener = null
            isFocusable = false
            setOnClickListener { activity?.let { countryPickerLauncher.launch(CountrySelectionActivity.getIntent(it)) } }
        }

        initUpdateButton()
        setupAddressData()

        val customer = flowbirdRepository.accountRepository.currentCustomer
        validator = BillingAddressStepFieldValidator(
            context, zipCodeTextInput, binding.tiHouse, binding.tiAddress, binding.tiCity, binding.tiCountry,
            lifecycleScope, uiParams.defaultFavouriteCountry,
            customer?.customerCategory == CustomerCategory.BUSINESS,
            customer?.isAddressAutoCompleteActive == true
        )
        initEditableFieldsByCountry(baseAddressCountryCode)
        observePostCode()

        listOf(binding.tiHouse, binding.tiAddress, binding.tiZipCode, binding.tiZipCodeNL, binding.tiCity)
            .forEach { field ->
                field.editText?.doAfterTextChanged {
                    field.error = null
                    lifecycleScope.launch { updateButtonBottomState() }
                }
            }
        lifecycleScope.launch { updateButtonBottomState() }
    }

    protected open fun initUpdateButton() {
        binding.button.root.text = getTranslatedString(R.string.general_update)
        binding.button.root.setOnClickListener(AddressViewClickListener(this, 0))
    }

    /**
     * Shows the fields that fit baseAddressCountryCode and its state. Subclasses fill the fields
     * first, then call this.
     */
    protected open fun setupAddressData() {
        val countryCode = baseAddressCountryCode ?: favoriteCountry.also { baseAddressCountryCode = it }
        if (binding.tiCountry.editText?.text.isNullOrEmpty()) {
            binding.tiCountry.editText?.setText(Locale("", countryCode).displayCountry)
        }
        showFieldsForCountry(countryCode)
    }

    private fun showFieldsForCountry(countryCode: String) {
        binding.tiZipCodeNL.isVisible = isDutchAddress()
        binding.tiZipCode.isVisible = !isDutchAddress()
        binding.pickStateInput.countryCode = countryCode
        binding.tiState.isVisible = binding.pickStateInput.isStatesAvailable
        baseAddressRegionState?.let { binding.pickStateInput.selectedValue = it }
    }

    private fun onCountryPickerResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val country = result.data?.getSerializableExtra(COUNTRY_EXTRA) as? CountryHolder ?: return
        binding.tiCountry.editText?.setText(country.name)
        baseAddressCountryCode = country.isoLocale
        baseAddressRegionState = null
        showFieldsForCountry(country.isoLocale)
        initEditableFieldsByCountry(country.isoLocale)
        lifecycleScope.launch { updateButtonBottomState() }
    }

    /** Fills street and city from the postal code lookup, for countries that offer it. */
    override fun getPostCode() {
        val countryCode = baseAddressCountryCode ?: return
        if (TrademarkSingleton.getDeploymentCountry(countryCode)?.addressAutoCompleteActive != true) return
        val zipCode = zipCodeTextInput.editText?.text?.toString()
        val houseNumber = binding.tiHouse.editText?.text?.toString()
        if (zipCode.isNullOrBlank() || houseNumber.isNullOrBlank()) return
        lifecycleScope.launch { addressViewModel.getPostCode(countryCode, zipCode, houseNumber) }
    }

    private fun observePostCode() {
        addressViewModel.postCode.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> result.data?.let {
                    binding.tiAddress.editText?.setText(it.streetName)
                    binding.tiCity.editText?.setText(it.city)
                    binding.tiHouse.error = null
                    setEditableFieldsForPostCode(false)
                }
                is HttpResult.Error -> {
                    binding.tiHouse.error =
                        getTranslatedString(R.string.account_setup_billing_address_postcode_error_body_text)
                    setEditableFieldsForPostCode(true)
                }
            }
        }
    }

    /** Save is possible once every shown field is filled in. */
    protected open suspend fun updateButtonBottomState() {
        binding.button.root.isEnabled = areFieldsNotBlank()
    }

    protected fun areFieldsNotBlank(): Boolean =
        listOf(binding.tiHouse, binding.tiAddress, zipCodeTextInput, binding.tiCity, binding.tiCountry)
            .mapNotNull { it.takeIfAvailable() }
            .all { !it.editText?.text.isNullOrBlank() }

    /** The field, or null when it is hidden and so plays no part in the address. */
    protected fun <T : View> T.takeIfAvailable(): T? = takeIf { it.isVisible }

    @JvmName("takeFieldIfAvailable")
    protected fun <T : View> takeIfAvailable(field: T): T? = field.takeIfAvailable()

    /** The text with its first letter in upper case, for titles. */
    protected fun String.firstCap(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

    private fun isDutchAddress() = baseAddressCountryCode.equals("NL", ignoreCase = true)

    private fun onSaveClick() {
        if (zipCodeTextInput.editText?.text.isNullOrBlank()) {
            zipCodeTextInput.error = getTranslatedString(emptyZipFieldErrorMessageID)
            return
        }
        updateCustomer(flowbirdRepository.accountRepository.currentCustomer)
    }

    /**
     * Sends the customer that the subclass filled from the fields. On success it becomes the
     * current customer and the screen closes; on failure onUpdateCustomerRequestError undoes the
     * subclass's changes.
     */
    protected open fun updateCustomer(customer: CustomerModel?) {
        customer ?: return
        binding.button.root.isEnabled = false
        val job = lifecycleScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.updateEmailCustomer(customer) }) {
                is HttpResult.Success -> {
                    result.data?.let { flowbirdRepository.accountRepository.currentCustomer = it }
                    IosStyleSnackBar.showSnackBar(
                        activity,
                        uiParams,
                        getTranslatedString(R.string.account_information_save_success)
                    ) { activity?.onBackPressed() }
                }
                is HttpResult.Error -> {
                    onUpdateCustomerRequestError()
                    updateButtonBottomState()
                    onUserErrorResponse(result.parkeonApiError)
                }
            }
        }
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    protected open fun onUpdateCustomerRequestError() {}

    object SaveClickHandler {
        @JvmStatic
        fun onSaveClick(fragment: BaseAddressFragment, view: View) = fragment.onSaveClick()
    }

    companion object {
        private const val ARG_SHOW_REPLACE_ADDRESS = "show_replace_address"
        private const val COUNTRY_EXTRA = "com.parkeon-mpp.androidapp.country_label_bundle_key"

        @JvmStatic
        fun createArguments(showReplaceAddress: Boolean): Bundle =
            bundleOf(ARG_SHOW_REPLACE_ADDRESS to showReplaceAddress)
    }
}
