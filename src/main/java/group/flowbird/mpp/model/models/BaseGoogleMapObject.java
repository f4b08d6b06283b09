package group.flowbird.mpp.model.models;

/**
 * Anything drawn as a marker on the parking map: a point of sale, a group of them, a car park, a
 * promotion. The map places, names and matches markers through these four values.
 */
public abstract class BaseGoogleMapObject {
    public abstract String getObjectId();

    public abstract double getObjectLatitude();

    public abstract double getObjectLongitude();

    public abstract String getObjectTitle();
}
