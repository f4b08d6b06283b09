/*
 * Adds a MOBILE media entry with the given medium and operator ids to a customer unless
 * isMediaAlreadyAdded reports it, and returns the customer that was passed in.
 */
package group.flowbird.transit.auth

import group.flowbird.mpp.model.customer.CustomerMedia
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.addMedia
import group.flowbird.mpp.model.customer.isMediaAlreadyAdded

/**
 * Records the phone's ticketing medium among the customer's media.
 */
class AssignMediaTransitManager {

    fun assignMedia(customer: CustomerModel, mediaId: String, operatorId: String?): CustomerModel {
        val media = CustomerMedia(mediaId, MEDIA_CLASS, operatorId)
        // Skipping a known medium keeps repeated calls from adding duplicate entries.
        if (!customer.isMediaAlreadyAdded(media)) {
            customer.addMedia(media)
        }
        return customer
    }

    private companion object {
        const val MEDIA_CLASS = "MOBILE"
    }
}
