/*
 * Builds a PaymentDeleteToken from the payment account removal template. It keeps the document,
 * finds the PaymentAccount element, then reads the customer link, the payment system and the uid.
 * Each value is passed with its element, and only when that element is found.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.model.card.PaymentDeleteToken
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils

import org.w3c.dom.Document

/**
 * PaymentDeleteTokenInitializer. Initialize a [[PaymentDeleteToken]] from the payment account
 * removal template Document (xml)
 */
class PaymentDeleteTokenInitializer : Initializer<PaymentDeleteToken, Document> {
    override fun initBusinessObject(source: Document?): PaymentDeleteToken {
        // Unlike the order initializers, this model keeps the document in a field named document.
        val token = PaymentDeleteToken().apply {
            this.document = source
        }
        try {
            val accountElement = XhtmlUtils.getElementForXpath(
                "/div/div[@itemtype='http://parkeon.com/PaymentAccount']", source)

            // The customer id is the text of the link with class customer inside the account
            // element.
            XhtmlUtils.getElementForXpath("a[@class='customer']", accountElement)?.let { customerElement ->
                token.setCustomerId(customerElement.textContent, customerElement)
            }

            XhtmlUtils.getElementForXpath("span[@itemprop='paymentSystem']", accountElement)?.let {
                token.setPaymentSystem(it.textContent, it)
            }

            XhtmlUtils.getElementForXpath("span[@itemprop='uid']", accountElement)?.let {
                token.setUid(it.textContent, it)
            }
        } catch (err: Exception) {
            // Any exception is logged and reported. The token is still returned with the values
            // read before the failure.
            BkLog.e(TAG, "", err)
            CrashlyticsManager.report(err)
        }
        return token
    }

    companion object {
        private const val TAG = "PaymentDeleteTokenInitializer"
    }
}
