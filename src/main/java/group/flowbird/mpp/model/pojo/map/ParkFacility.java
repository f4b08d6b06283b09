package group.flowbird.mpp.model.pojo.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment;
import group.flowbird.mpp.model.models.BaseGoogleMapObject;

/**
 * A park facility (a city or operator area the app sells parking in): its centre and radius on
 * the map, its country and time zone, and whether event reservations can be made there. The list
 * is cached on the device as a serialized file.
 */
public class ParkFacility extends BaseGoogleMapObject implements Serializable, AbstractRecyclerViewFragment.RecyclerItemEntity {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("country")
    private String country;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("radius")
    private double radius;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("eventReservationActive")
    private boolean eventReservationActive;

    public ParkFacility() { }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getCountry() { return country; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    /** The facility's radius in kilometres. */
    public double getRadius() { return radius; }

    /**
     * The square around the centre that holds the facility's circle, for place searches: a degree
     * of latitude is about 111 km, a degree of longitude that much times the latitude's cosine.
     */
    public RectangularBounds getBounds() {
        double latitudeSpan = radius / 111.0;
        double longitudeSpan = radius / (111.0 * Math.cos(Math.toRadians(latitude)));
        return RectangularBounds.newInstance(
                new LatLng(latitude - latitudeSpan, longitude - longitudeSpan),
                new LatLng(latitude + latitudeSpan, longitude + longitudeSpan));
    }

    public boolean isEventReservationActive() { return eventReservationActive; }

    /** The facility's time zone id, such as "Europe/Paris"; null when the facility gives none. */
    public String getTimezone() { return timezone; }

    /** A city row shows the facility's name, and whether events can be booked there. */
    @Override
    public <T> boolean contentsTheSame(T newItem) {
        if (!(newItem instanceof ParkFacility)) return false;
        ParkFacility other = (ParkFacility) newItem;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(name, other.name)
                && eventReservationActive == other.eventReservationActive;
    }

    @Override
    public String getObjectId() { return id; }

    @Override
    public double getObjectLatitude() { return latitude; }

    @Override
    public double getObjectLongitude() { return longitude; }

    @Override
    public String getObjectTitle() { return name; }
}
