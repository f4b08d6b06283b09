package group.flowbird.mpp.repository.product_order

import group.flowbird.mpp.repository.BaseRepository

/**
 * The backend calls of the product order and cart screens, which their view models make through [BaseRepository.safeApiCall].
 */
class CartRepository : BaseRepository()
