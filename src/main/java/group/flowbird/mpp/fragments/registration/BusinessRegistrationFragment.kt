/*
 * Supplies the credentials form's fields to BaseBusinessRegistrationFragment through overridden
 * properties and keeps the finish button in step with them. Each field property reads the current
 * binding, so it is valid only while the fragment's view exists. The button is enabled once every
 * visible credential field holds non-blank text and the base class also agrees. A click runs
 * validateCredentialsAndActionsInvoke with performCreateCustomerRequest as its action, inside a
 * job whose progress bar manageProgressbarVisibility handles.
 */
package group.flowbird.mpp.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BusinessRegistrationCredentialsFormLayoutBinding
import group.flowbird.mpp.databinding.EulaLayoutBinding
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BusinessRegistrationFragmentSetter
import kotlinx.coroutines.launch

/**
 * Last step of a one-step business registration: the login credentials and the terms. The
 * company and its contact were filled in by [BusinessCustomerFromRegisterFragment].
 */
class BusinessRegistrationFragment(
    override val trackScreenNameResId: Int? = null
) : BaseBusinessRegistrationFragment() {

    /**
     * Casts the binding made by initViewBinding; reading it outside the view's lifetime fails.
     */
    private val credentialsBinding: BusinessRegistrationCredentialsFormLayoutBinding
        get() = getBinding() as BusinessRegistrationCredentialsFormLayoutBinding

    override val mailTextInputField: TextInputLayout
        get() = credentialsBinding.mailTextInputField

    override val phoneSelectionInputField: PhoneTextInputLayout
        get() = credentialsBinding.phoneSelectionInputField

    override val passwordTextInputField: PasswordTextInputLayout
        get() = credentialsBinding.passwordTextInputField

    override val eulaLayoutBinding: EulaLayoutBinding
        get() = credentialsBinding.eulaLayout

    /**
     * This form has no scroll view of its own, so the base class gets null.
     */
    override val rootScrollView: ScrollView? = null

    override val floatingButton: Button
        get() = credentialsBinding.button

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BusinessRegistrationCredentialsFormLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uiParams are applied to the form's views before the listeners and the button text are
        // set.
        BusinessRegistrationFragmentSetter().setParams(credentialsBinding, uiParams)
        // The finish button stays disabled while a credential is missing.
        passwordTextInputField.editText?.doAfterTextChanged { updateFinishButtonAvailability() }
        floatingButton.text = getTranslatedString(R.string.general_terminer)
        floatingButton.setOnClickListener { onFinishButtonClicked() }
        // Run once here, so the button's state matches the fields before anything is typed.
        updateFinishButtonAvailability()
    }

    /**
     * Hidden fields are dropped before the check: with the phone field hidden, for example, only
     * mail and password must be filled. A field whose edit text is null counts as missing, as does
     * blank text.
     */
    override fun isFinishButtonAvailable(): Boolean =
        listOf(mailTextInputField, phoneSelectionInputField, passwordTextInputField)
            .filter { it.isVisible }
            .none { it.editText?.text.isNullOrBlank() } && super.isFinishButtonAvailable()

    /**
     * The work runs in lifecycleScope, so it is cancelled if the fragment's lifecycle ends before
     * the request is done.
     */
    override fun onFinishButtonClicked() {
        val job = lifecycleScope.launch {
            validateCredentialsAndActionsInvoke(::performCreateCustomerRequest)
        }
        with(ProgressBarJobUtils) {
            job.manageProgressbarVisibility()
        }
    }
}
