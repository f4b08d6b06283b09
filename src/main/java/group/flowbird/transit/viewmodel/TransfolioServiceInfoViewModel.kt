/*
 * Loads the user's profile at a third-party service: withMediaId first resolves this phone's
 * medium, then getProfileInfo is called with it and the adapter and operator ids, and the profile
 * lands in profileInfo.
 */
package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import group.flowbird.mpp.di.FlowbirdRepository
import lordeno.UI
import lordeno.response.model.ProfileInfo

/**
 * The user's profile at a third-party transit service.
 */
open class TransfolioServiceInfoViewModel : MediaHandlerViewModel() {

    lateinit var proxy: UI

    lateinit var flowbirdRepository: FlowbirdRepository

    val profileInfo = MutableLiveData<ProfileInfo>()

    fun loadProfile(thirdPartyAdapterId: String, operatorId: String) {
        // Either failure callback, or a failure to get the medium, ends in onError, which clears
        // this flag.
        loading.postValue(true)
        withMediaId(operatorId) { mediaId ->
            proxy.getProfileInfo(mediaId, thirdPartyAdapterId, operatorId, {
                loading.postValue(false)
                profileInfo.postValue(it)
            }, { onError(it.errorMsg) }, { onError(it.errorMsg) })
        }
    }
}
