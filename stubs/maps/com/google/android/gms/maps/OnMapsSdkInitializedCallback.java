/*
 * Stand-in for the Google Maps SDK's OnMapsSdkInitializedCallback (play-services-maps), not the real
 * library (see MapView).
 */
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
