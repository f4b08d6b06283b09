/*
 * Turns one user type from the backend's parking options into the app's UserType, taking the start
 * time, currency and zone from the enclosing options. Missing flags become false, and missing
 * products become an empty list.
 */
package group.flowbird.mpp.parking.data.repository.mapper

import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.ParkingOptionsRemote
import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.UserTypesRemote
import group.flowbird.mpp.parking.data.repository.model.UserType
import javax.inject.Inject

/**
 * A user type of the parking options as the app uses it: the steps of its hourly products make
 * its tariff, every product is listed.
 */
class UserTypeMapper @Inject constructor(
    private val tariffGeneralInfoMapper: TariffGeneralInfoMapper,
    private val productsMapper: ProductsMapper
) {
    fun map(remote: UserTypesRemote, options: ParkingOptionsRemote): UserType {
        // Null products become an empty list once, so the tariff and the product list below both
        // read the same list.
        val products = remote.products.orEmpty()
        // The tariff joins the hourlySteps of every product in product order, whatever the
        // product's type, and a product without steps adds none. For example, products with 2, 0
        // and 3 steps give a tariff of 5 steps and a list of 3 products, all carrying the options'
        // start time.
        return UserType(
            id = remote.id,
            label = remote.label,
            category = remote.category,
            isCodesServiceActive = remote.isCodesServiceActive ?: false,
            isPayByAdvanceMaxTimeExceeded = remote.isPayByAdvanceMaxTimeExceeded ?: false,
            isTicketQueuingApplied = remote.isTicketQueuingApplied ?: false,
            isPayByAdvanceActive = remote.isPayByAdvanceActive ?: false,
            payByAdvanceMaxTime = remote.payByAdvanceMaxTime,
            expirationDate = remote.expirationDate,
            isNoOrderAllowed = remote.isNoOrderAllowed ?: false,
            wordingKeyPrefix = remote.wordingKeyPrefix,
            specificPeriodEndTime = remote.specificPeriodEndTime,
            tariffGeneralInfo = tariffGeneralInfoMapper.map(
                products.flatMap { it.hourlySteps.orEmpty() }, options.startTime, options.currency, options.timezone
            ),
            products = products.map { productsMapper.map(it, options.startTime) }
        )
    }
}
