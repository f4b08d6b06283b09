package group.flowbird.mpp.viewModel.vehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Adds or changes one vehicle of the customer.
 */
class AddVehicleViewModel @Inject constructor(
    private val vehicleRepository: VehicleRepository,
    private val flowbirdRepository: FlowbirdRepository,
    private val dynamicUiParamsManager: DynamicUiParamsManager,
) : ViewModel() {

    val callError = MutableLiveData<ParkeonApiError>()
    val createdVehicle = MutableLiveData<IdentifiedVehicle?>()
    val updatedVehicle = MutableLiveData<IdentifiedVehicle?>()

    /** A stored vehicle with the same plate, or null when there is none. */
    val duplicateVehicle = MutableLiveData<IdentifiedVehicle?>()

    /** Set once the edited vehicle has been deleted. */
    val vehicleDeleted = MutableLiveData<Unit>()

    /** The first page of the customer's vehicles, as loaded by getDefaultVehicleFromFirstPage. */
    val vehiclesFirstPage = MutableLiveData<List<IdentifiedVehicle>?>()

    /** Whether the plate belongs to an electric vehicle. */
    val isEVPlate = MutableLiveData<Boolean>()

    /** Whether a US plate's category is worked out from the plate. */
    val isUSAutoDefinitionEnabled: Boolean
        get() = dynamicUiParamsManager.retrieveUiParams().isUSAutoDefinitionEnabled

    private val favouriteCountryCode: String?
        get() = flowbirdRepository.accountRepository.currentCustomer?.favouriteCountryCode

    /** The vehicle categories of the customer's favourite country. */
    val vehicleCategoryList: Flow<List<VehicleCategory>> = flow {
        emit(TrademarkSingleton.getDeploymentCountry(favouriteCountryCode)?.vehicleCategories.orEmpty())
    }

    private val login: String?
        get() = flowbirdRepository.accountRepository.currentCustomer?.login

    fun createVehicle(vehicle: Vehicle) {
        val login = login ?: return
        viewModelScope.launch {
            when (val result = vehicleRepository.createVehicle(login, vehicle)) {
                is HttpResult.Success -> createdVehicle.value = result.data
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    fun updateVehicle(vehicle: IdentifiedVehicle) {
        val login = login ?: return
        viewModelScope.launch {
            when (val result = vehicleRepository.updateVehicle(login, vehicle)) {
                is HttpResult.Success -> updatedVehicle.value = result.data
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    /** Loads the first page of vehicles, from which the account setup picks the default one. */
    fun getDefaultVehicleFromFirstPage() {
        val login = login ?: return
        viewModelScope.launch {
            when (val result = vehicleRepository.getVehicles(login, 1)) {
                is HttpResult.Success -> vehiclesFirstPage.value = result.data
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }
    }

    fun deleteVehicle(vehicleId: Int) {
        val login = login ?: return
        viewModelScope.launch {
            when (val result = vehicleRepository.deleteVehicle(login, vehicleId)) {
                is HttpResult.Success -> vehicleDeleted.value = Unit
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    /** Makes the vehicle the customer's default one on the back end. */
    fun updateDefaultVehicle(vehicle: IdentifiedVehicle) {
        val login = login ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.updateDefaultVehicle(login, vehicle) }) {
                is HttpResult.Success -> updatedVehicle.value = result.data
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    /** [currentVehicle] is the vehicle being edited, which does not count as a duplicate. */
    fun getDuplicateVehicle(plate: String, regionPlate: String?, currentVehicle: IdentifiedVehicle?) {
        viewModelScope.launch {
            duplicateVehicle.value =
                vehicleRepository.getDuplicateVehicle(favouriteCountryCode.orEmpty(), plate, regionPlate, currentVehicle)
        }
    }

    /** A failed lookup counts as not electric. */
    fun evPlateLookup(plate: String, countryPlate: String?) {
        if (plate.isBlank()) return
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall { Rest.lookupEVehicle(plate, countryPlate.orEmpty()) }
            isEVPlate.value = (result as? HttpResult.Success)?.data?.isElectrical == true
        }
    }

    fun setFavorite(vehicle: LocalVehicle) {
        viewModelScope.launch { vehicleRepository.setFavorite(vehicle.id) }
    }
}
