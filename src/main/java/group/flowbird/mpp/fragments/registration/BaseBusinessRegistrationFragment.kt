/*
 * Business registration fragment that builds a business field validator and, after a customer is
 * created, may offer fingerprint login before continuing the base flow. onCustomerSuccessCreated
 * keeps the created customer in pendingCustomer while the fingerprint dialog is open, and either
 * callback hands it on to the base handler. updateNewCustomer adds the typed password to the new
 * customer.
 */
package group.flowbird.mpp.fragments.registration

import android.content.Context
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.fingerprint.FingerprintAuthentic
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.validation.fieldsValidator.BaseRegistrationFieldValidator
import group.flowbird.mpp.validation.fieldsValidator.BusinessRegistrationFieldValidator

@Suppress("ProtectedInFinal", "INAPPROPRIATE_INTERNAL_API_USE")
abstract class BaseBusinessRegistrationFragment : AbstractSocialRegistrationFragment() {

    private var fingerprintAuth: FingerprintAuthentic? = null
    /**
     * Set only just before the fingerprint dialog is shown, and read by its callbacks.
     */
    private var pendingCustomer: CustomerModel? = null

    override fun initValidator(context: Context): BaseRegistrationFieldValidator {
        return BusinessRegistrationFieldValidator(context, mailTextInputField, phoneSelectionInputField, lifecycleScope, passwordTextInputField, null)
    }

    override fun onCustomerSuccessCreated(customer: CustomerModel) {
        val context = context ?: return
        val fingerprintAuth = FingerprintAuthentic(context as AbstractActivity)
        this.fingerprintAuth = fingerprintAuth

        // The offer is made only for non-social sign-ups on devices where fingerprint is
        // available; every other case continues at once.
        if (fingerprintAuth.isFingerprintAvailable && !viewModel.isSocialRegistration()) {
            // The login is the phone number when the UI authenticates by phone, otherwise the
            // email.
            val login = if (uiParams.isAuthViaPhoneNumber) {
                viewModel.getNewCustomer()?.phone
            } else {
                viewModel.getNewCustomer()?.email
            }

            val pass = viewModel.getNewCustomer()?.password
            // A null or blank login or password skips the offer, because there would be nothing
            // usable to store for fingerprint login.
            if (login != null && login.isNotNullOrBlank() && pass != null && pass.isNotNullOrBlank()) {
                pendingCustomer = customer
                // The login is saved before the dialog opens, so it is kept whichever answer the
                // user gives.
                credentialsKeeper.saveLogin(login)

                // Both callbacks continue with the same pending customer, so registration finishes
                // either way; authentication errors only go to AuthErrorLogger.
                fingerprintAuth.showSuggestFingerprintUsageDialog(pass,
                        {
                            pendingCustomer?.let {
                                super.onCustomerSuccessCreated(it)
                            }
                        },
                        { _ ->
                            pendingCustomer?.let {
                                super.onCustomerSuccessCreated(it)
                            }
                        }, AuthErrorLogger.instance
                )
            } else {
                super.onCustomerSuccessCreated(customer)
            }

        } else {
            super.onCustomerSuccessCreated(customer)
        }
    }

    override fun updateNewCustomer() {
        super.updateNewCustomer()
        // A blank password is dropped, which leaves the customer's password unchanged.
        val pass = passwordTextInputField?.editText?.text.toString().takeIf { it.isNotNullOrBlank() }
        if (pass != null) viewModel.getNewCustomer()?.updatePassword(pass)
    }
}
