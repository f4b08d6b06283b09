/*
 * Shows the screen for setting a new password from a reset link, building on
 * ModifyAutoPasswordFragment's shared password logic. onAttach copies the link's token, platform,
 * identifier and code out of the activity intent. initViews then relabels the shared bottom button
 * and focuses the password field. A success shows a snackbar that returns to LoginActivity. A 404
 * error opens a popup whose OK leaves the screen, and every other error goes to showAlertDialog.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ForgotPasswordActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.databinding.NewPasswordBinding
import group.flowbird.mpp.fragments.account.passwordModifying.ModifyAutoPasswordFragment
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

/**
 * trackScreenNameResId defaults to null, so a default-constructed fragment carries no screen tag.
 */
class NewPasswordFragment(
        override val trackScreenNameResId: Int? = null
) : ModifyAutoPasswordFragment() {
    /**
     * The cast holds because initViewBinding below is the only source of this fragment's binding.
     */
    private fun getNewPasswordBinding(): NewPasswordBinding {
        return binding as NewPasswordBinding
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): NewPasswordBinding {
        return NewPasswordBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        (activity as AbstractActivity? ?: return).run {
            setDefaultToolbar(getNewPasswordBinding().toolbar.root, true)
            // The modification message is hidden on this screen even though the layout contains
            // it.
            getNewPasswordBinding().passwordModificationMessage.visibility = View.GONE
            floatingBottomButton.hint = getTranslatedString(R.string.authent_password_confirm_field_label)
            floatingBottomButton.text = getTranslatedString(R.string.general_update)
            newPasswordInputField.editText?.requestFocus()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the intent has no extras bundle, the four fields keep their previous values. A single
        // missing key becomes an empty string.
        activity?.intent?.extras?.let {
            token = it.getString("SET_DEEP_LINK_TOKEN").orEmpty()
            platform = it.getString("SET_LINK_PLATFORM").orEmpty()
            identifier = it.getString("identifier").orEmpty()
            code = it.getString("code").orEmpty()
        }
    }

    override val headerStringResId: Int get() {
        return R.string.login_reset_password_form_header_label
    }


    override val floatingBottomButton: Button get() {
        return getNewPasswordBinding().floatingBottomButton.root
    }

    override val newPasswordInputField: PasswordTextInputLayout get() {
        return getNewPasswordBinding().newPasswordTextInputField
    }



    override fun showPasswordChangedPopup() {
        activity?.run {
            // Redirect to login page and display popup sucess changed password.
            IosStyleSnackBar.showSnackBar(
                activity = this,
                uiParams = uiParams,
                message = getTranslatedString(R.string.login_reset_password_form_popup_message_text)
            ) {
                // The restart is passed to the snackbar as its trailing lambda. CLEAR_TOP removes
                // the activities above an existing LoginActivity, so this flow is not left on the
                // back stack.
                this.startActivity(Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun displayUnSuccessResponseErrorMessage(error: ParkeonApiError) {
        when (error.errorCode) {
            // Error code 404 shows the expired-link message in a popup instead of the generic
            // alert.
            404 -> {
                context?.run {
                    val popup = Popup(this, uiParams)
                    // Making the popup non-cancelable means it can only be closed with OK, so
                    // finishAfterDialogOk always decides where the user goes next.
                    popup.setCancelable(false)
                    popup.setMessage(popup.getTranslatedString(R.string.login_reset_password_form_error_link_expired))
                    popup.setPositiveButton(R.string.general_ok, DialogInterface.OnClickListener { dialog, which ->
                        onDialogOkClicked(dialog, which)
                    })
                    displayDialog(popup)
                }
                return
            }
            else -> showAlertDialog(error.messageId)
        }
    }

    private fun onDialogOkClicked(dialog: DialogInterface, which: Int){
        finishAfterDialogOk(this, dialog, which)
    }


    /**
     * The base class's button rule is replaced. Only the new-password field is checked, because
     * this layout has no separate confirmation field.
     */
    override fun updateConfirmButtonState() {
        with(floatingBottomButton) {
            // A missing editText counts as blank, so the button is then disabled.
            isEnabled = !newPasswordInputField.editText?.text.isNullOrBlank()
        }
    }

    /**
     * The new password doubles as its own confirmation text. It falls back to an empty string when
     * there is no editText.
     */
    override fun getNewPasswordConfirmText(): String {
        return newPasswordInputField.editText?.text?.toString().orEmpty()
    }

    companion object {

        /** The expired link popup's OK, dispatched through VerificationDialogDispatcher. */
        @JvmStatic
        fun onDialogClick(fragment: NewPasswordFragment, dialog: DialogInterface, which: Int) =
            finishAfterDialogOk(fragment, dialog, which)

        /**
         * The dialog is dismissed before the activity finishes. A phone-based reset just closes
         * the activity. Any other reset first opens ForgotPasswordActivity, so the user can
         * request a new link, and then closes the current one.
         */
        private fun finishAfterDialogOk(newPasswordFragment: NewPasswordFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (newPasswordFragment.uiParams.isResetPasswordViaPhone) {
                newPasswordFragment.activity?.finish()
            } else {
                newPasswordFragment.startActivity(Intent(newPasswordFragment.activity, ForgotPasswordActivity::class.java))
                newPasswordFragment.activity?.finish()
            }
        }
    }
}
