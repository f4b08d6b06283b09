/*
 * Builds Transaction objects from an order feed document. Two XPath queries pick either the
 * transaction of the confirmed order with id 1, or the last transaction of the last confirmed
 * order that has one. initTransaction then copies that element's id attribute and span texts into
 * a new Transaction. A missing element yields an empty Transaction rather than null.
 */
package group.flowbird.mpp.initializers;

import static group.flowbird.mpp.utils.XhtmlUtils.getElementForXpath;
import static group.flowbird.mpp.utils.XhtmlUtils.getStringContentFromElementByXpath;

import group.flowbird.mpp.model.order.Transaction;
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer;
import group.flowbird.mpp.utils.XhtmlUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TransactionInitializer implements Initializer<Transaction, Document> {

    @NotNull
    public static Transaction initTransaction(@Nullable Element transactionElement) {
        Transaction transaction = new Transaction();

        if (transactionElement != null) {
            Attr id = XhtmlUtils.getAttributeForXpath("@id", transactionElement);
            if (id != null) {
                transaction.setId(id.getValue());
            }

            transaction.setPaymentSystem(getStringContentFromElementByXpath(
                    "span[@itemprop='paymentSystem']", transactionElement));

            transaction.setTimestamp(getStringContentFromElementByXpath(
                    "span[@itemprop='timestamp']", transactionElement));

            transaction.setAmount(getStringContentFromElementByXpath(
                    "span[@itemprop='amount']", transactionElement));

            transaction.setMaskedPAN(getStringContentFromElementByXpath(
                    "span[@itemprop='maskedPANNumber']", transactionElement));

            transaction.setCardType(getStringContentFromElementByXpath(
                    "span[@itemprop='cardType']", transactionElement));

            transaction.setUid(getStringContentFromElementByXpath(
                    "span[@itemprop='uid']", transactionElement));

            transaction.setType(getStringContentFromElementByXpath(
                    "span[@itemprop='type']", transactionElement));

            transaction.setPaymentMethod(getStringContentFromElementByXpath(
                    "span[@itemprop='method']", transactionElement));
        }

        return transaction;
    }

    public Element getInitialTransaction(Node xmlElement) {
        // These paths start at /entry/content, unlike the /div root OrderInitializer expects, so
        // the document must be the full entry. Only a confirmed order with id '1' qualifies.
        return getElementForXpath(
                "/entry/content/div/div[@itemtype='http://parkeon.com/Order' and @status='confirmed'and @id='1']" +
                        "/div[@itemtype='http://parkeon.com/Transaction']", xmlElement);
    }

    public Element getLastTransaction(Node xmlElement) {
        // The order filter accepts any child div whose itemtype contains the Transaction URL,
        // while the final step needs an exact match. The two last() predicates pick the last
        // qualifying order and then its last transaction div.
        return getElementForXpath(
                "/entry/content/div/div[@itemtype='http://parkeon.com/Order' and " +
                        "@status='confirmed' and ./div[contains(@itemtype, 'http://parkeon.com/Transaction')]]" +
                        "[last()]/div[@itemtype='http://parkeon.com/Transaction'][last()]", xmlElement);
    }

    /**
     * Used when the first transaction is wanted; initBusinessObject below picks the latest one
     * instead.
     */
    public Transaction initBusinessObjectWithInitialTransaction(@NotNull Document documentRef) {
        final Element transaction = getInitialTransaction(documentRef);
        return initTransaction(transaction);
    }

    @Override
    @Nullable
    public Transaction initBusinessObject(@Nullable Document documentRef) {
        final Element transaction = getLastTransaction(documentRef);
        return initTransaction(transaction);
    }

}
