/*
 * Wraps ParkingMapFragment.checkUserCompletingGas as a (Pos) -> Unit function object, forwarding
 * each Pos unchanged to the fragment.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.pojo.map.pos.Pos

class CheckUserCompletingGasReference(
    private val fragment: ParkingMapFragment,
): (Pos) -> Unit {
    
    override fun invoke(p0: Pos) {
        checkUserCompletingGas(p0)
    }

    fun checkUserCompletingGas(pos: Pos) {
        fragment.checkUserCompletingGas(pos)
    }
}
