/*
 * Shows the customer's direct debit status and drives its setup through a chain of view-model
 * calls. On view creation it observes the view model and requests payment methods, and the last
 * direct debit entry picks one of three views: the bound account, the after-invoice notice, or a
 * save button. Pressing save fetches the legal entity, which is kept in the account repository,
 * and then its PSP reference. The provider that comes back is combined with the stored entity into
 * a validation request. A finished validation opens the thank-you screen on the GAS screen type
 * and goes back otherwise, while errors go to the base class handler.
 */
package group.flowbird.mpp.fragments.directDebit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import app.launch.LaunchHelper

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ThankYouPrivateActivity
import group.flowbird.mpp.fragments.thank_you.ThankYouDirectDebitValidationFragment
import group.flowbird.mpp.model.models.PaymentMethodData
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.getIpAddress
import group.flowbird.mpp.viewModel.directDebit.AddDirectDebitViewModel

class DirectDebitValidationFragment(override val trackScreenNameResId: Int? = null) :
    BaseFleetPaymentFragment() {

    /**
     * Scoped to this fragment and built through the inherited viewModelFactory.
     */
    private val viewModel: AddDirectDebitViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so LiveData removes them when the view is
        // destroyed.
        observeViewModel()
        viewModel.getPaymentMethods(true)
    }

    private fun setupSaveButton() {
        binding.btnSave.root.let {
            it.text = getTranslatedString(
                stringResID = R.string.account_setup_by_sales_payment_method_bank_transfer_button_text
            )
            it.isVisible = true
            // Starts the chain legal entity, then PSP reference, then provider, then IBAN
            // validation.
            it.setOnClickListener { viewModel.getLegalEntity() }
        }
        with(binding.dividerView) {
            isVisible=false
        }
    }

    private fun bindPaymentMethod(paymentMethodModel: PaymentMethodModel) {
        binding.paymentMethodView.run {
            this.root.isVisible = true
            cardLabel.text =
                getTranslatedString(stringResID = PaymentMethodType.DIRECT_DEBIT.displayNameId)
            iconType.setImageResource(PaymentMethodType.DIRECT_DEBIT.iconResId)
            // The account is shown by its masked IBAN, not by a card number.
            maskedPan.text = DynamicViewUtils.getMaskedPan(paymentMethodModel.data.maskedIBANNumber, DynamicViewUtils.MaskedPanType.TwelveDotsWithNoSpace)
            cardHolderTitle.isVisible = true
            cardHolderTitle.text=getTranslatedString(
                stringResID = R.string.my_account_payment_account_holder_name_label_text
            )
            cardHolderName.isVisible = true
            cardHolderName.text=paymentMethodModel.data.holder
            optionMenu.isVisible = false
            expiryDateTitle.isVisible = false
        }
    }
    private fun observeViewModel() {
        viewModel.paymentMethodsLiveData.observe(viewLifecycleOwner) { paymentMethods ->
            // The last direct debit entry decides which view is shown
            if (!paymentMethods.isNullOrEmpty())
                // A non-empty list with no direct debit entry matches nothing, so no view is
                // changed at all.
                paymentMethods.lastOrNull { it.cls == PaymentMethodType.DIRECT_DEBIT.type }
                    ?.let { directDebit ->
                        if (directDebit.isValid == true) {
                            bindPaymentMethod(directDebit)
                        } else if (directDebit.data.validationExemptActive == true) {
                            showAfterInvoiceView()
                        } else setupSaveButton()
                    }
            else {
                setupSaveButton()
            }
        }
        viewModel.legalEntityLiveData.observe(viewLifecycleOwner) {
            // Stored here because the provider observer reads it back to fill pspReference.
            flowbirdRepository.accountRepository.legalEntity = it
            // With no legal entity or no default reference, an empty string is sent.
            viewModel.getPSPReference(it?.defaultPSPReferenceForDirectDebit ?: "")
        }
        viewModel.paymentProviderLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Read from the repository, so it is only set if the legal entity observer ran
                // first.
                val legalEntity = flowbirdRepository.accountRepository.legalEntity

                // The webview root URL joined with the direct-debit deeplink prefix, sent as
                // redirectUrl.
                val url = LaunchHelper.concatenate(
                    getTranslatedString(R.string.webviewRootUrl),
                    getTranslatedString(R.string.deeplink_path_prefix_direct_debit)
                )
                val data =
                    PaymentMethodData(
                        psp = it.psp,
                        pspReference = legalEntity?.defaultPSPReferenceForDirectDebit,
                        skipIBANValidation = "SKIPIBANVALIDATION"
                    )
                val paymentMethodModel = PaymentMethodModel(
                    cls = PaymentMethodType.DIRECT_DEBIT.toString(),
                    isValidate = true,
                    login = flowbirdRepository.accountRepository.currentCustomer?.login ?: "",
                    data = data,
                    redirectUrl = url,
                    ip = activity?.getIpAddress(),
                    ipType = "IPv4"
                )
                viewModel.performIBanValidation(paymentMethodModel)
            }
        }
        // The emitted value is ignored, and only screenType decides where to go next.
        viewModel.iBanValidationLiveData.observe(viewLifecycleOwner) {
            when(screenType){
                ScreenType.GAS ->{
                    openThankYouScreen()
                }
                else ->{
                    activity?.onBackPressed()
                }
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // Calls the base class handler explicitly.
            super.onUnSuccessResponse(it)
        }
    }

    private fun openThankYouScreen(){
        activity?.let { fragmentActivity ->
            with(Intent(activity, ThankYouPrivateActivity::class.java)) {
                putExtras(
                    ThankYouPrivateActivity.createArguments(
                        ThankYouDirectDebitValidationFragment::class.java.canonicalName
                    )
                )
                startActivity(this)
                // The result must be set before finish() to reach the calling activity.
                fragmentActivity.setResult(Activity.RESULT_OK)
                fragmentActivity.finish()
            }
        }

    }

    private fun showAfterInvoiceView() {
        binding.run {
            afterInvoiceView.let {
                it.root.isVisible = true
                it.tvTitle.text =
                    getTranslatedString(stringResID = R.string.account_setup_by_sales_my_account_payment_method_bank_transfer_text)
                it.ivPayment.setImageResource(R.drawable.ic_fares_my_acc)
            }
            with(btnSave.root) {
                text = getTranslatedString(stringResID = R.string.general_continue)
                // Outside GAS the notice is shown with no continue button.
                isVisible =(screenType == ScreenType.GAS)
                setOnClickListener {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }
    }


    companion object {
        /** The save button's click, dispatched through ParkingMapClickListener: the legal entity is fetched. */
        @JvmStatic
        fun onSaveClick(fragment: DirectDebitValidationFragment, view: View) = fragment.viewModel.getLegalEntity()
    }
}
