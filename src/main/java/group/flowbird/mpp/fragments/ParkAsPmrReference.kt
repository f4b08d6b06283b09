/*
 * Forwards each Pos to ParkingMapFragment.parkAsPmr, wrapped as a (Pos) -> Unit function object.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.pojo.map.pos.Pos

class ParkAsPmrReference(
    private val fragment: ParkingMapFragment,
): (Pos) -> Unit {

    override fun invoke(p0: Pos) {
        parkAsPmr(p0)
    }

    fun parkAsPmr(pos: Pos) {
        fragment.parkAsPmr(pos)
    }
}
