/*
 * Stand-in for the Google Maps SDK's MarkerOptions (play-services-maps), not the real library (see
 * MapView): what a marker is made with.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private float zIndex;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The stand-in draws a marker as a dot at its point: no icon, so no anchor in it. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in draws a marker as a dot: its icon isn't shown. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
