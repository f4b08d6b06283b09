/*
 * Plain Serializable holder for one payment of an order, filled field by field through setters
 * with no checks, so anything the block lacks stays null. All values, the amount and timestamp
 * included, stay text as read. An Expansion keeps one of these as the payment of a session
 * extension.
 */
package group.flowbird.mpp.model.order;

import java.io.Serializable;

/**
 * One payment of an order, as the order document's Transaction block gives it.
 */
public class Transaction implements Serializable {
    /**
     * Fixed serialization version id, so stored payments stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String paymentSystem;
    private String timestamp;
    private String amount;
    private String maskedPAN;
    private String cardType;
    private String uid;
    private String type;
    private String paymentMethod;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getPaymentSystem() { return paymentSystem; }

    public void setPaymentSystem(String paymentSystem) { this.paymentSystem = paymentSystem; }

    public String getTimestamp() { return timestamp; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getMaskedPAN() { return maskedPAN; }

    public void setMaskedPAN(String maskedPAN) { this.maskedPAN = maskedPAN; }

    public String getCardType() { return cardType; }

    public void setCardType(String cardType) { this.cardType = cardType; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getPaymentMethod() { return paymentMethod; }

    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }
}
