/*
 * Stand-in for the Google Maps SDK's GoogleMap (play-services-maps), not the real library (see
 * MapView): the map of one MapView. It keeps the markers, circles and polylines added, the camera
 * (clamped to the zoom range), the style and the my-location flag, and calls the app's listeners
 * where the real map does: loaded once the view has a size, camera idle after each camera change,
 * and a tap on the view picks the marker under it or else the map.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import android.view.View;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** How far from a marker's point, in dp, a tap still picks it. */
    private static final float TAP_RADIUS_DP = 24f;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Circle> circles = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable redraw;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int nextMarkerId;
    private boolean loaded;
    private boolean idlePending;
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private MapStyleOptions style;
    private OnMapLoadedCallback loadedCallback;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(MapView view) {
        this.view = view;
        redraw = view::postInvalidate;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles, redraw);
        circles.add(circle);
        redraw.run();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.move.from(this));
        cameraStopped();
    }

    /** The stand-in has no animation: the camera is there at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** @return whether the style was taken: the stand-in keeps it but draws plainly. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** As on a device, the location layer needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /** @return whether indoor maps are on; the stand-in has none to show. */
    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return indoorEnabled;
    }

    /** Called once, when the map is loaded: at once if it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            main.post(this::notifyLoaded);
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom);
        redraw.run();
    }

    /**
     * The camera has come to rest: the idle listener hears of it once the current work is done,
     * unless the map's view has left the screen (removed or destroyed) meanwhile: such a map calls no listener.
     */
    void cameraStopped() {
        if (!idlePending) {
            idlePending = true;
            main.post(() -> {
                idlePending = false;
                if (cameraIdleListener != null && !view.destroyed && view.isAttachedToWindow()) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }
    }

    /** The map is loaded once its view has a size; its camera then comes to rest for the first time. */
    void viewSized() {
        if (!loaded && view.getWidth() > 0 && view.getHeight() > 0) {
            loaded = true;
            main.post(this::notifyLoaded);
            cameraStopped();
        }
    }

    private void notifyLoaded() {
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    /**
     * A tap at [point]: an open info window under it, the topmost marker under it (which, when the
     * app's listener doesn't take the click, the camera centers on and shows its info window) or
     * else the map itself.
     */
    void tap(Point point) {
        Projection projection = getProjection();
        double reach = TAP_RADIUS_DP * density();
        Marker picked = null;
        for (Marker marker : markers) {
            Point at = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(at.x - point.x, at.y - point.y) <= reach
                    && (picked == null || marker.getZIndex() >= picked.getZIndex())) {
                picked = marker;
            }
        }
        if (picked == null) {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(projection.fromScreenLocation(point));
            }
        } else if (picked.isInfoWindowShown()) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(picked);
            }
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(picked)) {
            setCamera(new CameraPosition(picked.getPosition(), camera.zoom));
            cameraStopped();
            picked.showInfoWindow();
        }
    }
}
