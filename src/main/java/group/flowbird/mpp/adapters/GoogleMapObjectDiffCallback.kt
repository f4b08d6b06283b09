package group.flowbird.mpp.adapters

import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.model.models.BaseGoogleMapObject

/**
 * Map objects are the same item when they are of one kind with one id, and show the same when their
 * title and position match too.
 */
object GoogleMapObjectDiffCallback : DiffUtil.ItemCallback<BaseGoogleMapObject>() {

    override fun areItemsTheSame(oldItem: BaseGoogleMapObject, newItem: BaseGoogleMapObject): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.objectId == newItem.objectId

    override fun areContentsTheSame(oldItem: BaseGoogleMapObject, newItem: BaseGoogleMapObject): Boolean =
        areItemsTheSame(oldItem, newItem) &&
            oldItem.objectTitle == newItem.objectTitle &&
            oldItem.objectLatitude == newItem.objectLatitude &&
            oldItem.objectLongitude == newItem.objectLongitude
}
