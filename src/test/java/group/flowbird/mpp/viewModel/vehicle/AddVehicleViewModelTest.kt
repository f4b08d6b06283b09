package group.flowbird.mpp.viewModel.vehicle

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.sun.net.httpserver.HttpServer
import group.flowbird.mpp.AndroidKeyStoreForTests
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Vehicles of a signed-in customer: one is added, renamed and deleted on the back end. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddVehicleViewModelTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
        AndroidKeyStoreForTests.install()
        // The localized api that an earlier test's application built is built again for this one.
        Rest.initLocalizedBaseUrl("")
    }

    @After
    fun tearDown() {
        server.stop(0)
    }


    @Test
    fun vehicleIsAddedRenamedAndDeleted() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val customer = CustomerModel.create(CustomerCategory.PERSONAL).apply { person.email = "cy@example.org" }
        runBlocking { Rest.createEmailCustomer(customer, "secret12") }
        activity.viewModel.emailLogin("cy@example.org", "secret12") {}
        idleUntil { activity.flowbirdRepository.accountRepository.currentCustomer != null }

        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[AddVehicleViewModel::class.java]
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
