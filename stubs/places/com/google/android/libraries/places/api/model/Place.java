/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class Place implements Parcelable {
    public enum Field { ADDRESS, LAT_LNG, VIEWPORT }

    private final String address;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    public Place(String address, LatLng latLng, LatLngBounds viewport) {
        this.address = address;
        this.latLng = latLng;
        this.viewport = viewport;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeParcelable(latLng, flags);
        out.writeParcelable(viewport, flags);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            ClassLoader loader = Place.class.getClassLoader();
            return new Place(in.readString(), in.readParcelable(loader), in.readParcelable(loader));
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
