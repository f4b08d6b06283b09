/*
 * Offers direct debit and bank card as ways to add a payment method. Each opens its own
 * registration activity through one shared result launcher. A successful result is passed on
 * unchanged to whoever started the host activity, and the host is then closed. The arguments
 * choose the header text, and the account's legal entity decides the direct debit icon and which
 * buttons are shown. Companion helpers build the arguments and let outside click listeners reach
 * the two private launch methods.
 */
package group.flowbird.mpp.fragments.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AddDirectDebitActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.databinding.AddPaymentMedthodFragmentBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AddPaymentMethodFragmentSetter

/**
 * Fragment allow customer to select a payment method, it will send the original activity
 * backthe selected one
 *
 */

class AddPaymentMethodFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {
    private val paymentMethodBinding get() = binding as AddPaymentMedthodFragmentBinding
    override val headerStringResId: Int = R.string.account_setup_payment_method_title_text

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. Any result other than OK, such as a cancel, leaves this screen
     * open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        // the launched payment screen finished successfully
        if (result.resultCode == Activity.RESULT_OK) {
            //here we send the data to the original one
            activity?.also {
                // The host reports OK with the child's data Intent and closes, returning straight
                // to the screen that opened it.
                it.setResult(Activity.RESULT_OK, result.data)
                it.finish()
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return AddPaymentMedthodFragmentBinding.inflate(inflater, container, false)
    }

    private fun launchDirectDebit(activity: AbstractActivity) {
        val intent = Intent(activity, AddDirectDebitActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun launchCreditCardRegistration( activity: AbstractActivity, legalEntity : LegalEntity?) {
        // Opens registration in adding mode with the legal entity's default bank card PSP
        // reference, or null when there is no legal entity.
        val intent = CreditCardRegistrationActivity.getIntent(activity, CreditCardAction.ADDING,null, legalEntity?.getDefaultPSPReferenceForBankCard(),null, null, false );
        resultLauncher.launch(intent)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AbstractActivity)?.let { abstractActivity ->

            // setDefaultToolbar
            abstractActivity.setDefaultToolbar(paymentMethodBinding.toolbar.root, true)

            // set color and strings
            AddPaymentMethodFragmentSetter().setParams(paymentMethodBinding, uiParams)

            // A missing CHANGE_PAYMENT key reads as false, which gives the add title; without any
            // arguments the header is left as it was set earlier.
            arguments?.let { args ->
                val changePayment = args.getBoolean(CHANGE_PAYMENT)
                paymentMethodBinding.headerTextView.root.text = if (changePayment) getTranslatedString(R.string.account_setup_change_payment_method_title_text)
                else getTranslatedString(R.string.account_setup_payment_method_title_text)
            }
            val buttonsContainer = paymentMethodBinding.addPaymentMethodContainer

            val legalEntity = flowbirdRepository.accountRepository.legalEntity
            // The icon depends on both the legal entity's direct debit validation method and the
            // customer's favourite country, and either of these may be null.
            val countryCode = flowbirdRepository.accountRepository.currentCustomer?.favouriteCountryCode;

            buttonsContainer.directDebitIcon.setImageDrawable(
                    resourceHelper.getDirectDebitButtonIcon(legalEntity?.getDirectDebitValidationMethod(), countryCode))

            buttonsContainer.directDebitButton.setOnClickListener {
                launchDirectDebit(abstractActivity)
            }
            buttonsContainer.addBankCardButton.setOnClickListener{
                launchCreditCardRegistration(abstractActivity, legalEntity)
            }

            // Without a legal entity, both buttons keep their layout visibility. With one, each
            // button is shown only when its flag is exactly true, so a null flag hides it.
            if(legalEntity!=null){
                buttonsContainer.directDebitButton.visibility = if(legalEntity.getDirectDebitActive()== true) View.VISIBLE else View.GONE
                buttonsContainer.addBankCardButton.visibility = if(legalEntity.getBankCardActive()== true) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Lets code outside the fragment start the same launches as the buttons' own listeners.
     */
    companion object {
        const val CHANGE_PAYMENT = "change_payment"
        /**
         * Builds the arguments that onViewCreated reads, e.g. true makes the header show the
         * change payment title.
         */
        fun createArguments(isChangePayment: Boolean) : Bundle {
            return Bundle().apply { putBoolean(CHANGE_PAYMENT, isChangePayment) }
        }

        /** The direct debit button's click, dispatched through ui.listeners.JourneyOrFragmentClickListener. */
        @JvmStatic
        fun onDirectDebitClick(fragment: AddPaymentMethodFragment, activity: AbstractActivity, view: View) =
            fragment.launchDirectDebit(activity)

        /** The bank card button's click, dispatched through ui.listeners.SettingsOrFragmentClickListener. */
        @JvmStatic
        fun onAddBankCardClick(fragment: AddPaymentMethodFragment, activity: AbstractActivity, legalEntity: LegalEntity?, view: View) =
            fragment.launchCreditCardRegistration(activity, legalEntity)
    }

}
