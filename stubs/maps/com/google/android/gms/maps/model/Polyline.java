/*
 * Stand-in for the Google Maps SDK's Polyline (play-services-maps), not the real library (see
 * MapView): a line kept in its map's list until removed, drawn by the map's view.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Polyline> map;
    private final Runnable redraw;

    /** Made by the map from [options]; [map] is the map's list of polylines, which holds it. */
    public Polyline(PolylineOptions options, List<Polyline> map, Runnable redraw) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        this.map = map;
        this.redraw = redraw;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        map.remove(this);
        redraw.run();
    }
}
