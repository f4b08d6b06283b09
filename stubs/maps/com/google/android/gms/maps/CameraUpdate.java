/*
 * Stand-in for the Google Maps SDK's CameraUpdate (play-services-maps), not the real library (see
 * MapView): a camera move made by CameraUpdateFactory, worked out against the map it is applied to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
