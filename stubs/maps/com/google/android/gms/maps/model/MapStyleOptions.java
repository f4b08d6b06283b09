/*
 * Stand-in for the Google Maps SDK's MapStyleOptions (play-services-maps), not the real library (see
 * MapView): the JSON style of a map, which the stand-in's plain drawing keeps but does not follow.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't read the style resource " + resourceId, e);
        }
    }
}
