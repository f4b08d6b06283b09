/*
 * Drives a signed-in customer's vehicles against the rule's back end, first through the view
 * model's live data and the repository, then through the edit list on the main screen. The looper
 * is paused, so posted work only runs while idleUntil polls. Each step therefore waits on a
 * LiveData value, a row count or a server read before it asserts. The drag test sends raw touch
 * events to the laid-out list and checks the new order both on the server and in the rows. A
 * second edit pass then deletes one row through the action bar's bin and its dialog.
 */
package group.flowbird.mpp.viewModel.vehicle

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.view.children
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.VehicleListBinding
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment
import group.flowbird.mpp.rest.Rest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.db.DBModule
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.rest.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Vehicles of a signed-in customer: one is added, renamed and deleted on the back end; in the vehicle
 * list's edit mode the rows are reordered by dragging and one is deleted.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddVehicleViewModelTest {

    /**
     * Held as a rule so that the back end is set up around each test.
     */
    @get:Rule val backend = StandInBackendRule()

    @Test
    fun vehicleIsAddedRenamedAndDeleted() {
        val viewModel = SignedInCustomer("cy@example.org").viewModel(AddVehicleViewModel::class.java)
        viewModel.createVehicle(NotIdentifiedVehicle("Van", "AB-123-CD", "FR", null, "car", false, false))
        // createdVehicle stays null until the back end answers; polling lets the paused main
        // looper deliver that answer.
        idleUntil { viewModel.createdVehicle.value != null }
        val created = viewModel.createdVehicle.value!!
        assertEquals("AB-123-CD", created.plate)
        // As the customer's only vehicle, it comes back marked as the default one.
        assertTrue(created.default)

        // copy keeps the id and plate, so the update targets the same vehicle and only the label
        // differs.
        viewModel.updateVehicle(created.copy(label = "Red van"))
        idleUntil { viewModel.updatedVehicle.value != null }
        assertEquals("Red van", viewModel.updatedVehicle.value?.label)

        // Deletion only signals through vehicleDeleted, so the first page is fetched again to show
        // that nothing is left: an empty list, not null.
        viewModel.deleteVehicle(created.id)
        idleUntil { viewModel.vehicleDeleted.value != null }
        viewModel.getDefaultVehicleFromFirstPage()
        idleUntil { viewModel.vehiclesFirstPage.value != null }
        assertEquals(emptyList<Any>(), viewModel.vehiclesFirstPage.value)
    }

    /** Deleting an empty selection of vehicles deletes nothing and answers a success. */
    @Test
    fun noVehiclesAreDeletedForAnEmptySelection() {
        // Built straight from the database module, with no signed-in customer or view model
        // involved.
        val repository = VehicleRepository(DBModule().provideFlowbirdDB(RuntimeEnvironment.getApplication()))
        assertTrue(runBlocking { repository.deleteVehicles("vi@example.org", emptySet()) } is HttpResult.Success)
    }

    @Test
    fun vehiclesAreReorderedAndDeletedInTheEditList() {
        val user = SignedInCustomer("vi@example.org")
        // Label equals plate for each vehicle, and they are created before the screen opens, so
        // the list's first load shows AA-1, BB-2, CC-3.
        listOf("AA-1", "BB-2", "CC-3").forEach { runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle(it, it, "FR", null, "car", false)) } }
        // Reads page 1 from the server on every call, so polling it sees the saved order as soon
        // as it lands.
        val onServer = { runBlocking { Rest.getVehicles(user.customer.login, 1) }.body()!!.map { it.plate } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        // The view may not exist yet when goToFragment returns, hence the wait for screen.view.
        val screen = main.goToFragment(EditVehicleListFragment::class.java.canonicalName, true)!!
        idleUntil { screen.view != null }
        val list = VehicleListBinding.bind(screen.requireView())
        // Measures and lays out the RecyclerView at 1080×2000 on each call, so that it binds rows
        // the test can count, read and touch.
        val rows = {
            list.rvVehicles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.rvVehicles.layout(0, 0, 1080, 2000)
            (0 until list.rvVehicles.childCount).map { list.rvVehicles.getChildAt(it) }
        }
        // Three rows means every created vehicle is bound.
        idleUntil { rows().size == 3 }

        // Edit mode; the first row is dragged below the second, and the check button saves the order.
        shadowOf(main).clickMenuItem(R.id.menuEdit)
        // Lets the menu click's posted work run before rows are read or touched.
        shadowOf(Looper.getMainLooper()).idle()
        val first = rows()[0]
        // Events land at x=500, inside the 1080-wide list, and go through dispatchTouchEvent, so
        // the list handles them as a finger's.
        val touch = { action: Int, y: Float -> list.rvVehicles.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 500f, y, 0)) }
        touch(MotionEvent.ACTION_DOWN, first.top + 10f)
        // A second of idle time after the press lets a long press register before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With a row 100 px high, the moves go from top+10 to top+80, then to top+160, which lies
        // past the middle of the second row.
        touch(MotionEvent.ACTION_MOVE, first.top + first.height * 0.8f)
        touch(MotionEvent.ACTION_MOVE, first.top + first.height * 1.6f)
        touch(MotionEvent.ACTION_UP, first.top + first.height * 1.6f)
        list.fabVehicleAction.performClick()
        // The save is asynchronous, so the server is polled until it returns BB-2, AA-1, CC-3.
        idleUntil { onServer() == listOf("BB-2", "AA-1", "CC-3") }
        assertEquals(listOf("BB-2", "AA-1", "CC-3"), onServer())

        // Edit mode again, once the list shows the saved order; the first row is ticked, the bin confirmed:
        // the list shows the two others.
        val plates = { rows().map { it.findViewById<TextView>(R.id.vehiclePlate).text.toString() } }
        // Waiting for the reloaded order makes rows()[0] the BB-2 row, not a stale AA-1 row, when
        // it is ticked.
        idleUntil { plates() == listOf("BB-2", "AA-1", "CC-3") }
        shadowOf(main).clickMenuItem(R.id.menuEdit)
        shadowOf(Looper.getMainLooper()).idle()
        // In edit mode this click ticks the row, selecting BB-2.
        rows()[0].performClick()
        // The action bar's bin, laid out as the device draws it.
        fun bin(view: View): View? = if (view is ActionMenuItemView && view.itemData.itemId == R.id.action_trash) view
            else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { bin(it) }
        // The bin sits in the action bar, outside the list, so the whole window is measured and
        // laid out at 1080×1920 before bin searches the view tree for the menu item.
        val bar = {
            main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            main.window.decorView.layout(0, 0, 1080, 1920)
            bin(main.window.decorView)
        }
        // Polled until a layout pass yields the bin's view.
        idleUntil { bar() != null }
        bar()!!.performClick()
        idleUntil { shownDialog<AlertDialog>(main) != null }
        shownDialog<AlertDialog>(main)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Once two rows remain, the survivors must keep their saved relative order.
        idleUntil { rows().size == 2 }
        assertEquals(listOf("AA-1", "CC-3"), plates())
    }
}
