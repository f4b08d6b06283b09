package group.flowbird.mpp.model.card;

import group.flowbird.mpp.reimpl.webservices.BusinessObject;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds values mirrored into DOM nodes. Each update method writes both the field and its node, so
 * the matching setter that takes an Element must run first, or the update throws
 * NullPointerException.
 */
public class PaymentDeleteToken implements BusinessObject
{
    private Document mDocument;

    private String customerId;
    private String paymentSystem;
    private String uid;

    private Element customerIdElement;
    private Element paymentSystemElement;
    private Element uidElement;

    private Attr customerIdAttribute;

    /**
     * Constructor - Default
     */
    public PaymentDeleteToken()
    {

    }

    /**
     * Sets the customer id and its Element in the document
     * @param customerId
     * @param customerIdElement
     */
    public void setCustomerId(String customerId, Element customerIdElement)
    {
        this.customerId = customerId;
        this.customerIdElement = customerIdElement;

        // The element must carry an href attribute. Otherwise getAttributeNode returns null and
        // the next line throws.
        this.customerIdAttribute = customerIdElement.getAttributeNode("href");
        // At set time only the href attribute receives the id. The element's own text is written
        // only by updateCustomerId.
        this.customerIdAttribute.setTextContent(customerId);
    }

    /**
     * Updates the customerId and its Element in the document
     * @param customerId
     */
    public void updateCustomerId(String customerId)
    {
        this.customerId = customerId;
        this.customerIdElement.setTextContent(this.customerId);
        this.customerIdAttribute.setTextContent(this.customerId);
    }

    /**
     * Updates the payment system and its Element in the document
     * @param paymentSystem
     */
    public void updatePaymentSystem(String paymentSystem)
    {
        this.paymentSystem = paymentSystem;
        this.paymentSystemElement.setTextContent(this.paymentSystem);
    }

    /**
     * Updates the UID and its Element in the document
     * @param uid
     */
    public void updateUid(String uid)
    {
        this.uid = uid;
        this.uidElement.setTextContent(this.uid);
    }

    /**
     * @return the customerId
     */
    public String getCustomerId()
    {
        return customerId;
    }

    /**
     * @return the document
     */
    public Document getDocument()
    {
        return mDocument;
    }

    /**
     * @return the paymentSystem
     */
    public String getPaymentSystem()
    {
        return paymentSystem;
    }

    /**
     * @param document the document to set
     */
    public void setDocument(Document document)
    {
        this.mDocument = document;
    }

    /**
     * @param paymentSystem the paymentSystem to set
     */
    public void setPaymentSystem(String paymentSystem, Element paymentSystemElement)
    {
        // Stores the node without writing to it. The document changes only when
        // updatePaymentSystem is called, and the same holds for setUid and updateUid.
        this.paymentSystem = paymentSystem;
        this.paymentSystemElement = paymentSystemElement;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid, Element uidElement)
    {
        this.uid = uid;
        this.uidElement = uidElement;
    }
}
