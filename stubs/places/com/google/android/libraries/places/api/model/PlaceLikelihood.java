/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api.model;

public class PlaceLikelihood {
    private final Place place;
    private final double likelihood;

    public PlaceLikelihood(Place place, double likelihood) {
        this.place = place;
        this.likelihood = likelihood;
    }

    public Place getPlace() {
        return place;
    }

    public double getLikelihood() {
        return likelihood;
    }
}
