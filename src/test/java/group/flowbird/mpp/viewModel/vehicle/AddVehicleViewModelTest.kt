package group.flowbird.mpp.viewModel.vehicle

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Vehicles of a signed-in customer: one is added, renamed and deleted on the back end. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddVehicleViewModelTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun vehicleIsAddedRenamedAndDeleted() {
        val viewModel = SignedInCustomer("cy@example.org").viewModel(AddVehicleViewModel::class.java)
        viewModel.createVehicle(NotIdentifiedVehicle("Van", "AB-123-CD", "FR", null, "car", false, false))
        idleUntil { viewModel.createdVehicle.value != null }
        val created = viewModel.createdVehicle.value!!
        assertEquals("AB-123-CD", created.plate)
        assertTrue(created.default)

        viewModel.updateVehicle(created.copy(label = "Red van"))
        idleUntil { viewModel.updatedVehicle.value != null }
        assertEquals("Red van", viewModel.updatedVehicle.value?.label)

        viewModel.deleteVehicle(created.id)
        idleUntil { viewModel.vehicleDeleted.value != null }
        viewModel.getDefaultVehicleFromFirstPage()
        idleUntil { viewModel.vehiclesFirstPage.value != null }
        assertEquals(emptyList<Any>(), viewModel.vehiclesFirstPage.value)
    }
}
