/*
 * Adds a social sign-up path to the registration form, driven by a social profile kept in the view
 * model. onCreate reads that profile and the register type from the fragment arguments. initViews
 * then prefills and locks the email, fills the name fields and hides the password field. The later
 * steps of the base flow (sending the create request, storing auth data, filling the new customer)
 * branch on viewModel.isSocialRegistration(). Without a stored profile the form is left as the
 * base class builds it.
 */
package group.flowbird.mpp.fragments.registration

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.utils.UiUtils
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

@Suppress("UNUSED_PARAMETER")
abstract class AbstractSocialRegistrationFragment : AbstractRegistrationFragment() {

    /**
     * Null when a subclass layout has no password field; every use below is null-safe, so password
     * handling is then skipped.
     */
    abstract val passwordTextInputField: PasswordTextInputLayout?

    private fun prefillSocialFields() {
        val socialModel = viewModel.getSocialModel()
        // The profile comes from the fragment arguments read in onCreate; a null profile leaves
        // every field as the base class set it, the password field included.
        if(socialModel != null){
            // Without an email the user only gets an informational popup and must type the
            // address, since the mail field stays enabled in that case.
            if(socialModel.email.isNullOrEmpty()){
                val popup = Popup(requireContext(), getUiParams())
                popup.setMessage(R.string.registration_facebook_email_address_not_retrieved)
                popup.setPositiveButton(R.string.general_ok, SocialRegistrationDialogClickListener())
                popup.show()
            }else {
                mailTextInputField?.editText?.setText(socialModel.email)
                // Disabled so the user cannot change the email taken from the profile.
                mailTextInputField?.isEnabled = false
            }

            // Only the private form binding has name fields; with any other binding the names are
            // not prefilled.
            when (binding) {
                is PrivateRegistrationFragmentBinding -> {
                    (binding as PrivateRegistrationFragmentBinding).apply {
                        // Prefill the name fields with the names known from the social profile
                        socialModel.firstName?.let {
                            firstNameTextInputField.editText?.setText(it)
                        }
                        socialModel.lastName?.let {
                            lastNameTextInputField.editText?.setText(it)
                        }
                    }
                }
            }

            //Hides password field if user registered with social network
            passwordTextInputField?.visibility = View.GONE

        }
    }

    /**
     * Its onClick is empty, so pressing OK adds no action beyond what the popup itself does.
     */
    private class SocialRegistrationDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    companion object {
        /** The missing-email popup's OK, dispatched through SocialRegistrationDialogClickListener: it only informs. */
        @JvmStatic
        fun onDialogOk(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * super runs first, so the social prefill and the hidden password field are applied on top of
     * the base setup.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        prefillSocialFields()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model keeps whatever social model and register type it
        // already had.
        arguments?.let {
            viewModel.setSocialModel(it.getParcelable("com.parkeon-mpp.androidapp.registration_social_profile"))
            // The cast is to a non-null type, so the arguments must hold a RegistrationType under
            // Constants.KEY_REGISTER_TYPE; if it is missing, the cast throws.
            viewModel.setRegisterType(it.getSerializable(Constants.KEY_REGISTER_TYPE) as RegistrationViewModel.RegistrationType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All of this is skipped when the layout has no password field.
        passwordTextInputField?.let { passwordTextInputField ->
            passwordTextInputField.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit clears an earlier password error and re-checks whether the finish
                // button can be enabled, so the button follows the password as it is typed.
                override fun afterTextChanged(editable: Editable?) {
                    passwordTextInputField.error = null
                    updateFinishButtonAvailability()
                }
            })


            UiUtils.setCustomPasswordMode(
                    passwordTextInputField,
                getUiParams()

            )
        }
    }

    /**
     * Social sign-ups go to the view model's social create request; all others use the base
     * request.
     */
    override fun performCreateCustomerRequest() {
        if (viewModel.isSocialRegistration()) {
            viewModel.performCreateSocialCustomerRequest()
        } else {
            super.performCreateCustomerRequest()
        }
    }

    /**
     * Only social registrations store auth data in this override; for any other registration it
     * stores nothing.
     */
    override fun setBasicAuthString() {
        if (viewModel.isSocialRegistration()) {
            // The elvis binds tighter than &&, so this reads (flag ?: false) && true: a missing
            // profile or a null flag counts as false and picks GOOGLE.
            when (viewModel.getSocialModel()?.isFaceBookRegistration ?: false && true) {
                true -> credentialsKeeper.setSocialAuthData(
                    viewModel.getSocialModel()?.token,
                    CredentialsKeeper.SocialAuthType.FACEBOOK
                )
                false -> credentialsKeeper.setSocialAuthData(
                    viewModel.getSocialModel()?.token,
                    CredentialsKeeper.SocialAuthType.GOOGLE
                )
            }
        }
    }

    override fun updateNewCustomer() {
        // super runs first, so the base fields of the new customer are filled before the social id
        // and names are added.
        super.updateNewCustomer()

        if (viewModel.isSocialRegistration()) {
            // The !! requires the base flow to have created the new customer already; otherwise
            // this throws.
            val newCustomer = viewModel.getNewCustomer()!!

            // Same choice as in setBasicAuthString: a Facebook profile sets facebookId, anything
            // else, including a missing profile, sets googleId to the profile id.
            when (viewModel.getSocialModel()?.isFaceBookRegistration ?: false && true) {
                true -> newCustomer.person.facebookId = viewModel.getSocialModel()?.id
                false -> newCustomer.person.googleId = viewModel.getSocialModel()?.id
            }

            when (binding) {
                is PrivateRegistrationFragmentBinding -> {
                    (binding as PrivateRegistrationFragmentBinding).apply {
                        // Hidden name fields take their values from the social profile
                        if (firstNameTextInputField.visibility == View.GONE) {
                            newCustomer.updateFirstName(viewModel.getSocialModel()?.firstName)
                        }
                        if (lastNameTextInputField.visibility == View.GONE) {
                            newCustomer.updateLastName(viewModel.getSocialModel()?.lastName)
                        }
                    }
                }
            }
        }
    }
}
