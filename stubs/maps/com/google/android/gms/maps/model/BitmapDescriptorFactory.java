/*
 * Stand-in for the Google Maps SDK's BitmapDescriptorFactory (play-services-maps), not the real
 * library (see MapView): it wraps the bitmap it is given.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
