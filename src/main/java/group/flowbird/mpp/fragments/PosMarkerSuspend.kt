/*
 * Sets the map markers to this one Pos, shows its parking details, then clears
 * markersAddedCallback.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.pojo.map.pos.Pos

import kotlin.collections.listOf

suspend fun ParkingMapFragment.posMarkerSuspend(pos: Pos) {
    googleMapHelper.setMarkers(listOf(pos))
    showParkingDetails(pos)
    markersAddedCallback = null
}
