package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.scanner.UnlockResult
import lordeno.UI
import lordeno.request.model.UserLocation
import lordeno.response.model.datablock.BoughtProduct

/**
 * Unlocks a bought service with the QR code the user scanned.
 */
open class TransitQrScannerViewModel : ViewModel() {

    lateinit var proxy: UI

    val loading = MutableLiveData<Boolean>()

    val unlockResult = MutableLiveData<UnlockResult>()

    val error = MutableLiveData<ErrorType>()

    /** The line under the camera: what to scan, or why the last code was refused. */
    val message = MutableLiveData<String>()

    /** Finds the bought service by its data block, then unlocks it with [qrCode]. */
    fun unlock(dataBlockId: String, dataBlockOperatorId: String?, qrCode: String, userLocation: UserLocation?) {
        loading.postValue(true)
        proxy.getBoughtProduct(dataBlockId, dataBlockOperatorId, success = { unlock(it, qrCode, userLocation) }, error = {
            loading.postValue(false)
            error.postValue(ErrorType(it))
        })
    }

    fun unlock(boughtProduct: BoughtProduct, qrCode: String, userLocation: UserLocation?) {
        loading.postValue(true)
        proxy.unlock(boughtProduct, qrCode, userLocation, {
            loading.postValue(false)
            unlockResult.postValue(UnlockResult(qrCode, it))
        }, {
            loading.postValue(false)
            error.postValue(ErrorType(it))
        })
    }
}
