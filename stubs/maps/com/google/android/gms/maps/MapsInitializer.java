/*
 * Stand-in for the Google Maps SDK's MapsInitializer (play-services-maps), not the real library (see
 * MapView): there is no renderer to load, so the initialization succeeds at once with the one asked
 * for.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    /** @return ConnectionResult.SUCCESS */
    public static int initialize(Context context, Renderer renderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(renderer == null ? Renderer.LATEST : renderer);
        }
        return 0;
    }
}
