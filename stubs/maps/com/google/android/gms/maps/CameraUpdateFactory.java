/*
 * Stand-in for the Google Maps SDK's CameraUpdateFactory (play-services-maps), not the real library
 * (see MapView): the camera moves the app asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate(map -> camera);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom));
    }

    /**
     * The camera that shows [bounds] whole, centered, in a view of [width] by [height] pixels less
     * [padding] on each side: the largest zoom at which both its spans fit.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> {
            double west = Projection.worldX(bounds.southwest.longitude);
            double east = Projection.worldX(bounds.northeast.longitude);
            double spanX = east >= west ? east - west : east + 1.0 - west;
            double top = Projection.worldY(bounds.northeast.latitude);
            double bottom = Projection.worldY(bounds.southwest.latitude);
            double tile = 256.0 * map.density();
            double zoom = Math.min(log2((width - 2.0 * padding) / tile / spanX), log2((height - 2.0 * padding) / tile / (bottom - top)));
            LatLng center = new LatLng(Projection.latitude((top + bottom) / 2.0), (west + spanX / 2.0) * 360.0 - 180.0);
            return new CameraPosition(center, (float) zoom);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
