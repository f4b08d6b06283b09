package group.flowbird.mpp.model.order

/**
 * An order the customer is making or changing, known by its ticket id.
 */
interface OrderModel {
    val id: String
}
