package group.flowbird.mpp.model

import group.flowbird.mpp.reimpl.webservices.BusinessObject

/**
 * The user types (statuses) a parking zone offers, with the zone's currency and fine settings, as
 * the user-types XML reply gives them.
 */
class UserTypes : BusinessObject {
    var startTime: String? = null
    var currency: String? = null
    var fpsActive: Boolean = false
    var fpsAmount: String? = null
    private var statusList: List<UserType> = emptyList()

    fun getStatusList(): List<UserType> = statusList

    fun setStatusList(statusList: List<UserType>) {
        this.statusList = statusList
    }
}
