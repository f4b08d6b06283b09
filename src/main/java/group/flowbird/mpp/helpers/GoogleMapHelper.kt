/*
 * Wraps a MapView and its GoogleMap so that a screen can place domain objects as markers, draw
 * polylines, show one main location marker and move the camera, with results and events sent back
 * through GoogleMapHelperCallback. The constructor ties the view to a lifecycle owner and requests
 * the map, and onMapReady installs the listeners. The map's loaded callback then opens the
 * isMapReadyToMove gate, and most public methods do nothing until that gate is open. Markers are
 * added in coroutines on the owner's lifecycleScope and recorded in objectMarkers, which the
 * visibility, removal, lookup and closest-object methods all read. The companion holds radius
 * constants and spherical-geometry helpers used to turn a radius into camera bounds.
 */
package group.flowbird.mpp.helpers

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.libraries.places.api.model.RectangularBounds
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.LinePath
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import java.lang.Math.toDegrees
import java.lang.Math.toRadians
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Adapter between one MapView and a screen: it forwards lifecycle and low-memory events to the
 * view, tracks its own markers and lines, and reports camera idle, clicks and finished marker
 * batches to the callback.
 */
@Suppress("SameParameterValue")
class GoogleMapHelper(
    private val activity: AbstractActivity,
    private val mapView: MapView,
    mapHelperCallback: GoogleMapHelperCallback,
    private val savedInstanceState: Bundle?,
    private val cameraMoveThresholdInMeters: Long = 200,
    private val isMapMovable: Boolean = true,
    // A screen that is itself a lifecycle owner is followed by default; otherwise its activity.
    private val lifecycleOwner: LifecycleOwner = mapHelperCallback as? LifecycleOwner ?: activity,
    internal val callback: GoogleMapHelperCallback = mapHelperCallback
) : OnMapReadyCallback, DefaultLifecycleObserver, ComponentCallbacks {

    /**
     * Assigned only in onMapReady; methods reach it after the isMapReadyToMove check, which cannot
     * pass before the map has loaded.
     */
    private lateinit var googleMap: GoogleMap
    private var mainLocationMarker: Marker? = null
    /**
     * Camera position at the previous idle event, used to skip repeated idle events for an
     * unchanged camera and to detect zoom changes.
     */
    private var lastCameraPosition: CameraPosition? = null
    /**
     * Target last reported as moved far enough; short pans are measured from here, so they add up
     * until they pass the threshold.
     */
    private var lastMovedPosition: LatLng? = null
    /**
     * The latest marker-adding job from setMarkers; every removal method and every new setMarkers
     * call cancels it.
     */
    private var currentJob: Job? = null
    private var isMapViewCreated = false
    /**
     * Serialises setMainLocationMarker coroutines so that only one main marker exists at a time.
     */
    private val mainLocationMutex = Mutex()

    /**
     * Marker to object registry for markers created from BaseGoogleMapObject instances; the main
     * location marker is never stored here. It is a concurrent map because coroutines add entries
     * while other methods iterate and remove them.
     */
    internal val objectMarkers: ConcurrentHashMap<Marker, BaseGoogleMapObject> =
        ConcurrentHashMap()
    /**
     * Drawn polylines keyed by a string built from each LinePath, so clearLines can remove them
     * from the map.
     */
    private val polylines = Hashtable<String, Polyline>()
    /**
     * Last segment list given to displayLines, redrawn when displayLines is called with null;
     * clearLines leaves it untouched.
     */
    private var lines: List<LinePath> = ArrayList()

    private var isMapLoaded = false
    /**
     * True only after the map has finished loading and the view has a non-zero size, which the
     * bounds-based camera updates need.
     */
    val isMapReadyToMove: Boolean
        get() = isMapLoaded
                && mapView.width > 0
                && mapView.height > 0

    /**
     * Hooks the owning screen supplies: marker bitmaps and options, click and camera events, and
     * notice that a marker batch ended.
     */
    interface GoogleMapHelperCallback {
        fun onMapReady(googleMap: GoogleMap)
        fun onMapMoved(isMovedFarEnough: Boolean, isZoomChanged: Boolean, latLng: LatLng?)
        /**
         * Suspends, so it can only be called from the marker-adding coroutines; returning null
         * means no marker is created for that object.
         */
        suspend fun getMapBitmapForObject(`object`: BaseGoogleMapObject): Bitmap?
        fun getMarkerOptions(`object`: BaseGoogleMapObject): MarkerOptions?
        fun onMapObjectClicked(clickedObject: BaseGoogleMapObject)
        fun onMapClicked()
        fun onMarkerInfoClicked(clickedObject: BaseGoogleMapObject)
        fun onMarkersAddingFinished()
    }

    /**
     * Registering before onCreate lets the observer also receive the owner's replayed creation
     * event, which the isMapViewCreated guard absorbs. Calling onCreate directly makes sure
     * mapView.onCreate runs before getMapAsync.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        activity.registerComponentCallbacks(this)
        isMapLoaded = false
        onCreate(lifecycleOwner)
        mapView.getMapAsync(this)
    }

    /**
     * Runs once the map instance exists, which is before it has loaded; the loaded callback is
     * what sets isMapLoaded.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.run {
            setIndoorEnabled(false)
            setOnMapLoadedCallback { handleMapLoaded(this) }
            uiSettings.isMyLocationButtonEnabled = false
            // A map built with isMapMovable false ignores scroll gestures; the camera can still be
            // moved from code.
            uiSettings.isScrollGesturesEnabled = isMapMovable
            setOnMarkerClickListener(::handleMarkerClick)
            setOnMapClickListener(::notifyMapClicked)
            setOnCameraIdleListener { handleCameraIdle(this) }
            setOnInfoWindowClickListener(::notifyMarkerInfoClicked)
        }
        this.googleMap = googleMap
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView.onStop()
    }

    /**
     * Reached both from init and from the lifecycle observer; the flag makes sure mapView.onCreate
     * runs only once with the saved state.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (isMapViewCreated) return
        isMapViewCreated = true
        mapView.onCreate(savedInstanceState)
    }

    /**
     * Besides destroying the view, it detaches this helper from the lifecycle owner and the
     * activity so that neither keeps calling it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mapView.onDestroy()
        lifecycleOwner.lifecycle.removeObserver(this)
        activity.unregisterComponentCallbacks(this)
    }

    /**
     * Required by ComponentCallbacks; configuration changes need no handling here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() =
        mapView.onLowMemory()

    /**
     * Returns null without touching the map when it is not ready. When markerOptions is given it
     * is used unchanged, because the builder chain after the elvis applies only to the fresh
     * MarkerOptions. A null isInvisible counts as visible.
     */
    private suspend fun createMarker(
        location: LatLng,
        bitmap: Bitmap,
        zIndex: Float = 0.0f,
        anchorU: Float = 0.5f,
        anchorV: Float = 0.5f,
        isInvisible: Boolean?,
        markerOptions: MarkerOptions? = null
    ): Marker? {
        if (!isMapReadyToMove) return null
        return googleMap.addMarker(
            markerOptions ?: MarkerOptions()
                .position(LatLng(location.latitude, location.longitude))
                .anchor(anchorU, anchorV)
                .zIndex(zIndex)
                .icon(createBitmapDescriptor(bitmap))
                .visible(isInvisible != true)
        )
    }

    /**
     * Builds one marker for a domain object and registers it; it stops silently when the callback
     * supplies no bitmap or the map is not ready.
     */
    private suspend fun addObjectMarker(
        mapObject: BaseGoogleMapObject,
        zIndex: Float = 0.0f,
        isInvisible: Boolean?
    ) {
        val bitmap = callback.getMapBitmapForObject(mapObject) ?: return
        val descriptor = createBitmapDescriptor(bitmap)
        // The callback's options, when present, are completed with the object's position, zIndex,
        // icon and visibility, so the callback only has to give the other properties.
        val markerOptions = callback.getMarkerOptions(mapObject)?.apply {
            position(LatLng(mapObject.objectLatitude, mapObject.objectLongitude))
                .zIndex(zIndex)
                .icon(descriptor)
                .visible(isInvisible != true)
        }
        val marker = createMarker(
            LatLng(mapObject.objectLatitude, mapObject.objectLongitude),
            bitmap,
            zIndex,
            isInvisible = isInvisible,
            markerOptions = markerOptions
        )
        if (marker != null) {
            objectMarkers[marker] = mapObject
        }
    }

    /**
     * Skips objects the predicate marks as hidden and returns the one with the smallest distanceTo
     * value, or null when none remain.
     */
    private fun findClosestObject(
        location: Location,
        isHiddenPredicate: ((BaseGoogleMapObject) -> Boolean)?
    ): BaseGoogleMapObject? {
        return objectMarkers.values
            .filter { isHiddenPredicate?.invoke(it) != true }
            .minByOrNull { distanceTo(location, it.toLocation()) }
    }

    /**
     * The descriptor is built on the IO dispatcher, so the caller suspends while the bitmap is
     * converted.
     */
    private suspend fun createBitmapDescriptor(bitmap: Bitmap): BitmapDescriptor {
        return withContext(Dispatchers.IO) {
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Matches by objectId rather than equality, so a different instance with the same id still
     * finds its marker; the first match wins.
     */
    private fun findMarkerFor(mapObject: BaseGoogleMapObject): Marker? {
        return objectMarkers
            .entries
            .firstOrNull { it.value.objectId == mapObject.objectId }
            ?.key
    }

    /**
     * The zoom is clamped to the map's range, so a request of 50 with a maximum of 21 moves to 21.
     */
    fun moveCameraToZoom(location: LatLng, zoom: Float, isAnimated: Boolean = false) {
        if (!isMapReadyToMove) return
        val newZoom = zoom.coerceIn(googleMap.minZoomLevel, googleMap.maxZoomLevel)

        val camera = CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(location, newZoom)
        )

        if (isAnimated) {
            googleMap.animateCamera(camera)
        } else {
            googleMap.moveCamera(camera)
        }
    }


    /**
     * Returns false whenever the map is not ready, so setMarkers then treats every existing marker
     * as off screen.
     */
    private fun isMarkerVisible(marker: Marker): Boolean {
        if (!isMapReadyToMove) return false
        return googleMap.projection.visibleRegion.latLngBounds.contains(marker.position)
    }

    private fun handleMapLoaded(googleMap: GoogleMap) {
        isMapLoaded = true
        callback.onMapReady(googleMap)
    }

    /**
     * Markers are matched by id, so a click on the main location marker reaches no callback.
     * Returning true consumes the click, which suppresses the map's default centring and info
     * window.
     */
    private fun handleMarkerClick(marker: Marker): Boolean {
        objectMarkers.asSequence().firstOrNull { marker.id == it.key.id }?.value?.let {
            callback.onMapObjectClicked(it)
        }
        return true
    }

    private fun notifyMapClicked(latLng: LatLng) {
        callback.onMapClicked()
    }

    /**
     * Example with the 200 m default: the first idle event reports moved true and zoom changed
     * false. A later 150 m pan at the same zoom reports false and keeps the old reference, so a
     * second 150 m pan the same way reports true. Any zoom change reports true for both flags.
     */
    private fun handleCameraIdle(googleMap: GoogleMap) {
        val cameraPosition = googleMap.cameraPosition
        // Nothing to report when the camera stayed where it was
        lastCameraPosition?.let {
            if (cameraPosition.zoom == it.zoom
                && cameraPosition.target.latitude == it.target.latitude
                && cameraPosition.target.longitude == it.target.longitude
            ) return
        }
        var isMovedFarEnough = true
        var isZoomExceeding = false
        lastMovedPosition?.let { lastPosition ->
            val lastLocation = latLonToLocation(lastPosition.latitude, lastPosition.longitude)
            val targetLocation = cameraPosition.target.run { latLonToLocation(latitude, longitude) }
            // Compared with the previous idle position, not with the position last reported as
            // moved far enough.
            val isZoomChanged = cameraPosition.zoom != lastCameraPosition?.zoom
            isMovedFarEnough =
                distanceTo(lastLocation, targetLocation) > cameraMoveThresholdInMeters || isZoomChanged
            isZoomExceeding = isZoomChanged
        }
        if (isMovedFarEnough) {
            lastMovedPosition = cameraPosition.target
        }
        callback.onMapMoved(isMovedFarEnough, isZoomExceeding, cameraPosition.target)
        lastCameraPosition = cameraPosition
    }

    /**
     * Looks the object up by marker key; markers that are not in the registry are ignored.
     */
    private fun notifyMarkerInfoClicked(marker: Marker) {
        objectMarkers[marker]?.let {
            callback.onMarkerInfoClicked(it)
        }
    }

    /** Sets visibility to all existing markers */
    fun changeItemsVisibility(isVisible: Boolean) {
        // Affects only registered object markers; the main location marker keeps its visibility.
        objectMarkers.keys.forEach { it.isVisible = isVisible }
    }

    /** Sets visibility to all existing markers except those defined by criteria */
    fun changeVisibilityAllExcept(
        predicate: (BaseGoogleMapObject) -> Boolean,
        isVisible: Boolean
    ) {
        // Markers whose object matches the predicate keep their current visibility.
        objectMarkers.filterValues { !predicate(it) }.keys.forEach { it.isVisible = isVisible }
    }

    /** Sets visibility to markers defined by criteria */
    fun changeVisibilityBy(
        predicate: (BaseGoogleMapObject) -> Boolean,
        isVisible: Boolean
    ) {
        objectMarkers.filterValues(predicate).keys.forEach { it.isVisible = isVisible }
    }

    /**
     * Removes the lines from the map and forgets their handles, but the saved list stays, so
     * displayLines(null) draws it again.
     */
    fun clearLines() {
        polylines.values.forEach { it.remove() }
        polylines.clear()
    }

    /**
     * A null list redraws the last list drawn. Each LinePath becomes one 8 px polyline in the
     * colour the caller picks for it.
     */
    fun displayLines(segments: List<LinePath>?, getLineColor: (LinePath) -> Int) {
        if (!isMapReadyToMove) return

        val list = segments ?: lines
        lines = list
        list.forEach { linePath ->
            val width = 8f
            val polylineOptions = PolylineOptions().width(width)
                .color(getLineColor(linePath))

            // Points are added only when both coordinate lists have the same length; otherwise the
            // polyline is added with no points.
            if (linePath.lats.size == linePath.lons.size) {
                linePath.lats.indices.forEach { i ->
                    polylineOptions.add(
                        LatLng(
                            linePath.lats[i].toDouble(),
                            linePath.lons[i].toDouble()
                        )
                    )
                }
            }

            // The key is the concatenation of p with the string forms of both coordinate lists.
            val id = "" + linePath.p + linePath.lats + linePath.lons
            polylines[id] = googleMap.addPolyline(polylineOptions)
        }
    }

    /**
     * Does nothing until setMainLocationMarker has produced a marker; the default radius equals
     * FIRST_SEARCH_RADIUS_KM.
     */
    fun flyToMainLocation(radiusKm: Double = 0.8, isAnimated: Boolean = true) {
        if (!isMapReadyToMove) return
        mainLocationMarker?.let { marker ->
            moveCameraToRadius(marker.position, radiusKm, isAnimated)
        }
    }

    suspend fun getClosestObjectToLocation(
        latitude: Double,
        longitude: Double,
        isHiddenPredicate: ((BaseGoogleMapObject) -> Boolean)? = null
    ): BaseGoogleMapObject? {
        return findClosestObject(latLonToLocation(latitude, longitude), isHiddenPredicate)
    }

    /**
     * Finds and returns the closest object of a specific class type and invisible criteria
     * to the provided location.
     *
     * This method allows the caller to define specific visibility criteria for the objects to consider
     * and can filter objects by their class type.
     */
    suspend fun <T : BaseGoogleMapObject> getClosestObjectTypeToLocationAsync(
        location: Location,
        objectClassType: KClass<T>? = null,
        isHiddenPredicate: ((BaseGoogleMapObject) -> Boolean)? = null
    ): BaseGoogleMapObject? {
        return objectMarkers.values
            .filter { isHiddenPredicate?.invoke(it) != true }
            .filter { objectClassType == null || objectClassType == it::class }
            .minByOrNull { distanceTo(location, it.toLocation()) }
    }

    fun getCurrentCameraPosition(): CameraPosition? {
        if (!isMapReadyToMove) return null
        return googleMap.cameraPosition
    }

    /**
     * Consolidates various properties of the camera's current view into a `CameraCircleVision` object.
     * The returned object includes the following details:
     * - Center of the camera's view (`LatLng`)
     * - Radius of the outer visible circle (`Double`)
     * - Radius of the inner visible circle (`Double`)
     * - Bounds of the visible region (`LatLngBounds`)
     * - Current zoom level (`Float`)
     */
    fun getCurrentCircleVision() : GoogleMapHelper.CameraCircleVision? {
        if (!isMapReadyToMove) return null
        // Cannot be null here, since getCurrentCameraPosition returns null only under the
        // readiness check just passed.
        val cameraPosition = getCurrentCameraPosition()!!

        val visibleRegion = googleMap.projection.visibleRegion

        return CameraCircleVision(
            cameraPosition.target,
            getOuterRadius(visibleRegion),
            getInnerRadius(visibleRegion),
            visibleRegion.latLngBounds,
            cameraPosition.zoom
        )
    }

    /**
     * Returns 0 before the map is ready, so callers cannot tell that case apart from a real zoom
     * of 0.
     */
    fun getCurrentZoom(): Float {
        if (!isMapReadyToMove) return 0f
        return googleMap.cameraPosition.zoom
    }

    fun getMaxZoomLvl(): Float {
        if (!isMapReadyToMove) return 0f
        return googleMap.maxZoomLevel
    }

    /**
     * Keeps only Pos objects of category PND and class ON_STREET that are not hidden and whose
     * distanceTo value is below 200.0, then returns the nearest or null.
     */
    fun getNearestObjectForPreselect(
        currentLocation: Location,
        isHiddenPredicate: ((BaseGoogleMapObject) -> Boolean)? = null
    ): BaseGoogleMapObject? {
        return objectMarkers.values
            .asSequence()
            .filter { isHiddenPredicate?.invoke(it) != true }
            .filter { distanceTo(it.toLocation(), currentLocation) < 200.0 }
            .filter { it is Pos && it.category == PosCategory.PND && it.cls == PosClassType.ON_STREET }
            .minByOrNull { distanceTo(currentLocation, it.toLocation()) }
    }

    /** Picks the default radius closest to the current outer circle radius */
    fun getNearestRadiusConstant(): Double {
        val outerCircleRadius = getCurrentCircleVision()?.outerCircleRadius ?: 0.0
        return defaultRadiuses
            .minByOrNull { abs(outerCircleRadius - it) }
            ?: THIRD_SEARCH_RADIUS_KM
    }

    fun hideInfoWindow(clickedObject: BaseGoogleMapObject) =
        findMarkerFor(clickedObject)?.hideInfoWindow()

    /**
     * Cancelling first stops a pending setMarkers job from adding markers while the registry is
     * emptied. Removing entries while iterating is allowed on a ConcurrentHashMap.
     */
    fun removeAllObjects() {
        currentJob?.cancel("Removing sequence initiated")
        objectMarkers.keys.forEach {
            objectMarkers.remove(it)
            it.remove()
        }
    }

    /**
     * Objects matching the predicate keep their markers; the others are removed from both the
     * registry and the map.
     */
    fun removeAllObjectsExcept(predicate: (BaseGoogleMapObject) -> Boolean) {
        currentJob?.cancel("Removing sequence initiated")
        objectMarkers.filterValues { !predicate(it) }.keys.forEach {
            objectMarkers.remove(it)
            it.remove()
        }
    }

    fun removeMainLocationMarker() {
        mainLocationMarker?.remove()
        mainLocationMarker = null
    }

    fun removeObjectsBy(predicate: ((BaseGoogleMapObject) -> Boolean)) {
        currentJob?.cancel("Removing sequence initiated")
        objectMarkers.filterValues(predicate).keys.forEach {
            objectMarkers.remove(it)
            it.remove()
        }
    }

    /**
     * Keeps the current target and animates to the clamped zoom.
     */
    fun setCurrentZoom(newZoom: Float) {
        if (!isMapReadyToMove) return

        val minZoom = googleMap.minZoomLevel
        val maxZoom = googleMap.maxZoomLevel
        val zoom = newZoom.coerceIn(minZoom, maxZoom)
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(googleMap.cameraPosition.target, zoom))
    }

    /**
     * Runs asynchronously on the owner's scope. A zIndex of 1 or -1 places the marker above or
     * below object markers, which default to 0. If the map is not ready the marker stays null.
     */
    fun setMainLocationMarker(
        location: LatLng,
        bitmap: Bitmap,
        anchorU: Float = 0.5f,
        anchorV: Float = 0.5f,
        onTop: Boolean = false
    ) {
        lifecycleOwner.lifecycleScope.launch {
            mainLocationMutex.withLock {
                if (mainLocationMarker != null) removeMainLocationMarker()
                val zIndex = if (onTop) 1.0f else -1.0f
                mainLocationMarker = createMarker(location, bitmap, zIndex, anchorU, anchorV, false)
            }
        }
    }

    /**
     * Returns the adding job. Objects already present by equality are skipped, and the rest are
     * added one at a time in list order.
     */
    fun setMarkers(
        mapObjects: List<BaseGoogleMapObject>,
        zIndex: Float = 0.0f,
        invisibilityPredicate: ((BaseGoogleMapObject) -> Boolean)? = null
    ) : Job {
        currentJob?.cancel()

        // The mutex is local to this call, so no other call ever waits on it.
        val mutex = Mutex()
        currentJob = lifecycleOwner.lifecycleScope.launch {
            mutex.withLock {
                mapObjects.filterNot { objectMarkers.containsValue(it) }
                    .forEach { mapObject ->
                        addObjectMarker(
                            mapObject,
                            zIndex,
                            invisibilityPredicate?.invoke(mapObject)
                        )
                    }
            }
        }.also {
            // Runs whether the job completes or is cancelled, and the callback waits until the
            // owner is at least resumed.
            it.invokeOnCompletion {
                lifecycleOwner.lifecycleScope.launchWhenResumed {
                    callback.onMarkersAddingFinished()
                }
            }
        }

        // Runs on the calling thread after launch returns and drops markers outside the visible
        // region, or all of them when the map is not ready.
        objectMarkers.keys
            .filterNot(::isMarkerVisible)
            .let { markers ->
                markers.forEach { it.remove() }
                markers.forEach { objectMarkers.remove(it) }
            }

        return currentJob!!
    }

    /**
     * Moves camera to bounds by given criteria
     */
    fun moveCameraToBounds(bounds: RectangularBounds, isAnimated: Boolean = false, padding: Int = 0) {
        if (!isMapReadyToMove) return

        val latLngBounds = LatLngBounds.Builder()
            .include(bounds.northeast)
            .include(bounds.southwest)
            .build()

        moveCameraToBounds(latLngBounds, isAnimated, padding)
    }

    /**
     * Passes the view's own size so the update does not depend on the map's layout; padding is in
     * pixels on every side.
     */
    fun moveCameraToBounds(bounds: LatLngBounds, isAnimated: Boolean = false, padding: Int = 0) {
        if (!isMapReadyToMove) return

        if (isAnimated)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    mapView.width,
                    mapView.height,
                    padding
                )
            )
        else googleMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                mapView.width,
                mapView.height,
                padding
            )
        )
    }

    /**
     * The invisible circle only carries the centre and radius in metres; it is removed before the
     * camera moves. The bounds are the square that encloses the circle.
     */
    fun moveCameraToRadius(location: LatLng, radiusKm: Double, isAnimated: Boolean = false) {
        if (!isMapReadyToMove) return

        val circle = googleMap.addCircle(
            CircleOptions()
                .center(location)
                .radius(radiusKm * 1000)
                .visible(false)
        )

        val bounds = calculateBounds(circle.center, circle.radius / 1000)
        val latLngBounds = LatLngBounds.Builder()
            .include(bounds.southwest)
            .include(bounds.northeast)
            .build()
        circle.remove()
        moveCameraToBounds(latLngBounds, isAnimated)
    }

    fun showInfoWindow(clickedObject: BaseGoogleMapObject) =
        findMarkerFor(clickedObject)?.showInfoWindow()

    /**
     * Checks initialisation directly instead of readiness, so it works once onMapReady has run.
     * Enabling the location layer without permission throws SecurityException, which is swallowed.
     */
    fun updateCurrentLocationIcon(isEnabled: Boolean) {
        if (!::googleMap.isInitialized) return
        try {
            googleMap.isMyLocationEnabled = isEnabled
        } catch (e: SecurityException) {
            //TODO location permission exception
        }
    }

    /**
     * Finds the old marker by equality, unlike findMarkerFor, then re-adds the object as visible
     * at zIndex 0.
     */
    fun updateObjectMarker(`object`: BaseGoogleMapObject) {
        lifecycleOwner.lifecycleScope.launch {
            objectMarkers.entries.firstOrNull { it.value == `object` }?.also {
                objectMarkers.remove(it.key)
                it.key.remove()
            }
            addObjectMarker(`object`, isInvisible = false)
        }
    }

    /**
     * Snapshot of the visible camera area: centre, outer and inner radii in kilometres, bounds and
     * zoom.
     */
    data class CameraCircleVision(
        val center: LatLng,
        val outerCircleRadius: Double,
        val innerCircleRadius: Double,
        val bounds: LatLngBounds,
        val zoom: Float
    )

    companion object {

        /**
         * Above usual map maximums; moveCameraToZoom and setCurrentZoom clamp it to the map's
         * maximum.
         */
        const val POS_DETAILS_ZOOM_LEVEL = 50f
        const val SEARCH_BY_ZONE_ID_ZOOM_LEVEL = 18f
        const val DEFAULT_MIN_PARK_FACILITY_RADIUS_KM = 1.0
        const val CLOSEST_RADIUS_KM = 0.2
        const val THIRD_SEARCH_RADIUS_KM = 50.0
        const val FIRST_SEARCH_RADIUS_KM = 0.8
        const val SECOND_SEARCH_RADIUS_KM = 3.0
        /**
         * Candidate radii in kilometres, ordered smallest to largest, used by
         * getNearestRadiusConstant.
         */
        val defaultRadiuses = arrayOf(
            CLOSEST_RADIUS_KM,
            FIRST_SEARCH_RADIUS_KM,
            SECOND_SEARCH_RADIUS_KM,
            THIRD_SEARCH_RADIUS_KM
        )

        @JvmStatic
        fun calculateBounds(center: LatLng, radiusInKM: Double): RectangularBounds {
            val distance = radiusInKM * 1000 * sqrt(2.0) // Hypotenuse of the right triangle
            val sw = computeOffset(center, distance, 225.0)
            val ne = computeOffset(center, distance, 45.0)
            return RectangularBounds.newInstance(sw, ne)
        }

        @JvmStatic
        fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng {
            val d = distance / 6371009
            val h = toRadians(heading)
            val fromLat = toRadians(from.latitude)
            val fromLon = toRadians(from.longitude)
            val cosD = cos(d)
            val sinD = sin(d)
            val sinFromLat = sin(fromLat)
            val sinDCosFromLat = sinD * cos(fromLat)
            val sinLatTo = cos(h) * sinDCosFromLat + cosD * sinFromLat
            val dLon = atan2(sin(h) * sinDCosFromLat, cosD - sinFromLat * sinLatTo)
            return LatLng(toDegrees(asin(sinLatTo)), toDegrees(fromLon + dLon))
        }

        /**
         * Half the width of the near edge of the view, converted to kilometres by dividing by
         * 1000.
         */
        fun getInnerRadius(region: VisibleRegion): Double {
            val left = region.nearLeft
            val right = region.nearRight
            val leftLocation = latLonToLocation(left.latitude, left.longitude)
            val rightLocation = latLonToLocation(right.latitude, right.longitude)
            return distanceTo(leftLocation, rightLocation) / 1000.0 / 2.0
        }

        /**
         * Distance from the centre of the bounds to the far-right corner, divided by 1000, so it
         * reaches the view's edge and exceeds the inner radius.
         */
        fun getOuterRadius(region: VisibleRegion): Double {
            return distanceTo(region.latLngBounds.center, region.farRight) / 1000.0
        }
    }
}
