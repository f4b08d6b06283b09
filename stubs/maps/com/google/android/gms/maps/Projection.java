/*
 * Stand-in for the Google Maps SDK's Projection (play-services-maps), not the real library (see
 * MapView): between the earth and the view's pixels for one camera, as Web Mercator with tiles of
 * 256 dp: at zoom z the world is 256 * 2^z dp wide, and the camera's target is at the view's center.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double pixelsPerWorld;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        centerX = worldX(camera.target.longitude);
        centerY = worldY(camera.target.latitude);
        pixelsPerWorld = 256.0 * Math.pow(2.0, camera.zoom) * density;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centerX;
        // The nearer copy of the point, across the 180th meridian
        dx -= Math.rint(dx);
        return new Point((int) Math.round(width / 2.0 + dx * pixelsPerWorld),
                (int) Math.round(height / 2.0 + (worldY(location.latitude) - centerY) * pixelsPerWorld));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + (point.x - width / 2.0) / pixelsPerWorld;
        double y = centerY + (point.y - height / 2.0) / pixelsPerWorld;
        return new LatLng(latitude(y), x * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The longitude's place across the world, 0 to 1 from the 180th meridian eastwards. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** The latitude's place down the world, 0 at its top (85.05° N) to 1 at its bottom. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * Math.max(0.0, Math.min(1.0, worldY))))));
    }
}
