/*
 * Lets the user view and change the email on the cached billing account. The field is filled from
 * the repository's billing account before any listeners are attached. Each edit then re-runs
 * validation and updates the confirm button. Confirming launches a coroutine whose job drives the
 * progress bar: it validates, sends a PATCH through safeApiCall, stores the returned account and
 * leaves the screen.
 */
package group.flowbird.mpp.fragments.account.invoice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.InvoiceEmailFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.InvoiceEmailFragmentSetter
import kotlinx.coroutines.launch

class InvoiceEmailFragment(
    override val trackScreenNameResId: Int? = null
) : HeaderAbstractFragment() {

    /**
     * Casts the base class's binding, so it can only be read once initViewBinding has inflated
     * this layout.
     */
    private val fragmentBinding get() = binding as InvoiceEmailFragmentBinding

    /**
     * Built on first use and then kept, so it stays tied to the field and lifecycle scope that
     * exist when validate is first called.
     */
    private val validator by lazy {
        MailInputLayoutValidator(requireContext(), fragmentBinding.mailTextInputField, lifecycleScope, true)
    }

    override val headerStringResId: Int = R.string.my_account_payment_section_invoice_settings_email_item_text

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return InvoiceEmailFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(fragmentBinding.toolbar.root)
        InvoiceEmailFragmentSetter().setParams(binding, uiParams)

        val binding = fragmentBinding
        val billingAccount = flowbirdRepository.accountRepository.billingAccount

        // The text is set before the watchers below are added, so this prefill does not change the
        // button state.
        billingAccount?.data?.let { data ->
            binding.mailTextInputField.editText?.setText(data.email)
        }

        // Each edit launches a coroutine that sets the button from the full validator result.
        binding.mailTextInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                lifecycleScope.launch {
                    binding.btnComfirm.isEnabled = validator.validate()
                }
            }
        })
        // Starts disabled, so an unedited prefilled email cannot be resubmitted.
        binding.btnComfirm.isEnabled = false

        // A second listener on the same field also sets the button, from a plain non-blank check,
        // and clears any shown error.
        binding.mailTextInputField.editText?.doAfterTextChanged {
            val text = binding.mailTextInputField.editText?.text?.toString()
            binding.btnComfirm.isEnabled = !text.isNullOrBlank()
            binding.mailTextInputField.error = null
        }

        binding.btnComfirm.setOnClickListener {
            startEmailUpdate()
        }
    }

    /**
     * The launched job is handed to manageProgressbarVisibility, which ties the progress bar to
     * the request.
     */
    private fun startEmailUpdate() {
        lifecycleScope.launch {
            updateBillingEmail()
        }.manageProgressbarVisibility()
    }

    /**
     * Validation is repeated here because this method can also be reached through the companion's
     * static entry point.
     */
    suspend fun updateBillingEmail() {
        val valid = validator.validate()
        if (!valid) {
            return
        }

        // With no cached billing account, it returns without a request or any message.
        val billingAccount = flowbirdRepository.accountRepository.billingAccount ?: return
        val newEmail = fragmentBinding.mailTextInputField.editText?.text?.toString()

        when (val result = BaseRepository.safeApiCall {
            Rest.patchBillingAccount(
                billingAccount,
                newEmail.orEmpty()
            )
        }) {
            is HttpResult.Error -> super.onUnSuccessResponse(result.parkeonApiError)
            is HttpResult.Success -> {
                // A success with null data keeps the old cached account, but the screen still
                // closes.
                result.data?.let { flowbirdRepository.accountRepository.billingAccount = it }
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Gives a static hook that starts the same update path as the confirm button's click listener.
     */
    companion object {
        @JvmStatic
        fun onConfirmClicked(fragment: InvoiceEmailFragment, view: View) = fragment.startEmailUpdate()
    }
}
