/*
 * Holds a file-private predicate that accepts a map object only when it is a ParkFacility or
 * PromotionPos.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.model.pojo.map.PromotionPos

private val facilityPromoFilter = { pos: BaseGoogleMapObject -> pos is ParkFacility || pos is PromotionPos }
