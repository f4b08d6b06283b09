/*
 * Checks that two ways of building an order confirmation request serialize through Gson to the
 * same JSON, and that an error message loses its tags.
 */
package group.flowbird.mpp.rest

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RequestBodiesTest {

    @Test
    fun bothConfirmationFormsSendTheSameKeys() {
        val alerts = AlertRequest(smsAlert = SmsAlert(reminder = true))
        val byCard = Gson().toJson(OrderConfirmRequest(id = "pa-1", forceOrderConfirmation = "no", alerts = alerts))
        val byAccount = Gson().toJson(OrderConfirmRequest(account = "pa-1", isForce = "no", alertProposals = alerts))
        // Comparing parsed trees rather than strings makes the check ignore key order, so only the
        // keys and values must match.
        assertEquals(JsonParser.parseString(byCard), JsonParser.parseString(byAccount))
        val json = JsonParser.parseString(byCard).asJsonObject
        // The value given as either id or account ends up under this one key.
        assertEquals("pa-1", json["paymentAccountUid"].asString)
        assertEquals(true, json["alerts"].asJsonObject["SMS"].asJsonObject["reminder"].asBoolean)
        // Absent alerts and card fields are left out
        assertFalse(json["alerts"].asJsonObject.has("push"))
        assertFalse(json.has("maskedPANNumber"))
    }

    @Test
    fun errorTagsAreTrimmed() {
        // Both the outer spaces and the error tags go, leaving only the inner text.
        assertEquals("Duplicate tickets found", ErrorTagsStringTrimmer(" <error>Duplicate tickets found</error> ").trim())
    }
}
