/*
 * Three Robolectric flows through MainActivity's account tab to the vehicle screens, each for a
 * customer set up by SignedInCustomer. openAddVehicleForm is shared by the first two tests: it
 * settles the main screen, opens the account tab and its vehicles row, then presses the add
 * button. It returns the activity with a binding of the add form. The third test creates a vehicle
 * through Rest first and opens its edit form by label. Results are checked on the backend by
 * polling Rest.getVehicles inside idleUntil, since the paused looper runs the app's work only when
 * idled.
 */
package group.flowbird.mpp.fragments.account

import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.clickRow
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.AddVehicleFragmentBinding
import group.flowbird.mpp.databinding.ItemVehicleCategoryBinding
import group.flowbird.mpp.databinding.VehicleCategoryFragmentBinding
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment
import group.flowbird.mpp.fragments.account.vehicle.EditVehicleFragment
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategoryFragment
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.views.CustomBottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * A vehicle added from the account menu's vehicles: the form's category picker lists the
 * categories of the customer's country (France); the one picked is the saved vehicle's. A vehicle
 * edited there keeps its category.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddVehicleScreenTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun theCategoryPickedAmongTheCountrysIsTheSavedVehicles() {
        val user = SignedInCustomer("fleet@example.org")
        val (main, form) = openAddVehicleForm()

        // Re-reads the top fragment on each call and gives null until the category picker is on
        // top.
        val picker = { main.supportFragmentManager.fragments.last() as? VehicleCategoryFragment }
        // The picker's field takes the taps.
        idleUntil { form.vehicleCategoryPickerRoot.editText!!.performClick(); picker() != null }
        val rows = VehicleCategoryFragmentBinding.bind(picker()!!.requireView()).rvVehicleTypes
        // Rows appear only after the list's data has been set and laid out.
        idleUntil { rows.childCount > 0 }
        // Binds only the rows currently attached, so the four-name check below relies on all of
        // them being laid out.
        val names = (0 until rows.childCount).map { ItemVehicleCategoryBinding.bind(rows.getChildAt(it)) }
        assertEquals(listOf("Category Car", "Category Electric", "Category Van", "Category Truck"), names.map { it.vehicleCategoryName.text.toString() })
        // Index 2 is the "Category Van" row.
        names[2].root.performClick()

        idleUntil { main.supportFragmentManager.fragments.last() is AddVehicleFragment }
        form.plateInputField.editText!!.setText("AB-123-CD")
        form.floatingBottomButton.root.performClick()
        // Queries page 1 again on every call. orEmpty turns a missing body into an empty list, so
        // the wait below keeps polling.
        val saved = { runBlocking { Rest.getVehicles(user.customer.login, 1) }.body().orEmpty() }
        idleUntil { saved().isNotEmpty() }
        // The shown "Category Van" is stored as the identifier "van".
        assertEquals(listOf("van"), saved().map { it.category })
    }

    @Test
    fun aDutchPlateWithoutDashesIsKeptAndAFullOneIsSplitByGroups() {
        SignedInCustomer("dutch@example.nl", country = "NL")
        val plate = openAddVehicleForm().second.plateInputField
        // The plate field takes its region from the customer's country (NL).
        assertEquals("NL", plate.regionCode)

        // A single letter has no group boundary: it stays as typed.
        plate.editText!!.setText("A")
        assertEquals("A", plate.editText!!.text.toString())
        plate.editText!!.setText("AB12CD")
        // A full entry is split where letters and digits alternate: AB, 12, CD become "AB-12-CD".
        assertEquals("AB-12-CD", plate.editText!!.text.toString())
    }

    @Test
    fun anElectricVehicleRenamedStaysElectric() {
        val user = SignedInCustomer("volt@example.org")
        // The label "Zoe" is what the list row is clicked by below, and "ev" is the category the
        // edit must keep.
        runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Zoe", "AB-456-CD", "FR", null, "ev", true)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        val vehicles = main.tapRow(R.string.my_account_vehicles_title) as EditVehicleListFragment
        clickRow(vehicles.requireView(), "Zoe")
        idleUntil { main.supportFragmentManager.fragments.last() is EditVehicleFragment }
        val form = AddVehicleFragmentBinding.bind(main.supportFragmentManager.fragments.last().requireView())
        // The stored "ev" is shown as "Category Electric" in the edit form.
        assertEquals("Category Electric", form.vehicleCategoryPickerRoot.editText!!.text.toString())

        form.labelInputField.editText!!.setText("My Zoe")
        form.floatingBottomButton.root.performClick()
        // single() fails if saving the edit added a second vehicle instead of changing the first.
        val saved = { runBlocking { Rest.getVehicles(user.customer.login, 1) }.body().orEmpty().single() }
        idleUntil { saved().label == "My Zoe" }
        assertEquals("ev", saved().category)
    }

    /** The account menu's vehicles, then their add button: the main screen and the add form. */
    private fun openAddVehicleForm(): Pair<MainActivity, AddVehicleFragmentBinding> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        val vehicles = main.tapRow(R.string.my_account_vehicles_title) as EditVehicleListFragment
        // The vehicles list's action button opens the add form.
        vehicles.requireView().findViewById<View>(R.id.fabVehicleAction).performClick()
        idleUntil { main.supportFragmentManager.fragments.last() is AddVehicleFragment }
        // Bound once the add form is the top fragment, so the caller gets both the activity and
        // the form's views.
        return main to AddVehicleFragmentBinding.bind(main.supportFragmentManager.fragments.last().requireView())
    }
}
