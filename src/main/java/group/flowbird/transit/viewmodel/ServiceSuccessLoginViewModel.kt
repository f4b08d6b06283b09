package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.transit.error.ErrorType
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

    fun login(service: Product, userId: String) {
        loading.postValue(true)
        withMediaId(service.operatorId) { mediaId ->
            proxy.loginToThirdPartyService(service, mediaId, userId, { logged ->
                if (logged) {
                    loading.postValue(false)
                    loggedProduct.postValue(service)
                } else {
                    onError(ErrorMsg.UnknownError("Not signed in to ${service.label.orEmpty()}"))
                }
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
