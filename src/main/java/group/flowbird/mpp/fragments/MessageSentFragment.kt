/*
 * Shows a confirmation screen after an e-mail-driven flow (account creation, password reset,
 * e-mail verification) and sends the user onward according to the flow that opened it. onCreate
 * reads the flow key and e-mail addresses from the fragment arguments and stores the key in the
 * account repository. onViewCreated applies the dynamic styling, fills texts and visibilities for
 * that key in applyStateContent, and then wires the click listeners. Every click handler branches
 * on the same registrationId, so the arguments must be read before the view is built. Navigation
 * either restarts the task on the login, home or account-setup screen, or shows a popup that asks
 * the hosting MessageSentActivity for a new verification link.
 */
package group.flowbird.mpp.fragments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.databinding.MessageSentFragmentLayoutBinding
import group.flowbird.mpp.utils.AccountSetupUtil
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.UiUtils
import group.flowbird.mpp.views.ManagedAbstractFragment
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.MessageSentFragmentSetter

class MessageSentFragment : ManagedAbstractFragment() {

    /**
     * The integer keys name the flow that opened the screen; they arrive under
     * "fragment_registration_id_bundle" and choose both the texts and the click targets. The
     * values are not in numeric order (104 is declared before 103, and 107 is unused), so match
     * them by name and not by range.
     */
    companion object {
        const val KEY_PRIVATE_ACCOUNT_CREATION = 101
        const val KEY_ACCOUNT_CREATION_FACEBOOK = 102
        const val KEY_ACCOUNT_CREATION_GOOGLE = 104
        const val KEY_BUSINESS_ACCOUNT_CREATION = 103
        const val KEY_BUSINESS_ACCOUNT_CREATION_QUOTATION = 105
        const val KEY_RESET_PASSWORD = 106
        const val KEY_VERIFY_EMAIL = 108
        const val KEY_VERIFY_EXPIRED_EMAIL = 109

        /** The bottom link's click, dispatched through VerificationClickListener. */
        @JvmStatic
        fun onBottomMessageClick(fragment: MessageSentFragment, view: View) = fragment.onBottomMessageClick()

        /** The mail app button's click, dispatched through MapFiltersClickListener. */
        @JvmStatic
        fun onOpenMailAppClick(fragment: MessageSentFragment, view: View) = fragment.openMailApp()

        /** The resend link's click, dispatched through ParkingMapClickListener. */
        @JvmStatic
        fun onResendLinkClick(fragment: MessageSentFragment, view: View) = fragment.resendLink()

        /** The floating "get started" button's click, dispatched through ManagedFragmentViewClickDispatcher. */
        @JvmStatic
        fun onViewClick(fragment: MessageSentFragment, view: View) = fragment.openHomeScreen()

        /** The resend popup's confirm, dispatched through MessageSentDialogDispatcher: a new link is requested. */
        @JvmStatic
        fun onMessageDialogClick(activity: MessageSentActivity, email: String, dialog: DialogInterface, which: Int) =
            activity.callApiGetEmailVerificationLink(email)
    }

    /**
     * Stays 0 when arguments are absent or lack the key; no constant equals 0, so the layout keeps
     * its inflated texts and most clicks take the else branches.
     */
    private var registrationId : Int = 0
    /**
     * Read only from "fragment_reset_password_email"; it fills the reset-password and
     * expired-verification body text and decides whether the resend link goes back.
     */
    private var resetPasswordEmail : String = ""
    /**
     * The address offered in the resend popup; when it is blank, resendLink falls back to the
     * signed-in customer's e-mail.
     */
    private var emailForVerification : String = ""

    /**
     * A cast view of the base class's binding; it throws if binding holds a type other than the
     * one inflated in initViewBinding.
     */
    private val messageSentBinding : MessageSentFragmentLayoutBinding
        get() = binding as MessageSentFragmentLayoutBinding

    private fun buildConfirmationMessage(maskedEmail: String) =
        "${getTranslatedString(R.string.authent_forget_password_confirmation_label)} $maskedEmail ${getTranslatedString(R.string.authent_forget_password_confirmation_check_label)}"


    private fun openLoginScreen() {
        activity?.let {
            val loginIntent = Intent(it, LoginActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current back stack, so pressing back
            // on the login screen cannot return here.
            loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(loginIntent)
        }
    }
    /**
     * Starts the same login intent with the same flags as openLoginScreen; only the quotation
     * flow's main button reaches it.
     */
    private fun openLoginScreenForBusiness() {
        activity?.let {
            val loginIntent = Intent(it, LoginActivity::class.java)
            loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(loginIntent)
        }
    }
    /**
     * Does nothing when the fragment is detached. Post-payment countries land on account setup and
     * all others on the main screen, and the task is cleared either way.
     */
    private fun openHomeScreen() {
        getActivity()?.let { act ->
            val homeIntent =
                if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                    Intent(act, AccountSetupActivity::class.java)
                } else {
                    Intent(act, MainActivity::class.java)
                }
            homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            act.startActivity(homeIntent)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return MessageSentFragmentLayoutBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults give 0 and empty strings for missing entries, and the key is persisted
        // right after, so a missing bundle stores 0.
        arguments?.apply {
            registrationId = getInt("fragment_registration_id_bundle", 0)
            resetPasswordEmail = getString("fragment_reset_password_email", "")
            emailForVerification = getString("email_for_verification", "")
        }
        // store fragment type key
        flowbirdRepository.accountRepository.setMessageSentKey(registrationId)
    }
    override fun onPause() {
        super.onPause()
        // Closing the alert and progress dialogs here keeps them from staying open while the
        // fragment is paused.
        dismissAlertDialog()
        hideProgressDialog()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DYNAMIC UI
        val uiSetter = MessageSentFragmentSetter()
        // Styling is applied before applyStateContent, which then sets the texts and visibilities
        // for each flow.
        uiSetter.setParams(binding, uiParams)
        // set fields
        applyStateContent()
        // set click listeners
        setupOpenMailAppListener()
        setupResendListener()
        setupBottomMessageListener()
        setupBackHeaderListener()
    }

    /**
     * Each branch sets views directly and nothing resets them, so views hidden here stay hidden
     * for the life of the view; unmatched keys leave the layout untouched.
     */
    private fun applyStateContent() = with(messageSentBinding) {
        when (registrationId) {
            KEY_PRIVATE_ACCOUNT_CREATION -> {
                tvTitleMessageSent.text = getTranslatedString(R.string.account_created_message_title)
                tvBodyMessageSent.text = getTranslatedString(R.string.account_created_message_body)
                tvBottomMessageSent.text =
                    getTranslatedString(R.string.verify_later_email_link)
            }

            // Google sign-up shares the social-account state: logo and get-started button shown,
            // mail button and both links hidden.
            KEY_ACCOUNT_CREATION_FACEBOOK, KEY_ACCOUNT_CREATION_GOOGLE -> {
                showFacebookAccountCreatedState()
            }

            KEY_BUSINESS_ACCOUNT_CREATION -> {
                tvTitleMessageSent.text = getTranslatedString(R.string.account_created_message_title)
                tvBodyMessageSent.text = getTranslatedString(R.string.business_account_created_message_body)
                tvBottomMessageSent.text =
                    getTranslatedString(R.string.verify_later_email_link)
            }

            KEY_RESET_PASSWORD -> {
                tvTitleMessageSent.text = getTranslatedString(R.string.authent_forget_password_confirmation_label_Title)
                tvBodyMessageSent.text = buildConfirmationMessage(resetPasswordEmail)
                tvBottomMessageSent.text = getTranslatedString(R.string.email_sent_screen_back_to_login_link)
            }

            // The quotation flow relabels the mail button as a finish button, and openMailApp
            // routes it to login; both links are hidden, so only that button acts.
            KEY_BUSINESS_ACCOUNT_CREATION_QUOTATION -> {
                tvTitleMessageSent.text = getTranslatedString(R.string.business_acc_registration_success_quote_title)
                tvBodyMessageSent.text = getTranslatedString(R.string.business_acc_registration_success_quote_body)
                btnOpenMailApp.text = getTranslatedString(R.string.general_terminer)
                tvResendMessage.setVisibility(View.GONE)
                tvBottomMessageSent.visibility = View.GONE
            }

            // Shows the same title, body and bottom link as password reset, with the body built
            // from resetPasswordEmail.
            KEY_VERIFY_EXPIRED_EMAIL -> {
                tvTitleMessageSent.text = getTranslatedString(R.string.authent_forget_password_confirmation_label_Title)
                tvBodyMessageSent.text = buildConfirmationMessage(resetPasswordEmail)
                tvBottomMessageSent.text = getTranslatedString(R.string.email_sent_screen_back_to_login_link)
            }

            // The only state that shows the back header and the second body paragraph and sets the
            // resend link in bold; the bottom link keeps its layout text.
            KEY_VERIFY_EMAIL -> {
                ivMessageSentLogo.setBackgroundResource(R.drawable.ic_email_verified_confirm)
                tvTitleMessageSent.text = getTranslatedString(R.string.account_setup_email_verification_from_map_title_text)
                tvBodyMessageSent.text = getTranslatedString(R.string.account_created_message_body)
                tvBodyMessageBelow.setVisibility(View.VISIBLE)
                tvBodyMessageBelow.text = getTranslatedString(R.string.account_setup_email_verification_from_map_body_text)
                tvResendMessage.text = getTranslatedString(R.string.account_setup_email_verification_resend_link_text)
                tvResendMessage.setTypeface(null, Typeface.BOLD)
                ivBackHeader.setVisibility(View.VISIBLE)
            }

            else -> {}
        }
    }

    private fun setupOpenMailAppListener() = with(messageSentBinding) {
        btnOpenMailApp.setOnClickListener { openMailApp() }
    }

    private fun openMailApp() {
        when (registrationId) {
            // Only the Facebook key goes home from this button; the Google key takes the else
            // branch, though its state hides the button.
            KEY_ACCOUNT_CREATION_FACEBOOK -> {
                openHomeScreen()
            }
            KEY_BUSINESS_ACCOUNT_CREATION_QUOTATION -> {
                openLoginScreenForBusiness()
            }
            else -> {
                // Marks the flow as not coming from account setup before the external mail app is
                // opened.
                AccountSetupUtil.saveFromAccountSetupFlow(activity, false)
                UiUtils.openMailApp(activity)
            }
        }
    }

    private fun setupResendListener() {
        messageSentBinding.tvResendMessage.setOnClickListener { resendLink() }
    }

    private fun resendLink() {
        when (registrationId) {
            // For these keys resend pops back to the previous screen, and only when an address was
            // passed in; with a blank address the tap does nothing.
            KEY_RESET_PASSWORD, KEY_VERIFY_EXPIRED_EMAIL -> {
                if (resetPasswordEmail.isNotBlank()) {
                    activity?.onBackPressed()
                }
            }
            else -> {
                if (emailForVerification.isNotNullOrBlank()) {
                    showResendVerificationPopup(emailForVerification)
                } else {
                    // fall back to the signed-in customer's e-mail
                    val email = flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.email
                    // The null check lets the extension run on a non-null String; with no current
                    // customer or a blank e-mail the tap does nothing.
                    if (email != null && email.isNotNullOrBlank()) {
                        showResendVerificationPopup(email)
                    }
                }
            }
        }
    }

    private fun MessageSentFragmentLayoutBinding.showFacebookAccountCreatedState() {
        logo.isVisible = true
        this.ivMessageSentLogo.setBackgroundResource(R.drawable.parking)
        tvTitleMessageSent.text = getTranslatedString(R.string.account_created_message_title)
        tvBodyMessageSent.text = getTranslatedString(R.string.facebook_account_created_body_text)
        // The floating button becomes the only action; its listener opens home directly instead of
        // going through onBottomMessageClick.
        floatingBottomButton.root.isVisible = true
        floatingBottomButton.root.text = getTranslatedString(R.string.get_started_button)
        btnOpenMailApp.visibility = View.GONE
        tvResendMessage.visibility = View.GONE
        tvBottomMessageSent.visibility = View.GONE
        floatingBottomButton.root.setOnClickListener { this@MessageSentFragment.openHomeScreen() }
    }

    private fun setupBottomMessageListener() {
        messageSentBinding.tvBottomMessageSent.setOnClickListener { onBottomMessageClick() }
    }

    /**
     * Only the reset-password and expired-verification keys go to login; every other key,
     * including 0 and unknown values, opens home.
     */
    private fun onBottomMessageClick() {
        when (registrationId) {
            KEY_PRIVATE_ACCOUNT_CREATION -> {
                openHomeScreen()
            }
            KEY_ACCOUNT_CREATION_FACEBOOK -> {
                openHomeScreen()
            }
            KEY_ACCOUNT_CREATION_GOOGLE -> {
                openHomeScreen()
            }
            KEY_BUSINESS_ACCOUNT_CREATION -> {
                openHomeScreen()
            }
            KEY_RESET_PASSWORD -> {
                openLoginScreen()
            }

            KEY_VERIFY_EXPIRED_EMAIL -> {
                openLoginScreen()
            }
            else -> {
                openHomeScreen()
            }
        }
    }

    private fun setupBackHeaderListener() {
        messageSentBinding.ivBackHeader.let {
            it.setOnClickListener {
                // The header is visible only in the verify-email state, but the listener is set
                // for every state; finishing returns to whatever activity is below.
                activity?.finish()
            }
        }
    }

    /**
     * Shows the popup only when the host is a MessageSentActivity; under any other host the resend
     * tap does nothing.
     */
    private fun showResendVerificationPopup(email: String){
        (activity as? MessageSentActivity)?.let { messageSentActivity ->
            val alert = Popup(messageSentActivity,uiParams, R.string.new_link_popup_title)
            alert.setMessage(getTranslatedString(R.string.send_link_email_message))
            alert.setCancelable(true)
            // Confirm passes the captured address to the activity's API call; the negative button
            // gets no action here.
            alert.setPositiveButton(getTranslatedString(R.string.check_entered_email_popup_primary_button)) { _, _ ->
                messageSentActivity.callApiGetEmailVerificationLink(email)
            }
            alert.setNegativeButton(text = getTranslatedString(R.string.general_cancel))

            // Show the dialog
            alert.show()
        }
    }
}
