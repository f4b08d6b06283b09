/*
 * Handles the outcomes of a Facebook SDK login for a profile listener. On success it starts an
 * asynchronous Graph "me" request, and when that returns, the listener gets the access token along
 * with a map that holds the email only if one came back. A JSON error while reading the profile,
 * or a login error, is reported through onFacebookDataObtainFail. A cancelled login only logs out
 * and does not call the listener.
 */
package group.flowbird.mpp.utils

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Class to parse the user information from Facebook.
 */
class UserFacebookLoginCallback(
    private val facebookProfileListener: FacebookProfileListener
) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        BkLog.d("Success", "Login")
        // The request completes later on its own callback, so onSuccess returns before any profile
        // data reaches the listener.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, response ->
            handleProfileResponse(
                profile = jsonObject,
                response = response,
                loginResult = loginResult
            )
        }
        val parameters = Bundle()
        // The fields id and name are requested, but only the email is passed on.
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun handleProfileResponse(
        response: GraphResponse?,
        profile: JSONObject?,
        loginResult: LoginResult
    ) {
        response?.apply { BkLog.v("ObtainFacebookProfile ", response.toString()) }
        val token = loginResult.accessToken.token
        // A JSONException thrown while building the data turns into the failure callback instead
        // of a success.
        try {
            facebookProfileListener.onFacebookDataObtain(
                accessToken = token,
                facebookData = extractEmail(profile)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            facebookProfileListener.onFacebookDataObtainFail()
        }
    }

    @Throws(JSONException::class)
    private fun extractEmail(profile: JSONObject?): Map<String, String> {
        val facebookData: MutableMap<String, String> = HashMap()
        // A missing email or a JSON null email yields an empty map, which is still delivered as a
        // success.
        if (profile != null && !profile.isNull(MAIL_KEY)) {
            val mail = profile.getString(MAIL_KEY)
            facebookData[MAIL_KEY] = mail
        }
        return facebookData
    }

    override fun onCancel() {
        BkLog.d("onCancel", "Login Cancel")
        LoginManager.getInstance().logOut()
    }

    override fun onError(exception: FacebookException) {
        BkLog.d("onFacebookDataObtainFail", exception.message)
        // Logging out is done only for authorization errors while a current token exists, and the
        // listener is told of the failure in every case.
        if (exception is FacebookAuthorizationException
            && AccessToken.getCurrentAccessToken() != null
        ) LoginManager.getInstance().logOut()
        facebookProfileListener.onFacebookDataObtainFail()
    }

    companion object {
        /** Email key.  */
        const val MAIL_KEY: String = "email"
    }
}
