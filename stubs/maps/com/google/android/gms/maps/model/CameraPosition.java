/*
 * Stand-in for the Google Maps SDK's CameraPosition (play-services-maps), not the real library (see
 * MapView): where the camera looks and its zoom level; the stand-in's map has no tilt or bearing.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraPosition && target.equals(((CameraPosition) other).target)
                && zoom == ((CameraPosition) other).zoom;
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + Float.hashCode(zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
