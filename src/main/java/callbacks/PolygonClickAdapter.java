/*
 * Holds two objects whose expected types depend on which interface is called. Inside a
 * synchronization guard, first must be an Uploader and second a Map, and both are passed to a
 * static Uploader call that returns null. On a polygon click, first must be a Renderer and second
 * a feature-click listener, and both are passed with the clicked polygon to a static Renderer
 * call.
 */
package callbacks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.data.Layer;
import com.google.maps.android.data.Renderer;

import java.util.Map;

public final class PolygonClickAdapter implements SynchronizationGuard.CriticalSection, GoogleMap.OnPolygonClickListener {
    public final Object first;
    public final Object second;

    public PolygonClickAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader.c((Uploader) this.first, (Map) this.second);
        return null;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
    public final void onPolygonClick(Polygon polygon) {
        Renderer.a((Renderer) this.first, (Layer.OnFeatureClickListener) this.second, polygon);
    }
}
