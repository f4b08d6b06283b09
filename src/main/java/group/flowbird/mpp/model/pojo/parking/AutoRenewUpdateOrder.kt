package group.flowbird.mpp.model.pojo.parking

/**
 * The backend's answer to switching a long-term order's automatic renewal: the order and its new
 * setting.
 */
data class AutoRenewUpdateOrder(val orderId: String, val autoRenewal: Boolean)
