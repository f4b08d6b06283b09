/*
 * Stand-in for the Google Maps SDK's Circle (play-services-maps), not the real library (see
 * MapView): a circle kept in its map's list until removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final List<Circle> map;
    private final Runnable redraw;

    /** Made by the map from [options]; [map] is the map's list of circles, which holds it. */
    public Circle(CircleOptions options, List<Circle> map, Runnable redraw) {
        center = options.getCenter();
        radius = options.getRadius();
        this.map = map;
        this.redraw = redraw;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.remove(this);
        redraw.run();
    }
}
