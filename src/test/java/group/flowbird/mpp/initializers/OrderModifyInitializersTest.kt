/*
 * Loads the app's modify-order templates from the assets folder and parses them into order objects
 * through ParserXml, using a given initializer. Each test applies one change and then checks it in
 * the XML the object would send. The document is written to text and parsed again, so the checks
 * read the serialised form rather than the live DOM.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.model.order.OrderModifyAutorenewal
import group.flowbird.mpp.model.order.OrderModifyCarPlate
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml
import group.flowbird.mpp.utils.XhtmlUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class OrderModifyInitializersTest {

    /**
     * A relative path resolves against the test run's working directory, so the run must start in
     * the module's directory.
     */
    private fun template(name: String) = File("src/main/assets/$name").readText()

    /**
     * XPath to a child of the ParkingTicketOrderModify block, three div levels below the document
     * root.
     */
    private fun modifyPath(item: String) =
        "/div/div/div[@itemtype='http://parkeon.com/ParkingTicketOrderModify']/$item"

    @Test
    fun autorenewalMessageCarriesTheNewFlag() {
        val order = ParserXml<OrderModifyAutorenewal>().apply {
            setInitializer(OrderModifyAutorenewalInitializer::class.java)
        }.parse(template("modifyautorenewal.xml"))
        order.updatemAutoRenewal(true)

        val sent = ParserXml.parseSource(XhtmlUtils.documentToString(order.documentRef))
        assertEquals("true", XhtmlUtils.getStringContentFromElementByXpath(modifyPath("span[@itemprop='autoRenewal']"), sent))
    }

    @Test
    fun plateMessageCarriesTheSelectedVehicle() {
        val order = ParserXml<OrderModifyCarPlate>().apply {
            setInitializer(OrderModifyCarPlateInitializer::class.java)
        }.parse(template("modifyorder.xml"))
        // The country is given in lower case as "fr", and the check below expects "FR" in the sent
        // message.
        order.updateCar(IdentifiedVehicle(7, "Van", "AB123", "fr", null, null, false))

        val vehicle = XhtmlUtils.getElementForXpath(modifyPath("div[@itemprop='vehicle']"),
            ParserXml.parseSource(XhtmlUtils.documentToString(order.documentRef)))
        // The plate, country and label are read relative to the vehicle element found above, not
        // from the document root.
        assertEquals("AB123", XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='plate']", vehicle))
        assertEquals("FR", XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='country']", vehicle))
        assertEquals("Van", XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='label']", vehicle))
        // No category on the vehicle sends a car
        assertEquals("car", XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='category']", vehicle))
    }
}
