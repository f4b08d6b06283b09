/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * In place of Google's Places service, a few places of the cities the stand-in backend serves. A
 * query finds the places whose name and address hold each of its words (case and accents aside),
 * the nearest to the request's origin first; a fetch gives the picked place's address and
 * coordinates.
 */
public class PlacesClient {
    /** Id, name, address, latitude, longitude. */
    private static final Object[][] PLACES = {
        {"rivoli", "Rue de Rivoli", "75001 Paris, France", 48.8612, 2.3360},
        {"richard-lenoir", "Boulevard Richard-Lenoir", "75011 Paris, France", 48.8590, 2.3705},
        {"terreaux", "Place des Terreaux", "69001 Lyon, France", 45.7674, 4.8336},
        {"bellecour", "Place Bellecour", "69002 Lyon, France", 45.7578, 4.8320},
        {"sergels-torg", "Sergels torg", "111 57 Stockholm, Sweden", 59.3323, 18.0645},
        {"greektown", "Greektown", "Monroe St, Detroit, MI 48226, USA", 42.3350, -83.0420},
    };

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Object[] p : PLACES) {
            if (p[0].equals(request.getPlaceId())) {
                return Tasks.forResult(new FetchPlaceResponse(new Place(p[1] + ", " + p[2], latLng(p), null)));
            }
        }
        return Tasks.forException(new IllegalArgumentException("No place " + request.getPlaceId()));
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            String text = plain(p[1] + " " + p[2]);
            boolean all = true;
            for (String word : plain(request.getQuery()).split("[^a-z0-9]+")) all &= text.contains(word);
            if (all) found.add(p);
        }
        LatLng origin = request.getOrigin();
        if (origin != null) found.sort(Comparator.comparingDouble(p ->
            Math.hypot(latLng(p).latitude - origin.latitude, latLng(p).longitude - origin.longitude)));
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Object[] p : found) predictions.add(new AutocompletePrediction((String) p[0], p[1] + ", " + p[2]));
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    private static LatLng latLng(Object[] place) {
        return new LatLng((double) place[3], (double) place[4]);
    }

    /** Lower case without accents. */
    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
