/*
 * Drives the welcome screen where a user picks email, sign-up, Facebook or Google login, and
 * routes each social outcome to the hosting LoginActivity. Clicks start a flow. Facebook goes
 * through LoginManager and the view model's callback manager. Google goes through an
 * activity-result launcher whose returned intent is handed to the view model. Results come back
 * only through view-model flows, which initViewModel observes against the view lifecycle. Those
 * handlers save the login type, show confirmation or warning popups, or pass the customer to the
 * activity. Which social buttons appear, and the divider texts around them, depend on the
 * white-branding flags in uiParams.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.edit

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.ThankYouPrivateActivity
import group.flowbird.mpp.data.Caller
import group.flowbird.mpp.databinding.FragmentLoginBinding
import group.flowbird.mpp.fragments.registration.BaseRegistrationFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.SocialModel
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.PopupWithCheckbox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import kotlinx.coroutines.flow.onEach

/**
 * The screen-name resource defaults to the welcome analytics tag, so a no-argument instance
 * reports itself as the welcome screen.
 */
class LoginFragment(
    @StringRes override val trackScreenNameResId: Int = R.string.analytics_tag_welcome
) : BaseRegistrationFragment() {

    /**
     * Casts the base class's binding on each access, so it throws ClassCastException unless the
     * binding came from initViewBinding below; it is only valid between view creation and
     * destruction.
     */
    private val loginBinding: FragmentLoginBinding
        get() = binding as FragmentLoginBinding

    /**
     * Hands the base registration fragment the activity class to use for its thank-you screen.
     */
    override val thankYouClass: Class<*>
        get() = ThankYouPrivateActivity::class.java

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches CREATED. The result intent goes to the view model
     * untouched, even on cancel, and the fragment learns the outcome only from the flows observed
     * in initViewModel.
     */
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.getGoogleSignedInAccountFromIntent(result.data)
    }



    /**
     * Builds a Google sign-in client from options supplied by Caller and starts its sign-in intent
     * through the launcher registered above.
     */
    private fun launchGoogleSignIn(activity: LoginActivity) {
        val googleSignInClient = GoogleSignIn.getClient(
            activity,
            Caller.getGoogleSignInOptions(activity)
        )
        googleSignInLauncher.launch(googleSignInClient.getSignInIntent())
    }

    override fun setBasicAuthString() {

    }

    /**
     * Must run after the view exists, because each flow is collected against viewLifecycleOwner,
     * which throws when there is no view; onViewCreated calls it for that reason. The nullable
     * cast returns early when the fragment is detached, but throws if the host is some other
     * activity.
     */
    private fun initViewModel() {

        (activity as LoginActivity? ?: return)
            .let { loginActivity ->
                viewModel.headGoogleInvalidResult
                    .onEach {
                        // Without a Google account or an ID token, the emission is dropped
                        // silently.
                        viewModel.googleAccount?.idToken
                            ?.let { sd ->
                                when (it.code) {
                                    // Only codes 204 and 205 react; any other code, such as 200,
                                    // leaves the screen unchanged. The popup's confirm opens the
                                    // activity's registration dialog with the account and token,
                                    // and cancel moves to the email login fragment.
                                    204, 205 -> {
                                        showGoogleAccountPopup(
                                            this.viewModel.googleAccount?.email,
                                            onConfirm = {
                                                loginActivity.showRegistrationConfirmDialog(
                                                    LoginActivity.LogInType.GOOGLE,
                                                    SocialModel(viewModel.googleAccount, sd)
                                                )
                                            },
                                            onCancel = {
                                                screenManager?.goToFragment(
                                                    EmailLoginFragment::class.java.canonicalName,
                                                    null, false
                                                )
                                            }
                                        )
                                    }
                                }//when
                            }
                    }
                    .observeInLifecycle(viewLifecycleOwner)

                viewModel.googleLoginResult
                    .onEach {

                        // The login type is stored before the customer is handed over, so whatever
                        // runs in obtainLoggedCustomer or the thank-you step can already read
                        // GOOGLE. core-ktx edit applies asynchronously by default.
                        loginActivity.getParkeonSharedPreference().edit {
                            putString(
                                "login_type",
                                LoginActivity.LogInType.GOOGLE.type
                            )
                        }
                        loginActivity.obtainLoggedCustomer(it, LoginActivity.LogInType.GOOGLE)
                        loginActivity.openThankYouScreenIfNeeded()

                    }
                    .observeInLifecycle(viewLifecycleOwner)

                // Code 200 means the Facebook account can simply log in, so only analytics events
                // are sent. Every other code, for example 404, is treated as a new account and
                // opens the registration confirmation with the Facebook profile.
                viewModel.headFacebookInvalidResult
                    .onEach {
                        if (it.code == 200) {
                            trackEvent(
                                getString(R.string.firebase_analytics_categpry_user),
                                getString(R.string.firebase_analytics_action_login_via_facebook),
                                null,
                                null
                            )
                            (loginActivity.applicationContext as ApplicationParkeon).sendGAEvent(
                                getString(R.string.stats_category_feature),
                                getString(R.string.stats_action_perform),
                                getString(R.string.stats_login_login_with_facebook),
                            )
                        } else {
                            trackEvent(
                                getString(R.string.firebase_analytics_categpry_user),
                                getString(R.string.firebase_analytics_action_register_via_facebook),
                                null,
                                null
                            )
                            loginActivity.showRegistrationConfirmDialog(
                                LoginActivity.LogInType.FACEBOOK, SocialModel(
                                    fbProfile = viewModel.fbProfile
                                )
                            )
                        }
                    }
                    .observeInLifecycle(viewLifecycleOwner)

                viewModel.facebookLoginResult
                    .onEach {

                        // Declared inside the collector, so it is recreated for each emission. It
                        // persists the checkbox state under dont_show_again, passes the customer
                        // to the activity, and then closes the dialog.
                        fun onWarningConfirmed(
                            sharedPreferences: SharedPreferences,
                            thirdPartyEmailChangedWarningDisabledPopup: PopupWithCheckbox,
                            loginActivity: LoginActivity,
                            facebookLoginResponse: CustomerModel,
                            dialog: DialogInterface,
                            which: Int,
                        ) {
                            sharedPreferences.edit {
                                putBoolean(
                                    "dont_show_again",
                                    thirdPartyEmailChangedWarningDisabledPopup.isChecked()
                                )
                            }
                            loginActivity.obtainLoggedCustomer(
                                facebookLoginResponse,
                                LoginActivity.LogInType.FACEBOOK
                            )
                            dialog.dismiss()
                        }

                        // When the fragment has no context, nothing happens for this result, not
                        // even the handover to the activity. The do-not-show flag lives in this
                        // named preferences file.
                        context?.getSharedPreferences(
                            "com.parkeon-mpp.androidapp.preferences",
                            Context.MODE_PRIVATE
                        )
                            ?.let { sharedPreferences ->
                                val dontShowAgainThirdPartyLoginEmailChangedWarning =
                                    !sharedPreferences.getBoolean(
                                        /* key = */
                                        "dont_show_again",
                                        /* defValue = */
                                        false
                                    )

                                // Elvis binds tighter than &&, so this reads as (changed ?: false)
                                // && flag. For example, a changed email with dont_show_again
                                // stored as false shows the warning. A stored true, or a null mpp,
                                // skips straight to login.
                                val hasThirdPartyLoginEmailChanged =
                                    it.mpp?.isThirdPartyEmailChanged ?: false
                                        && dontShowAgainThirdPartyLoginEmailChangedWarning

                                // On the warning path, the customer is handed over only after OK
                                // is tapped, inside onWarningConfirmed.
                                if (hasThirdPartyLoginEmailChanged) {
                                    val thirdPartyEmailChangedWarningDisabledPopup =
                                        PopupWithCheckbox(
                                            requireContext(),
                                            uiParams,
                                            R.string.third_party_login_email_changed_warning_title,
                                        )
                                    thirdPartyEmailChangedWarningDisabledPopup.setMessage(R.string.third_party_login_email_changed_warning_message)
                                    thirdPartyEmailChangedWarningDisabledPopup.setCheckBoxTitle(R.string.general_do_not_show_again_label)
                                    thirdPartyEmailChangedWarningDisabledPopup.setPositiveButton(
                                        textId = R.string.general_ok,
                                        listener = { dialog, which ->
                                            onWarningConfirmed(
                                                sharedPreferences,
                                                thirdPartyEmailChangedWarningDisabledPopup,
                                                loginActivity,
                                                it,
                                                dialog,
                                                which
                                            )
                                        }
                                    )
                                    thirdPartyEmailChangedWarningDisabledPopup.show()
                                } else {
                                    // Without the warning, login proceeds at once and the
                                    // thank-you screen is opened if the activity decides it is
                                    // needed.
                                    loginActivity.obtainLoggedCustomer(
                                        it,
                                        LoginActivity.LogInType.FACEBOOK
                                    )

                                    loginActivity.openThankYouScreenIfNeeded()
                                }
                            }

                    }
                    .observeInLifecycle(viewLifecycleOwner)

                viewModel.facebookDataObtainFail
                    .onEach {
                        // A false value is ignored; only true shows the error message.
                        if (it) {
                            displayMessage(R.string.authen_facebook_login_error_message)
                        }
                    }
                    .observeInLifecycle(viewLifecycleOwner)

                viewModel.updateYBUser
                    .onEach {
                        loginActivity.updateYBUser()
                    }
                    .observeInLifecycle(viewLifecycleOwner)
            }//let
    }//initViewModel

    /**
     * Returns without a popup if the fragment is detached. The message is the email followed by
     * the translated create-account text.
     */
    private fun showGoogleAccountPopup(
        userEmail: String?,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        val loginActivity = (activity as LoginActivity? ?: return)
        val googleSubscription =
            userEmail + " " + getTranslatedString(R.string.sign_in_with_google_create_account_pop_up)

        Popup(loginActivity, uiParams = uiParams).apply {
            setMessage(message = googleSubscription)
            // Within apply, this@apply resolves getTranslatedString on the Popup rather than on
            // the fragment. Each button runs its callback first and then dismisses the dialog.
            setPositiveButton(this@apply.getTranslatedString(R.string.sign_in_with_google_create_account_button_label)) { dialog, which ->
                onConfirm()
                dialog.dismiss()
            }
            setNegativeButton(
                this@apply.getTranslatedString(R.string.general_back),
                { dialog, which ->
                    onCancel()
                    dialog.dismiss()
                }
            )
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the Facebook callback manager so that LoginManager, started
        // with this fragment, can deliver its result. It is skipped when no manager exists.
        viewModel.callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the Facebook profile tracker started by facebookLogin so it does not outlive the
        // fragment; it is a no-op when none was created.
        viewModel.profileTracker?.stopTracking()
    }

    protected override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    /**
     * Sends the welcome-option event with the chosen option's label under the option-selected
     * parameter.
     */
    private fun trackWelcomeOption(optionName: String) {
        val bundle = Bundle()
        bundle.putString(
            getString(R.string.analytics_tag_param_option_selected),
            optionName
        )
        trackEvent(
            eventName = getString(R.string.analytics_tag_event_welcome_select_option),
            params = bundle
        )
    }

    private fun initUIColors() {
        // The slogan, continue-with and or texts share black100, while each button gets its own
        // branding colour for background or text.
        with(loginBinding) {
            uiParams.black100
                .let { color ->
                    sloganTextView applyTextColor color
                    tvContinueWith applyTextColor color
                    loginWithEmailButton applyColorOnButton uiParams.primary100
                    loginWithEmailButton applyTextColor uiParams.primaryButton100
                    registerButton applyTextColor uiParams.tertiaryButton100
                    tvOr applyTextColor color
                }//let
        }//with
    }//initUIColors

    /**
     * Order matters: flows are observed first, then colours and listeners are applied. Facebook
     * SDK setup runs only when that login is enabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as LoginActivity? ?: return).apply {
            initViewModel()
            with(loginBinding) {
                initUIColors()

                loginWithEmailButton.setOnClickListener {
                    openEmailLogin()
                }

                registerButton.setOnClickListener {
                    openRegistrationFlow()
                }

                if (uiParams.isFacebookLoginEnabled) {
                    facebookConnectButton.root.visibility = View.VISIBLE
                    viewModel.initFacebookSignIn()
                    facebookConnectButton.root.setOnClickListener {
                        facebookLogin()
                    }
                } else {
                    facebookConnectButton.root.visibility = View.GONE
                }

                if (uiParams.isGoogleSignInEnabled) {
                    googleButton.root.visibility = View.VISIBLE
                    googleButton.root.setOnClickListener {
                        onGoogleClick()
                    }
                } else {
                    googleButton.root.visibility = View.GONE
                }

                (uiParams.isFacebookLoginEnabled || uiParams.isGoogleSignInEnabled).let {
                    tvOr.visibility = if (it) View.VISIBLE else View.GONE
                    tvContinueWith.visibility = if (it) View.VISIBLE else View.GONE
                }

            }//with
        }//apply
    }

    /**
     * Written as LoginActivity extensions so they can run inside onViewCreated's apply block, and
     * from the companion via with(fragment).
     */
    private fun LoginActivity.openEmailLogin() {
        trackWelcomeOption(getString(R.string.analytics_tag_param_welcome_option_email_or_phone))
        screenManager?.goToFragment(
            EmailLoginFragment::class.java.canonicalName,
            null, false
        )
    }

    private fun LoginActivity.openRegistrationFlow() {
        trackWelcomeOption(getString(R.string.analytics_tag_param_welcome_option_sign_up))
        onRegisterButtonClicked()
    }


    /**
     * The login type is saved before the SDK flow starts, so FACEBOOK is already stored when
     * results arrive. The profile tracker is started first so a profile loaded during login can be
     * picked up.
     */
    private fun LoginActivity.facebookLogin() {
        trackWelcomeOption(getString(R.string.analytics_tag_param_welcome_option_facebook))
        getParkeonSharedPreference().edit {
            putString(
                "login_type",
                LoginActivity.LogInType.FACEBOOK.type
            )
        }

        viewModel.initFacebookProfileTracker()

        // Without a callback manager, the overload without one is used; otherwise the manager is
        // passed so onActivityResult can route the result to it. Both request public_profile and
        // email.
        if (viewModel.callbackManager == null) {
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this@LoginFragment,
                    listOf("public_profile", "email")
                )
        } else {
            LoginManager.getInstance().logInWithReadPermissions(
                this@LoginFragment,
                /* callbackManager = */
                viewModel.callbackManager!!,
                /* permissions = */
                listOf("public_profile", "email")
            )
        }
    }

    /**
     * Logs the Google choice and then starts the sign-in intent with this activity as the client's
     * context.
     */
    private fun LoginActivity.onGoogleClick() {
        trackWelcomeOption(getString(R.string.analytics_tag_param_welcome_option_google))
        launchGoogleSignIn(this)
    }

    companion object {
        /** The e-mail login button's click, dispatched through BookmarkClickListener. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: LoginFragment, activity: LoginActivity, view: View) =
            with(fragment) { activity.openEmailLogin() }

        /** The register button's click, dispatched through ParkingListClickListener. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: LoginFragment, activity: LoginActivity, view: View) =
            with(fragment) { activity.openRegistrationFlow() }

        /** A Google account popup button, dispatched through PopupDialogDispatcher: its callback runs, then the popup closes. */
        @JvmStatic
        fun onDialogClick(callback: () -> Unit, dialog: DialogInterface, which: Int) {
            callback()
            dialog.dismiss()
        }
    }
}
