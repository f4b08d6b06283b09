/*
 * Extracts the transaction error type attribute from an order error response body, returning null
 * when the body fails to parse.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.reimpl.webservices.ParsingException
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml
import group.flowbird.mpp.utils.XhtmlUtils

class OrderTransactionsErrorTypeParser(private val orderErrorBodyString: String): Parser<String?> {

    override fun parse(): String? {
        return try {

            // [last()] picks the final Order div when the entry holds several.
            XhtmlUtils.getStringContentFromAttrByXpath("/entry/content/div/div[@itemtype='http://parkeon.com/Order'][last()]/div[@itemprop='transactionError']/@type", ParserXml.parseSource(orderErrorBodyString))

        } catch (e: ParsingException) {
            null
        }
    }
}
