/*
 * Exposes the fragment's closestObjectHidingPredicate as a function object; each map object's
 * result comes straight from the fragment.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.models.BaseGoogleMapObject

class ClosestObjectHidingPredicate(
    private val fragment: ParkingMapFragment,
) : (BaseGoogleMapObject) -> Boolean {

    override fun invoke(p1: BaseGoogleMapObject): Boolean {
        return fragment.closestObjectHidingPredicate(p1)
    }
}
