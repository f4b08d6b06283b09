package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import lordeno.response.ErrorMsg
import lordeno.response.model.Product

/**
 * Signs the user in to a third-party transit service on this phone's medium, and reads back who
 * the service knows them as.
 */
open class ServiceSuccessLoginViewModel : CreateBasketViewModel() {

    /** The service the screen is about. */
    val product = MutableLiveData<Product>()

    /** The service once the user is signed in to it. */
    val loggedProduct = MutableLiveData<Product>()

    val shortPersonalInfo = MutableLiveData<ShortPersonalInfo>()

    /** Whether the user is signed in to the service. */
    val logged = MutableLiveData<Boolean>()

    /** The name of the service that refused to register the user. */
    val errorText = MutableLiveData<String>()

    /** The service once the user is registered at it. */
    val registeredProduct = MutableLiveData<Product>()

    fun login(service: Product, userId: String) {
        loading.postValue(true)
        withMediaId(service.operatorId) { mediaId ->
            proxy.loginToThirdPartyService(service, mediaId, userId, { logged ->
                if (logged) {
                    loading.postValue(false)
                    this.logged.postValue(true)
                    loggedProduct.postValue(service)
                } else {
                    onError(ErrorMsg.UnknownError("Not signed in to ${service.label.orEmpty()}"))
                }
            }, ::onError)
        }
    }

    fun checkLogged(service: Product) = proxy.serviceIsLogged(service) { logged.postValue(it) }

    fun logout(service: Product) {
        val adapterId = service.thirdPartyAdapterId ?: return
        val operatorId = service.operatorId ?: return
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.logoutFromThirdPartyService(mediaId, adapterId, operatorId, { loggedOut ->
                loading.postValue(false)
                logged.postValue(!loggedOut)
            }, ::onError)
        }
    }

    /**
     * Registers the user at the service with their profile of the app.
     */
    fun register(service: Product) {
        loading.postValue(true)
        withMediaId(service.operatorId) { mediaId ->
            proxy.updateSsoProfile(service, mediaId, { registered ->
                loading.postValue(false)
                if (registered) registeredProduct.postValue(service) else errorText.postValue(service.label.orEmpty())
            }, ::onError)
        }
    }

    /**
     * Reads the name and e-mail address under which the service knows the user.
     */
    fun loadShortPersonalInfo(service: Product) {
        val adapterId = service.thirdPartyAdapterId ?: return
        val operatorId = service.operatorId ?: return
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.getProfileInfo(mediaId, adapterId, operatorId, { profile ->
                loading.postValue(false)
                val name = listOfNotNull(profile.getString("firstName"), profile.getString("lastName")).joinToString(" ")
                shortPersonalInfo.postValue(ShortPersonalInfo(name, profile.getString("email")))
            }, { onError(it.errorMsg) }, { onError(it.errorMsg) })
        }
    }

    /** Who the user is at the service, as shown once signed in. */
    class ShortPersonalInfo(val name: String, val email: String?)
}
