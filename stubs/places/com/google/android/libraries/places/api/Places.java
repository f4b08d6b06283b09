/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.Locale;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key, Locale locale) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient();
    }
}
