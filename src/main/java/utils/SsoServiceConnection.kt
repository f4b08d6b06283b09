/*
 * Fills a product's editable text parameters from the query string of an SSO URL and reads the SSO
 * action options stored on its parameters. Configure methods call setValue on the wrapped product
 * and return that same instance, so repeated calls act on shared state. The action-based variants
 * write only codes listed in the action's callbackParams, while the deprecated variant writes
 * every editable text code. Lookups go through the parameter helpers in SsoServiceConnectionKt.
 */
package utils

import lordeno.response.model.Product
import lordeno.response.model.options.block.SsoActionBlockOption

class SsoServiceConnection(private val service: Product) {
    private fun configureSsoServiceWithAction(url: String, action: SsoActionBlockOption?): Product {
        val urlQuery = url.getQueryPartFromUrl()
        val callbackParams = action?.callbackParams
        // A null action or null callbackParams matches no code, so no setValue call happens and
        // the product is returned as it was.
        service.getEditableTextParameterCodes()
            .filter { callbackParams?.contains(element = it) == true }
            .forEach { code ->
                service.setValue(
                    code,
                    urlQuery.parseUrlQueryParameterByName(code)
                )
            }
        return service
    }

    @Deprecated(
        message = "Method will not work after updates that will be done on BO." +
            "Use configureSsoServiceOnLoginOrRegister(url) when BO deploy improvements for sso connection"
    )
    fun configureSsoService(url: String): Product {
        val urlQuery = url.getQueryPartFromUrl()
        // Unlike the action variants, every editable text code is written, whether or not the URL
        // query names it.
        service.getEditableTextParameterCodes()
            .forEach { code ->
                service.setValue(
                    code,
                    urlQuery.parseUrlQueryParameterByName(code)
                )
            }
        return service
    }

    fun configureSsoServiceOnLoginOrRegister(url: String): Product {
        // Example: callbackParams ["email"] with editable text codes email and phone sets only
        // email from the URL query.
        return configureSsoServiceWithAction(url, getLoginAction())
    }

    fun configureSsoServiceOnUpdateProfile(url: String): Product {
        return configureSsoServiceWithAction(url, getUpdateProfileAction())
    }

    /**
     * Null when the product has no parameter with this code; logout and update-profile lookups
     * work the same way.
     */
    fun getLoginAction(): SsoActionBlockOption? {
        return service.findParameterByCode(PRODUCT_PARAMETER_CODE_LOGIN)
            ?.getOptions { SsoActionBlockOption(it) }
    }

    fun getLogoutAction(): SsoActionBlockOption? {
        return service.findParameterByCode(PRODUCT_PARAMETER_CODE_LOGOUT)
            ?.getOptions { SsoActionBlockOption(it) }
    }

    @Deprecated(
        message = "Method will not work after updates that will be done on BO." +
            "Use getLoginAction().getMatchUrl() when BO deploy improvements for sso connection"
    )
    /**
     * Null when there is no redirectUrl parameter or it has no default value.
     */
    fun getMatchUrl(): String? {
        return service.getDefaultValueByCode(PRODUCT_PARAMETER_CODE_REDIRECT)
    }

    @Deprecated(
        message = "Method will not work after updates that will be done on BO." +
            "Use getLoginAction().getSsoWebLink() when BO deploy improvements for sso connection"
    )
    fun getSsoWebLink(): String? {
        return service.getDefaultValueByCode(PRODUCT_PARAMETER_CODE_WEB_VIEW)
    }

    fun getUpdateProfileAction(): SsoActionBlockOption? {
        return service.findParameterByCode(PRODUCT_PARAMETER_CODE_UPDATE_PROFILE)
            ?.getOptions { SsoActionBlockOption(it) }
    }

    companion object {
        private const val PRODUCT_PARAMETER_CODE_REDIRECT = "redirectUrl"
        private const val PRODUCT_PARAMETER_CODE_WEB_VIEW = "webviewUrl"
        private const val PRODUCT_PARAMETER_CODE_LOGIN = "login"
        private const val PRODUCT_PARAMETER_CODE_LOGOUT = "logout"
        private const val PRODUCT_PARAMETER_CODE_UPDATE_PROFILE = "updateProfile"
    }
}
