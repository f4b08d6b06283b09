package group.flowbird.mpp.viewModel.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.utils.ParkeonUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The customer's vehicles, kept on the device and paged in from the back end, with an optional
 * search query.
 */
open class VehicleListViewModel @Inject constructor(
    protected val vehicleRepository: VehicleRepository,
    protected val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    /** The next page to load. */
    var page: Int = 1

    /** The search text; empty lists every vehicle. */
    var query: String = ""
        private set

    val pagedListLiveData: LiveData<PagedList<LocalVehicle>> = vehicleRepository.getPagedListLiveData()

    /** After each load: true once the last page is stored. */
    val hasLoadedAllItems = MutableLiveData<Boolean>()

    /** The most vehicles the customer may own, or null without a limit. */
    val limitOfVehicles = MutableLiveData<Int?>()

    private val initialLoad = MutableLiveData(false)

    /** True while the first page is loading. */
    fun isInitialLoad(): LiveData<Boolean> = initialLoad

    protected val login: String?
        get() = flowbirdRepository.accountRepository.currentCustomer?.login

    /** Without a signed-in customer the load ends at once, with nothing more to load. */
    fun loadVehicles(page: Int) {
        val login = login ?: return run { hasLoadedAllItems.value = true }
        if (page <= 1) initialLoad.value = true
        viewModelScope.launch {
            val loadedAll = vehicleRepository.loadPage(login, page, query)
            initialLoad.value = false
            hasLoadedAllItems.value = loadedAll
        }
    }

    /** Starts the list again from its first page, filtered by [text]. */
    fun onSearchVehicle(text: String) {
        query = text
        page = 2
        loadVehicles(1)
    }

    fun setFavorite(vehicle: LocalVehicle) {
        viewModelScope.launch { vehicleRepository.setFavorite(vehicle.id) }
    }

    /** The limit of the customer's category in the customer's favourite country. */
    fun initLimitAmount() {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val deploymentCountry = TrademarkSingleton.getDeploymentCountry(customer?.favouriteCountryCode)
        limitOfVehicles.value = ParkeonUtils.getVehicleLimit(deploymentCountry?.vehicleLimitActive, customer?.category)
    }
}
