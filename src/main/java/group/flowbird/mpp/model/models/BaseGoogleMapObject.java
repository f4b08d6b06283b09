package group.flowbird.mpp.model.models;

import android.location.Location;

import group.flowbird.mpp.adapters.GoogleMapObjectDiffCallback;
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment;

/**
 * Anything drawn as a marker on the parking map: a point of sale, a group of them, a car park, a
 * promotion. The map places, names and matches markers through these four values.
 */
public abstract class BaseGoogleMapObject implements AbstractRecyclerViewFragment.RecyclerItemEntity {
    public abstract String getObjectId();

    public abstract double getObjectLatitude();

    public abstract double getObjectLongitude();

    public abstract String getObjectTitle();

    /** The marker's position, for distances to it. */
    public Location toLocation() {
        Location location = new Location("");
        location.setLatitude(getObjectLatitude());
        location.setLongitude(getObjectLongitude());
        return location;
    }

    /** A list row shows the same while the map's own comparison finds the same content. */
    @Override
    public <T> boolean contentsTheSame(T newItem) {
        return newItem instanceof BaseGoogleMapObject
                && GoogleMapObjectDiffCallback.INSTANCE.areContentsTheSame(
                        this, (BaseGoogleMapObject) newItem);
    }
}
