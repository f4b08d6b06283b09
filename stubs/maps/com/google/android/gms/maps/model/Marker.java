/*
 * Stand-in for the Google Maps SDK's Marker (play-services-maps), not the real library (see
 * MapView): a marker on the stand-in's map, kept in its map's list until removed; a change redraws
 * the map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final LatLng position;
    private final float zIndex;
    private final List<Marker> map;
    private final Runnable redraw;
    private boolean visible;
    private boolean infoWindowShown;

    /** Made by the map from [options]; [map] is the map's list of markers, which holds it. */
    public Marker(String id, MarkerOptions options, List<Marker> map, Runnable redraw) {
        this.id = id;
        position = options.getPosition();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        this.map = map;
        this.redraw = redraw;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** No marker of the app is given a title. */
    public String getTitle() {
        return null;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = visible;
        redraw.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        redraw.run();
    }

    public void remove() {
        map.remove(this);
        redraw.run();
    }
}
