/*
 * Orders map objects by their distance in meters from one fixed location, so an ascending sort
 * puts the nearest first, e.g. 120 m before 450 m.
 */
package group.flowbird.mpp.fragments

import android.location.Location

import group.flowbird.mpp.model.models.BaseGoogleMapObject

import java.util.Comparator

import kotlin.comparisons.compareValues

class DistanceComparator<T : BaseGoogleMapObject>(private val location: Location) : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(o1.toLocation().distanceTo(location), o2.toLocation().distanceTo(location))
}
