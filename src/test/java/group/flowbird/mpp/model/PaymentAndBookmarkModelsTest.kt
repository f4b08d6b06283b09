/*
 * Unit checks on plain model classes, with no Android screen involved. They cover a locally stored
 * bookmark turned into its patch body, billing account patches for names and annotations,
 * SimplePay result codes and card masking, and the lookup of a back-office card code through a
 * payment provider's card types.
 */
package group.flowbird.mpp.model

import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.enumeration.OgoneCreditCardType
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark
import group.flowbird.mpp.model.pojo.bookmarks.Vehicle
import group.flowbird.mpp.model.pojo.bookmarks.toBookmark
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.pojo.payment.billing.BillingPatchObj
import group.flowbird.mpp.model.pojo.payment.simplePay.SimplePayTransaction
import group.flowbird.mpp.rest.PatchOperation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentAndBookmarkModelsTest {

    @Test
    fun editedBookmarkFromTheLocalTableIsSentAsReplacePatch() {
        val row = LocalBookmark(7, "me@example.com", "hourly", "1", "Resident", Vehicle("AB123CD", "Car", "FR", 3, "car"),
            "12", "101", "Main street", "Paris", "uid-1", null, "PT1H", null, "Home")
        val bookmark = row.toBookmark()
        // A stored bookmark without reminder reads as an empty delay, which the edit screen skips.
        assertEquals("", bookmark.reminderDelay)
        bookmark.label = "Work"
        bookmark.duration = "PT2H"
        bookmark.reminderDelay = "PT15M"
        // Only the three edited fields appear, in the order label, duration and reminderDelay. The
        // assertEquals inside map checks each op while building the path/value pairs.
        assertEquals(
            listOf("/label" to "Work", "/duration" to "PT2H", "/reminderDelay" to "PT15M"),
            bookmark.patchBody.map { assertEquals("replace", it.op); it.path to it.value }
        )
    }

    @Test
    fun billingAccountPatchesNamesAndAnnotations() {
        // With two names there is one add operation per name, both under /data.
        val names = BillingPatchObj(PatchOperation.ADD, "Ann", "Lee").attributes
        assertEquals(listOf("/data/givenName", "/data/familyName"), names.map { it.path })
        assertTrue(names.all { it.op == "add" })

        // The four-value form yields a single patch whose value is the list of annotations, and a
        // null annotation value is kept as null.
        val added = BillingPatchObj(PatchOperation.ADD, "PO", "42", "Dept", null).attributes.single()
        assertEquals(listOf(BillingAccount.Annotation("PO", "42"), BillingAccount.Annotation("Dept", null)), added.value)

        // REMOVE yields one patch with no value, even though values were passed in.
        val removed = BillingPatchObj(PatchOperation.REMOVE, "PO", "42", "Dept", "7").attributes.single()
        assertEquals("remove", removed.op)
        assertNull(removed.value)
    }

    @Test
    fun simplePayResultCodesAndMaskedCard() {
        val tx = SimplePayTransaction("c1", SimplePayTransaction.Result("000.200.100", "created"))
        // The code passed in is what gets checked, not the one stored on the transaction.
        // 000.100.110 is also accepted, while the 800 code and null are refused.
        assertTrue(tx.isTransactionValid("000.200.100"))
        assertTrue(tx.isTransactionValid("000.100.110"))
        assertFalse(tx.isTransactionValid("800.100.151"))
        assertFalse(tx.isTransactionValid(null))

        val card = SimplePayTransaction.Card("411111", "1111", "A B", "12", "2030")
        // Masking keeps the first six and last four digits and puts stars in between. VISA gets 6
        // stars, for 16 digits, and AMEX gets 5 stars, for 15 digits.
        assertEquals("411111******1111", card.maskedPAN("VISA"))
        assertEquals("378282*****0005", SimplePayTransaction.Card("378282", "0005", null, null, null).maskedPAN("AMEX"))
    }

    @Test
    fun backOfficeCardCodeResolvesThroughTheProvidersCardTypes() {
        // The lookup goes through the provider name first, so an unknown provider gives null
        // whatever the card code.
        assertEquals(OgoneCreditCardType.VISA, CardType.getByBOCode("ogone", "VISA"))
        assertNull(CardType.getByBOCode("unknownpsp", "visa"))
    }
}
