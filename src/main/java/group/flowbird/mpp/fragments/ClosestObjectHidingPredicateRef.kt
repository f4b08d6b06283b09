/*
 * Adapts the fragment's closestObjectHidingPredicate into a one-argument function, passing each
 * map object through and returning its answer unchanged.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.models.BaseGoogleMapObject

internal class ClosestObjectHidingPredicateRef(private val fragment: BaseParkingMapFragment): Function1<BaseGoogleMapObject, Boolean> {
    override fun invoke(p1: BaseGoogleMapObject): Boolean = fragment.closestObjectHidingPredicate(p1)
}
