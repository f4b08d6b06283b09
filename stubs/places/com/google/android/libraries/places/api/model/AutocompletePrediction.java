/*
 * Stand-in for the Google Places SDK (the 2.x API the app calls: TypeFilter, PlaceLikelihood,
 * FindAutocompletePredictionsRequest.getTypeFilter), not the real library, which no registry serves
 * in that form. Google's Places service can't be had here: see PlacesClient.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The text, with the style set over it unless the style is null. */
    public SpannableString getFullText(CharacterStyle style) {
        SpannableString text = new SpannableString(fullText);
        if (style != null) text.setSpan(style, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
