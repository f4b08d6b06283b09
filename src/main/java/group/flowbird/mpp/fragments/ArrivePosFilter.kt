/*
 * Predicate over map objects that accepts only Pos objects whose category is ARRIVE; any other
 * object yields false.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory

object ArrivePosFilter : (BaseGoogleMapObject) -> Boolean {

    override fun invoke(mapObject: BaseGoogleMapObject): Boolean =
        mapObject is Pos && mapObject.category == PosCategory.ARRIVE
}
