package group.flowbird.mpp.parking.data.repository.mapper

import group.flowbird.mpp.parking.data.dataSource.remote.allOptions.UserTypesRemote
import group.flowbird.mpp.parking.data.repository.model.Product
import javax.inject.Inject

/**
 * A product of a user type as the app uses it, starting at the options' start time.
 */
class ProductsMapper @Inject constructor() {
    fun map(remote: UserTypesRemote.ProductRemote, startTime: String?): Product =
        Product(productName = remote.id, productLabel = remote.label, type = remote.type, startTime = startTime)
}
