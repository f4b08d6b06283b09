/*
 * Stand-in for the Google Maps SDK's MapView (play-services-maps), not the real library. The real
 * MapView hands every call to the map renderer that Google Play services installs on a device;
 * no host here has it. This one does the renderer's work for the app plainly: it makes its
 * GoogleMap once it is created and hands it to getMapAsync's callbacks on the main looper, draws a
 * plain background with the polylines and each visible marker as a dot, and turns a tap on the view
 * into a pick of the marker under it and a drag into a camera move.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int LAND = 0xffe8ecd8;
    private static final int MARKER = 0xff1a4fa0;
    private static final int MARKER_EDGE = 0xffffffff;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;
    private boolean created;
    boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (created) {
            handOut();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        handOut();
    }

    /** The renderer's lifecycle: nothing here runs apart from the view. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }

    private void handOut() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        for (OnMapReadyCallback callback : waiting) {
            main.post(() -> {
                if (!destroyed) {
                    callback.onMapReady(map);
                    map.viewSized();
                }
            });
        }
        waiting.clear();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (map != null) {
            map.viewSized();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(LAND);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point from = null;
            for (LatLng point : line.getPoints()) {
                Point to = projection.toScreenLocation(point);
                if (from != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
                from = to;
            }
        }
        float radius = 6 * map.density();
        paint.setStyle(Paint.Style.FILL);
        List<Marker> markers = new ArrayList<>(map.markers);
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                Point at = projection.toScreenLocation(marker.getPosition());
                paint.setColor(MARKER_EDGE);
                canvas.drawCircle(at.x, at.y, radius * 1.3f, paint);
                paint.setColor(MARKER);
                canvas.drawCircle(at.x, at.y, radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.getUiSettings().isScrollGesturesEnabled()
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // The point under the finger stays under it: the view's center moves the other way.
                    Point center = new Point(Math.round(getWidth() / 2f + lastX - event.getX()), Math.round(getHeight() / 2f + lastY - event.getY()));
                    map.setCamera(new CameraPosition(map.getProjection().fromScreenLocation(center), map.getCameraPosition().zoom));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraStopped();
                } else {
                    map.tap(new Point(Math.round(event.getX()), Math.round(event.getY())));
                }
                return true;
            default:
                return true;
        }
    }
}
