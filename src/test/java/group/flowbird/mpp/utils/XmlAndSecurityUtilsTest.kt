/*
 * Exercises the XPath helpers on a small order entry, a parser built on them, XML parse errors,
 * the salted SHA-256 digest, decryption of separate values under one key alias, and version
 * comparison. Each test that needs the order parses the text again, so no test sees another's
 * document or injected attributes.
 */
package group.flowbird.mpp.utils

import android.app.Application
import android.util.Base64
import group.flowbird.mpp.AndroidKeyStoreForTests
import group.flowbird.mpp.parcers.VehicleParser
import group.flowbird.mpp.reimpl.webservices.ParsingException
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml
import group.flowbird.mpp.utils.version.Version
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Robolectric for the key store's Android calls (Base64, Log); the app itself is not started.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XmlAndSecurityUtilsTest {

    /**
     * The order entry has a title, an order div with a channel attribute and an extendable flag,
     * and a nested vehicle div; every XPath in these tests is written against this nesting, and
     * trimIndent strips the source indentation.
     */
    private val order = """
        <entry><title>42</title><content><div><div itemtype="http://parkeon.com/Order" channel="android">
          <span itemprop="isExtendable">TRUE</span>
          <div itemtype="http://parkeon.com/Vehicle"><span itemprop="plate">AB123</span><span itemprop="label">Van</span></div>
        </div></div></content></entry>
    """.trimIndent()

    @Test
    fun xpathLookupsReadTheOrderDocument() {
        val document = ParserXml.parseSource(order)
        // The absolute path picks the order div by its itemtype; the later lookups are relative to
        // this element.
        val orderDiv = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/Order']", document)
        assertEquals("42", XhtmlUtils.getStringContentFromElementByXpath("/entry/title", document))
        assertEquals("android", XhtmlUtils.getStringContentFromAttrByXpath("@channel", orderDiv))
        assertTrue(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isExtendable']", orderDiv))
        // A missing element gives the default, and no element at all
        assertTrue(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isStoppable']", orderDiv, true))
        assertNull(XhtmlUtils.getElementForXpath("span[@itemprop='isStoppable']", orderDiv))

        // The attribute is added to the element at the path, then the document is written out and
        // parsed again, so the check reads it from the written text rather than from memory.
        XhtmlUtils.injectAttr(document, "/entry/content/div/div", "class", "startStop")
        val written = XhtmlUtils.documentToString(document)!!
        assertFalse(written.startsWith("<?xml"))
        assertEquals("startStop", XhtmlUtils.getStringContentFromAttrByXpath("/entry/content/div/div/@class", ParserXml.parseSource(written)))
    }

    @Test
    fun parsersCallTheirHelpersNodeFirst() {
        // The parser is handed the order div and finds plate and label in the spans of the vehicle
        // div nested inside it.
        val vehicle = VehicleParser(XhtmlUtils.getElementForXpath("/entry/content/div/div", ParserXml.parseSource(order))).parse()
        assertEquals("AB123", vehicle.plate)
        assertEquals("Van", vehicle.label)
        // Country falls back to an empty string, category stays null
        assertEquals("", vehicle.countryPlate)
        assertNull(vehicle.category)
    }

    @Test(expected = ParsingException::class)
    fun textThatIsNotXmlIsAParsingError() {
        // The unclosed elements make parsing throw ParsingException, which the annotation expects
        // as the test's result.
        ParserXml.parseSource("<entry><title>")
    }

    @Test
    fun saltedPasswordDigestKeepsItsSalt() {
        val hash = HashSHA256Salt()
        val salt = byteArrayOf(1, 2, 3, 4)
        // The password is digested with the salt and Base64-encoded; the salt is recoverable from
        // that stored string, as the next assertion shows for these four bytes.
        val stored = hash.getEncodeBase64("secret", salt)!!
        assertArrayEquals(salt, hash.getSaltOfBase(stored))
        // Digesting again with the recovered salt reproduces the stored string, which is how a
        // typed password can be matched against it.
        assertEquals(stored, hash.getEncodeBase64("secret", hash.getSaltOfBase(stored)!!))
        // A one-letter case change gives a different digest.
        assertFalse(stored == hash.getEncodeBase64("Secret", salt))
        // Text that is not Base64 yields null rather than an exception.
        assertNull(hash.getSaltOfBase("not base64 !"))
    }

    @Test
    fun aValueThatCannotBeDecryptedLeavesTheOthersOfItsKeyReadable() {
        // Called before the manager is created, so the manager finds the key store this call sets
        // up.
        AndroidKeyStoreForTests.install()
        val keystore = KeystoreManager()
        val password = keystore.encryptString("passwords", "secret12")
        // Another value of the same key, damaged in storage (a byte too many), can't be read...
        val damaged = Base64.decode(keystore.encryptString("passwords", "other12")!!, Base64.DEFAULT) + byteArrayOf(0)
        assertNull(keystore.decryptString("passwords", Base64.encodeToString(damaged, Base64.DEFAULT)))
        // ...and the first still can.
        assertEquals("secret12", keystore.decryptString("passwords", password))
    }

    @Test
    fun versionsCompareNumberByNumber() {
        // Parts compare as numbers: 10 is greater than 9, whereas a text comparison would order
        // 1.10 before 1.9.
        assertTrue(Version("1.10") > Version("1.9"))
        // A trailing zero part does not change the order: 2.21 and 2.21.0 compare equal.
        assertEquals(0, Version("2.21").compareTo(Version("2.21.0")))
        // With equal leading parts, the version with an extra part is the greater.
        assertTrue(Version("1.2") < Version("1.2.1"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aVersionThatIsNotNumbersIsRejected() {
        // The constructor throws IllegalArgumentException for a part that is not a number.
        Version("1.2-beta")
    }
}
