/*
 * Stand-in for the Google Maps SDK's CircleOptions (play-services-maps), not the real library (see
 * MapView): what a circle is made with, its radius in meters.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /** The stand-in draws no circles, shown or not. */
    public CircleOptions visible(boolean visible) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
