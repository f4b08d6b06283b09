/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback (play-services-maps), not the real library
 * (see MapView).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
