package group.flowbird.mpp.utils

/**
 * Receives the outcome of a Facebook login once the profile has been read.
 */
interface FacebookProfileListener {
    fun onFacebookDataObtain(accessToken: String, facebookData: Map<String, String>)

    fun onFacebookDataObtainFail()
}
