/*
 * Builds the accepted payment cards under the parser's node in two passes. First, parse creates a
 * CardPayment with empty occurence and security code for each item of the cardTypeAccepted list.
 * Then applyCardDetails reads the card-type items under paymentSecurity and fills in their details
 * by matching the item's id attribute against each cardName.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.utils.XhtmlUtils
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

class PaymentCardParser(rootNode: Node) : AParser<ArrayList<CardPayment>>(rootNode) {

    private fun applyCardDetails(node: Node, cardPayments: ArrayList<CardPayment>) {

        (XPathFactory.newInstance().newXPath()
            .evaluate(
                "ul[@itemprop='paymentSecurity']/li/ul[@itemprop='cardType']/li",
                node,
                XPathConstants.NODESET
            ) as? NodeList)?.let { list ->
            for (i in 0 until list.length) {
                val item: Node? = list.item(i)
                if (item != null) {
                    if (item is Element) {
                        val itemEl: Element = item

                        val cardName = itemEl.getAttribute("id")
                        val occurence= itemEl.getAttribute("occurence")
                        val securityCode = itemEl.textContent


                        // Every entry whose name matches is replaced, so duplicate accepted cards
                        // all get the same details. Cards with no matching security item keep
                        // their empty strings.
                        for (j in 0 until cardPayments.size) {
                            if (cardName == cardPayments[j].cardName) {

                                // The entry is rebuilt rather than edited, using the item's id,
                                // occurence attribute and text content.
                                cardPayments[j] = CardPayment(cardName, occurence, securityCode)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun parse(): ArrayList<CardPayment> {

        val cardPayments = ArrayList<CardPayment>()

        (XhtmlUtils.XPathInstance.evaluate(
            "ul[@itemprop='cardTypeAccepted']/li",
            node,
            XPathConstants.NODESET
        ) as? NodeList)?.let { list ->
            for (i in 0 until list.length) {
                list.item(i).textContent!!.let {
                    val cardPayment = CardPayment(it, "", "")

                    cardPayments.add(cardPayment)
                }
            }
            // Runs only when the accepted-card query returns a node list. It must come after the
            // loop, because details are merged only into entries already added.
            applyCardDetails(node, cardPayments)
        }


        return cardPayments
    }
}
