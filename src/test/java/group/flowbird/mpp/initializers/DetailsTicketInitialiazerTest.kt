/*
 * Checks how DetailsTicketInitialiazer turns an XHTML entry for a parking ticket into its business
 * object. Each test builds the entry with details(), parses it through ParserXml.parseSource and
 * reads one property of the result. The entry holds a ParkingTicket block, a first confirmed
 * order, a chosen number of extension orders and a vehicle history, so each test varies only the
 * part it checks.
 */
package group.flowbird.mpp.initializers

import android.app.Application
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailsTicketInitialiazerTest {

    /**
     * One confirmed order block with an inner block of the given type and an end time whose hour
     * is "1" followed by the id. Id 2 ends at 12:00 and id 3 at 13:00, so ids must stay
     * single-digit for the time to stay valid.
     */
    private fun order(id: Int, part: String, content: String = "") = """
        <div itemtype="http://parkeon.com/Order" id="$id" status="confirmed">
          <div itemtype="http://parkeon.com/$part">$content</div>
          <div itemtype="http://parkeon.com/ParkingTicketResponse"><span itemprop="endTime">2024-05-02T1${id}:00:00Z</span></div>
        </div>"""

    /**
     * The first order has id 1 and is a ParkingTicketOrder. Extensions take ids 2 to extensions +
     * 1, so 0 gives an empty range and no extension blocks. Each plate becomes one vehicle entry,
     * all assigned at the same time, and !! makes a null result fail the test.
     */
    private fun details(extensions: Int, plates: List<String>, ticket: String = "", ticketOrder: String = "") = DetailsTicketInitialiazer().initBusinessObject(ParserXml.parseSource("""
        <entry><title>O1</title><content><div>
          <div itemtype="http://parkeon.com/ParkingTicket" class="hourly">$ticket</div>
          ${order(1, "ParkingTicketOrder", ticketOrder)}
          ${(2..extensions + 1).joinToString("") { order(it, "ParkingTicketOrderExtend") }}
          <div itemtype="http://parkeon.com/VehicleHistory">
            ${plates.joinToString("") { """<div itemprop="vehicle" assigned="2024-05-02T10:00:00Z"><span itemprop="plate">$it</span></div>""" }}
          </div>
        </div></content></entry>"""))!!

    @Test
    fun eachConfirmedExtensionIsKeptOnTheOrder() {
        // Two extensions get ids 2 and 3, hence 12:00 and 13:00. The expected list leaves out the
        // first order's 11:00 end.
        assertEquals(listOf("2024-05-02T12:00:00Z", "2024-05-02T13:00:00Z"), details(2, emptyList()).expansions?.map { it.endingDate })
    }

    @Test
    fun theVehicleHistoryIsKeptOnTheOrder() {
        assertEquals(listOf("AB123", "CD456"), details(0, listOf("AB123", "CD456")).carHistories?.map { it.car.plate })
    }

    @Test
    fun theOrdersVehicleIsKeptOnTheOrder() {
        // The vehicle sits inside the ParkingTicketOrder block, not in the vehicle history, which
        // is empty here.
        val vehicle = details(0, emptyList(), ticketOrder = """<div itemprop="vehicle"><span itemprop="plate">AB123</span><span itemprop="country">FR</span></div>""").vehicle
        assertEquals(listOf("AB123", "FR"), listOf(vehicle?.plate, vehicle?.countryPlate))
    }

    @Test
    fun theParkingPositionIsKeptOnTheOrder() {
        // Label and zone number come from the ParkingTicket block, while the coordinates come from
        // the order's geo block, and all four are expected on the same area.
        val area = details(0, emptyList(), ticket = """<span itemprop="posLabel">Bercy</span><span itemprop="posNumber">75012</span>""",
            ticketOrder = """<div itemprop="geo"><meta itemprop="latitude" content="48.5"/><meta itemprop="longitude" content="2.25"/></div>""").area
        assertEquals(listOf("Bercy", "75012", 48.5, 2.25), listOf(area?.label, area?.zoneNumber, area?.latitude, area?.longitude))
    }
}
