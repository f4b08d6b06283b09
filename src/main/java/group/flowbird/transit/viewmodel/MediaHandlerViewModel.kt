package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.media.MediaHandler
import lordeno.response.ErrorMsg

/**
 * Base of the transit view models that need this phone's ticketing medium.
 */
open class MediaHandlerViewModel : ViewModel() {

    lateinit var mediaHandler: MediaHandler

    val loading = MutableLiveData<Boolean>()

    val error = MutableLiveData<ErrorType>()

    protected fun onError(error: ErrorMsg) {
        loading.postValue(false)
        this.error.postValue(ErrorType(error))
    }

    /**
     * Runs [block] with the medium of this phone, issuing it first when the phone has none.
     */
    protected fun withMediaId(operatorId: String? = null, block: (String) -> Unit) {
        mediaHandler.getMediaId(operatorId, block, ::onError)
    }
}
