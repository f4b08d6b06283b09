/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api.model;

public class PlaceLikelihood {
}
