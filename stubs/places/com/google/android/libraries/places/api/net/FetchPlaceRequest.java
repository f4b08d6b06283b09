/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import java.util.List;

public abstract class FetchPlaceRequest {
    public abstract String getPlaceId();

    public abstract List<Place.Field> getPlaceFields();

    public abstract AutocompleteSessionToken getSessionToken();

    public abstract CancellationToken getCancellationToken();
}
