/*
 * Checks that getEVMaxChargingValue returns the saved charging power only when
 * EV_MAX_CHARGING_POWER is in the enabled filter set.
 */
package group.flowbird.mpp.viewModel.filter

import group.flowbird.mpp.viewModel.filter.MapFilter.Companion.getEVMaxChargingValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map's filters as the map search reads them from the enabled set. */
@RunWith(RobolectricTestRunner::class)
class MapFilterTest {

    @Test
    fun theSavedMaxChargingPowerLimitsTheSearchOnlyWhileItsFilterIsOn() {
        // A set without that filter gives null, so the search gets no power limit.
        assertNull(setOf(MapFilter.GARAGE).getEVMaxChargingValue())
        assertEquals(MapFilter.savedChargingPower, setOf(MapFilter.GARAGE, MapFilter.EV_MAX_CHARGING_POWER).getEVMaxChargingValue())
    }
}
