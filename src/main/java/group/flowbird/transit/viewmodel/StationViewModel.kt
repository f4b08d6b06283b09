package group.flowbird.transit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import group.flowbird.transit.error.ErrorType
import lordeno.UI
import lordeno.response.model.Station

/**
 * The stations a ticket can be bought for.
 */
open class StationViewModel : ViewModel() {

    lateinit var proxy: UI

    val stations = MutableLiveData<List<Station>>()

    val error = MutableLiveData<ErrorType>()

    fun loadStations() {
        proxy.getStations({ stations.postValue(it.stations) }, { error.postValue(ErrorType(it)) })
    }
}
