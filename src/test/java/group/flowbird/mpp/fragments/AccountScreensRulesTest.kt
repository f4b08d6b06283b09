/*
 * Unit checks of two rules under Robolectric, with a plain Application in place of the app's own.
 * VehicleCategory.getByIdentifier turns server identifiers into categories, and PlatesInputFilter
 * normalises typed plate text.
 */
package group.flowbird.mpp.fragments

import android.app.Application
import android.text.SpannableString
import group.flowbird.mpp.fragments.travel_card.PlatesInputFilter
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountScreensRulesTest {

    @Test
    fun serverCategoryIdentifiersMapToCategoriesAndUnknownOnesToCar() {
        assertEquals(VehicleCategory.PMR, VehicleCategory.getByIdentifier("PMR"))
        // The lowercase "truck" still yields TRUCK.
        assertEquals(VehicleCategory.TRUCK, VehicleCategory.getByIdentifier("truck"))
        // An identifier with no matching category and a null identifier both fall back to CAR.
        assertEquals(VehicleCategory.CAR, VehicleCategory.getByIdentifier("bicycle"))
        assertEquals(VehicleCategory.CAR, VehicleCategory.getByIdentifier(null))
    }

    @Test
    fun plateFilterRaisesCaseAndDropsSymbols() {
        val filter = PlatesInputFilter()
        val dest = SpannableString("")
        // Filters the whole source range 0..8 into an empty destination. Letters are raised, the
        // dash and space stay, and "!" is dropped, giving "AB-12 C".
        assertEquals("AB-12 C", filter.filter("ab-12 c!", 0, 8, dest, 0, 0).toString())
        // A null return is the InputFilter way of accepting the source as typed; "AB12" needs no
        // change.
        assertNull(filter.filter("AB12", 0, 4, dest, 0, 0))
    }
}
