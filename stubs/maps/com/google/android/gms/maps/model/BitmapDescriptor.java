/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (play-services-maps), not the real library
 * (see MapView): a marker's icon, the bitmap it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
