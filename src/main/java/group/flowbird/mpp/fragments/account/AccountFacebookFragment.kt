/*
 * Lets the signed-in customer link or unlink a Facebook account from their profile and keeps the
 * button and status text in step with whether the customer has a Facebook id. Connecting goes from
 * the button through the Facebook web login and a Graph "me" request to the view model.
 * Disconnecting asks for confirmation and then sends the customer to the view model with a null
 * id. Both paths snapshot the previous Facebook data in facebookConnectData before the update, and
 * the error branch of the updatedCustomer observer reads that snapshot. The customer is read and
 * written through the account repository, and a success result shows a message, logs analytics and
 * may log out Facebook-authenticated users.
 */
package group.flowbird.mpp.fragments.account

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.FacebookAccountFragmentBinding
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.FacebookConnectData
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.viewModel.account.AccountInformationViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AccountFacebookFragmentSetter

import org.json.JSONException
import org.json.JSONObject

class AccountFacebookFragment(
    override val trackScreenNameResId: Int? = null
) : ScreenTrackAbstractFragment() {
    /**
     * Built by the fragment's viewModelFactory. Its updatedCustomer result is observed in
     * onViewCreated, after both the connect and disconnect paths have sent their update.
     */
    private val accountInformationViewModel by viewModels<AccountInformationViewModel> { viewModelFactory }

    private lateinit var callbackManager: CallbackManager
    /**
     * Holds the Facebook id and names read just before a connect or disconnect update, so the
     * error branch can rebuild the previous state.
     */
    private var facebookConnectData: FacebookConnectData? = null
    private var facebookAccessToken: String? = null

    /**
     * The cast works because initViewBinding inflates a FacebookAccountFragmentBinding.
     */
    private val facebookAccountBinding get() = binding as FacebookAccountFragmentBinding

    /***********************************************************************************************
     * LIFECYCLE METHODS
     **********************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so callbackManager exists before onActivityResult can forward a
        // login result to it.
        registerLoginCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, FacebookLoginCallback would never receive the result of the web
        // login.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only under a NoTitleActivity does the fragment install its own toolbar as the activity's
        // toolbar.
        if (requireActivity() is NoTitleActivity) {
            (requireActivity() as AbstractActivity).setDefaultToolbar(facebookAccountBinding.toolbar.root)
        }
        AccountFacebookFragmentSetter().setParams(binding, uiParams)
        // Sets the initial text and click action from the current customer, and
        // observeUpdatedCustomer rebinds them after each successful update.
        bindFacebookButton()
        observeUpdatedCustomer()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FacebookAccountFragmentBinding{
        return FacebookAccountFragmentBinding.inflate(inflater, container, false)
    }

    /***********************************************************************************************
     * PRIVATE METHODS
     **********************************************************************************************/
    private fun logInWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile"))
    }

    private fun disconnectFacebook() {
        saveFacebookConnectData()
        // Facebook data is snapshotted before the id is set to null, so facebookConnectData still
        // holds the linked id and names.
        accountInformationViewModel.updateFacebookCustomer(getCustomerWithFacebookId(null))

        val category = getString(R.string.stats_category_general_modification)
        val action = getString(R.string.stats_action_perform)
        val label = getString(R.string.stats_label_disconnect_facebook)
        trackEvent(category, action, label)
    }

    private fun buildCustomerFromConnectData(facebookConnectData: FacebookConnectData?): CustomerModel? {
        // Returns null when no snapshot was taken, and otherwise rebuilds the customer from the
        // stored id and names.
        return facebookConnectData?.let { buildFacebookCustomer(it.facebookUserId, it.firstName, it.lastName) }
    }

    private fun buildFacebookCustomer(
        facebookId: String?,
        facebookFirstName: String?,
        facebookLastName: String?
    ): CustomerModel {
        // Unlike updateCustomerFromFacebook, this overwrites both names unconditionally.
        return getCustomerWithFacebookId(facebookId).apply {
            updateFirstName(facebookFirstName)
            updateLastName(facebookLastName)
        }
    }

    private fun getCustomerWithFacebookId(facebookId: String?): CustomerModel {
        // Sets facebookId on the object returned by the repository getter and returns that same
        // object, so a null argument clears the link on it.
        return currentCustomer.apply {
            person.facebookId = facebookId
        }
    }

    private fun registerLoginCallback() {
        callbackManager = CallbackManager.Factory.create()
        // WEB_ONLY makes the login go through the web dialog.
        LoginManager.getInstance()
            .setLoginBehavior(LoginBehavior.WEB_ONLY)
            .registerCallback(callbackManager, FacebookLoginCallback())
    }

    private fun observeUpdatedCustomer(){
        // Observed with viewLifecycleOwner, so results stop arriving once the view is destroyed.
        accountInformationViewModel.updatedCustomer.observe(viewLifecycleOwner) { result: HttpResult<CustomerModel> ->
            when (result) {
                is HttpResult.Success -> {
                    bindFacebookButton()

                    result.data?.let { customerModel ->
                        currentCustomer = customerModel
                        // Runs after the new customer is stored, and may end the whole session
                        // (see logOutIfFacebookAuth).
                        logOutIfFacebookAuth()

                        // A null or empty id counts as a disconnect. For example, null or "" picks
                        // the disconnect message and action, while "1234" picks the connect ones.
                        val isDisconnecting = customerModel.person.facebookId.isNullOrEmpty()
                        val titleId = when {
                            isDisconnecting -> R.string.social_networks_facebook_disconnect_facebook_success_message
                            else -> R.string.social_networks_facebook_connect_facebook_success_message
                        }
                        displayMessage(getTranslatedString(titleId))

                        val category = getString(R.string.firebase_analytics_categpry_user)
                        val action = when {
                            isDisconnecting -> getString(R.string.firebase_analytics_action_disconect_from_facebook)
                            else -> getString(R.string.firebase_analytics_action_connect_to_facebook)
                        }
                        trackEvent(category, action)
                    }
                }
                is HttpResult.Error -> {
                    // Maps the API error through the user-updating error set, so the user sees a
                    // user-facing message resource.
                    val errorResID =
                        UserErrorProvider.getUserErrorMessageResID(result.parkeonApiError, Constants.USER_UPDATING_ERRORS)
                    displayMessage(errorResID)

                    rollbackFacebookDisconnect()
                }
            }
        }
    }
    private fun logOutIfFacebookAuth() {
        // Logs out only when the stored social auth type is FACEBOOK and the host activity is an
        // AuthenticatedActivity. Otherwise nothing happens.
        credentialsKeeper.getSocialAuthType().let {
            if (it == CredentialsKeeper.SocialAuthType.FACEBOOK) {
                (activity as? AuthenticatedActivity)?.logOut()
            }
        }
    }

    // Puts the facebook data saved before the update back on the current customer
    private fun rollbackFacebookDisconnect(){
        buildCustomerFromConnectData(facebookConnectData)
    }

    private fun saveFacebookConnectData() {
        with(currentCustomer.person) {
            // Stores the person's givenName and familyName as the Facebook first and last name.
            facebookConnectData = FacebookConnectData(facebookId, givenName, familyName)
        }
    }

    private fun showDisconnectConfirmation() {
        // With no context, for example when detached, no dialog is shown.
        context?.let { ctx ->
            Popup(ctx, uiParams).run {
                setTitle(R.string.my_account_social_networks_facebook_disconnect_facebook_confirmation_alert_title)
                setMessage(R.string.my_account_social_networks_facebook_disconnect_facebook_confirmation_alert_message)
                // The positive button runs the actual disconnect, and nothing is sent until it is
                // pressed.
                setPositiveButton(R.string.general_social_network_disconnect, ::handleDisconnectConfirm)
                setNegativeButton(R.string.general_cancel)
                displayDialog(this)
            }
        }
    }


    /**
     * The dialog and button index are not used. Confirming always performs the disconnect.
     */
    private fun handleDisconnectConfirm(dialog: android.content.DialogInterface, which: Int) {
        disconnectFacebook()
    }


    /***********************************************************************************************
     * VIEW setup
     **********************************************************************************************/
    private fun bindFacebookButton() {
        // For example, facebookId "987" gives true and shows the disconnect texts, while null or
        // "" gives false and shows the connect texts.
        val isConnectedToFacebook = currentCustomer.person.facebookId.isNullOrEmpty().not()
        with(facebookAccountBinding) {
            when {
                isConnectedToFacebook -> {
                    statusTextView.setText(getTranslatedString(R.string.my_account_social_networks_facebook_disconnect_facebook_submessage))
                    facebookButton.facebookText.setText(getTranslatedString(R.string.my_account_social_networks_facebook_disconnect_facebook_title))
                    // The click listener is replaced on every bind, so the button's action always
                    // matches the state it was last bound with.
                    facebookButton.root.setOnClickListener(::handleDisconnectClick)
                }
                else -> {
                    statusTextView.setText(getTranslatedString(R.string.my_account_social_networks_facebook_connect_facebook_submessage))
                    facebookButton.facebookText.setText(getTranslatedString(R.string.my_account_social_networks_facebook_connect_facebook_title))
                    facebookButton.root.setOnClickListener(::handleConnectClick)
                }
            }
        }
    }

    private fun handleDisconnectClick(view: View) = showDisconnectConfirmation()

    private fun handleConnectClick(view: View) = logInWithFacebook()

    /***********************************************************************************************
     * PRIVATE FIELDS
     **********************************************************************************************/
    private var currentCustomer: CustomerModel
        get() = flowbirdRepository.accountRepository.getCurrentCustomer()!!
        set(value) = flowbirdRepository.accountRepository.setCurrentCustomer(value)

    /***********************************************************************************************
     * CALLBACKS FOR FACEBOOK AUTH
     **********************************************************************************************/
    private inner class FacebookLoginCallback : FacebookCallback<LoginResult> {
        private val logTag = "FacebookLoginCallback"

        override fun onSuccess(result: LoginResult) {
            Log.d(logTag, "onFacebookDataObtain")
            val facebookToken = result.accessToken
            // The token string is kept on the fragment, while the AccessToken object is passed on
            // to authorize the profile request.
            facebookAccessToken = facebookToken.token
            requestFacebookProfile(facebookToken)
        }

        private fun requestFacebookProfile(token: AccessToken?) {
            // Requests the logged-in user's profile with the new token, and the answer comes back
            // in FacebookGraphCallback.
            val request = GraphRequest.newMeRequest(token, FacebookGraphCallback())
            request.parameters = bundleOf(
                "fields" to "id, first_name,last_name"
            )

            // Runs off the calling thread, and nothing is updated until onCompleted fires.
            request.executeAsync()
        }

        override fun onCancel() {
            Log.d(logTag, "Login Cancel")
            // Clears any partial Facebook session left by the cancelled attempt.
            LoginManager.getInstance().logOut()
            hideProgressDialog()

        }

        override fun onError(exception: FacebookException) {
            Log.d(logTag, "onFacebookDataObtainFail ${exception.message}")
            // Only for authorization failures with an existing token is the Facebook session
            // logged out. Every error shows the same login error message.
            if (exception is FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
            }

            displayMessage(getString(R.string.authen_facebook_login_error_message))
        }

        private inner class FacebookGraphCallback : GraphRequest.GraphJSONObjectCallback {
            private val logTag = "FacebookGraphCallback"

            override fun onCompleted(jsonObject: JSONObject?, graphResponse: GraphResponse?) {
                // A Graph error is only logged. No snapshot is taken and no update is sent.
                graphResponse?.error?.let {
                    Log.d(logTag, "Error")
                } ?: run {
                    if (null != jsonObject) {
                        Log.d(logTag, "Success")
                        try {
                            val result = jsonObject.toString()
                            Log.d(logTag, "Result $result")
                            // getString throws JSONException if a field is missing, which skips
                            // the snapshot and the update and only prints the stack trace.
                            val facebookId = jsonObject.getString("id")
                            val facebookFirstName = jsonObject.getString("first_name")
                            val facebookLastName = jsonObject.getString("last_name")
                            // Snapshots the pre-connect data, so a failed update leaves a record
                            // of the state before the link.
                            saveFacebookConnectData()

                            // The function always returns a customer, so the update is sent
                            // whenever all three fields were read.
                            updateCustomerFromFacebook(facebookId, facebookFirstName, facebookLastName)?.let {
                                accountInformationViewModel.updateFacebookCustomer(it)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.d(logTag, "Error")
                    }
                }
            }

            private fun updateCustomerFromFacebook(
                facebookId: String?,
                facebookFirstName: String?,
                facebookLastName: String?
            ): CustomerModel? {
                // Fills a name only when the customer's own name is null or blank. For example,
                // firstName "Ana" is kept, while a blank lastName takes the Facebook last name.
                return getCustomerWithFacebookId(facebookId).apply {
                    if (firstName.isNullOrBlank()) updateFirstName(facebookFirstName)
                    if (lastName.isNullOrBlank()) updateLastName(facebookLastName)
                }
            }
        }
    }

    /**
     * Both functions only forward to the private handlers, so they behave the same as the
     * listeners set in bindFacebookButton and showDisconnectConfirmation.
     */
    companion object {
        /** The connect button's click, dispatched through app.clicks.FragmentSettingsClickListener. */
        @JvmStatic
        fun onConnectButtonClicked(fragment: AccountFacebookFragment, view: View) = fragment.handleConnectClick(view)

        /** The disconnect confirmation's positive button, dispatched through FacebookDialogClickListener. */
        @JvmStatic
        fun onDisconnectConfirmClicked(fragment: AccountFacebookFragment, dialog: android.content.DialogInterface, which: Int) =
            fragment.handleDisconnectConfirm(dialog, which)
    }
}
