/*
 * Lets the user change the first and last names held on the stored billing account. The stored
 * names prefill both fields, and the confirm button stays disabled until either field is edited. A
 * click goes through VerificationClickListener and the companion to updateBillingNames. That
 * method validates both fields, patches the billing account with the trimmed names and, on
 * success, stores the returned account in the shared account repository and goes back. A failed
 * request goes to onUnSuccessResponse and the screen stays.
 */
package group.flowbird.mpp.fragments.account.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.clicks.VerificationClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.InvoiceFaoFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.validation.inputLayout.PersonalNameFieldValidator
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.InvoiceFAOFragmentSetter
import kotlinx.coroutines.launch

/**
 * Edits the "for the attention of" first and last names printed on the billing account's invoices.
 */
class InvoiceFAOFragment(
    override val trackScreenNameResId: Int? = null
) : HeaderAbstractFragment() {

    override val headerStringResId: Int = R.string.my_account_payment_section_invoice_settings_fao_item_text

    /**
     * Valid only while the view exists, like the binding it casts.
     */
    private val fragmentBinding get() = binding as InvoiceFaoFragmentBinding

    /**
     * Lazy, so each validator is built on its first validate call, from a confirm click. By then
     * the context and the binding's fields exist.
     */
    private val firstNameValidator by lazy {
        PersonalNameFieldValidator(requireContext(), fragmentBinding.firstNameTextInputField,
            R.string.business_registration_responsible_first_name_missing_error_message, lifecycleScope, true)
    }
    private val lastNameValidator by lazy {
        PersonalNameFieldValidator(requireContext(), fragmentBinding.lastNameTextInputField,
            R.string.business_registration_responsible_last_name_missing_error_message, lifecycleScope, true)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        InvoiceFaoFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(fragmentBinding.toolbar.root)
        InvoiceFAOFragmentSetter().setParams(binding, uiParams)

        with(fragmentBinding) {
            // The stored names are filled in before the listeners, so the prefill enables nothing.
            flowbirdRepository.accountRepository.billingAccount?.data?.let { data ->
                firstNameTextInputField.editText?.setText(data.givenName)
                lastNameTextInputField.editText?.setText(data.familyName)
            }
            // Any edit enables the button, even one that restores the stored text, and nothing
            // disables it again.
            btnComfirm.isEnabled = false
            firstNameTextInputField.editText?.doAfterTextChanged { btnComfirm.isEnabled = true }
            lastNameTextInputField.editText?.doAfterTextChanged { btnComfirm.isEnabled = true }
            btnComfirm.setOnClickListener(VerificationClickListener(this@InvoiceFAOFragment, 5))
        }
    }

    private fun updateBillingNames() {
        // The launched job is handed to manageProgressbarVisibility.
        lifecycleScope.launch {
            // Both fields are validated so both show their errors.
            val firstValid = firstNameValidator.validate()
            // If either field is invalid, the coroutine ends before any request is sent.
            if (!lastNameValidator.validate() || !firstValid) return@launch
            // With no stored billing account, nothing is sent.
            val billingAccount = flowbirdRepository.accountRepository.billingAccount ?: return@launch
            // A field with no text becomes an empty string through orEmpty before it is trimmed.
            // safeApiCall turns the call into Success or Error.
            when (val result = BaseRepository.safeApiCall {
                Rest.patchBillingAccount(
                    billingAccount,
                    fragmentBinding.firstNameTextInputField.editText?.text?.toString().orEmpty().trim(),
                    fragmentBinding.lastNameTextInputField.editText?.text?.toString().orEmpty().trim(),
                )
            }) {
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                is HttpResult.Success -> {
                    // A success with null data keeps the old stored account but still leaves the
                    // screen.
                    result.data?.let { flowbirdRepository.accountRepository.billingAccount = it }
                    activity?.onBackPressed()
                }
            }
        }.manageProgressbarVisibility()
    }

    companion object {
        /** The confirm button's click, dispatched through VerificationClickListener. */
        @JvmStatic
        fun onConfirmClick(fragment: InvoiceFAOFragment, view: View) = fragment.updateBillingNames()
    }
}
