/*
 * Holds the nested details of a payment method as Gson binds them to and from JSON. Each field is
 * filled through its @SerializedName key and stays null when that key is missing.
 * PaymentMethodModel starts every model with one empty instance and fills it through the setters
 * in its create methods. Deserialization fills the rest, including the fields that have no setter.
 * A few reads turn a null into a plain answer, and AutoRecharge is a nested value that can only be
 * read.
 */
package group.flowbird.mpp.model.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of a payment method: the provider and card or bank details for cards and
 * direct debit, the balance and auto top-up settings for an e-purse, the invoice delivery choice
 * for invoiced accounts, and the provider references a direct-debit validation sends. Every field
 * is optional.
 */
public class PaymentMethodData implements Serializable {
    /**
     * Java serialization compares this value with the one in the stream, and a mismatch throws
     * InvalidClassException when reading, so an incompatible change to the fields should come with
     * a new value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * PaymentMethodModel stores the PaymentAccountType's text here for a new card, or the method's
     * own type when it copies an order's payment method.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("psp")
    private String psp;
    @SerializedName("pspId")
    private String pspId;
    @SerializedName("pspReference")
    private String pspReference;
    @SerializedName("partnerServiceReference")
    private String partnerServiceReference;
    @SerializedName("service")
    private String service;
    @SerializedName("issuer")
    private String issuer;
    /**
     * Kept as text, not a Boolean, so callers compare strings to read it.
     */
    @SerializedName("skipIBANValidation")
    private String skipIBANValidation;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("token")
    private String token;
    @SerializedName("recipient")
    private String recipient;
    @SerializedName("recipientName")
    private String recipientName;
    @SerializedName("maskedPANNumber")
    private String maskedPANNumber;
    @SerializedName("maskedIBANNumber")
    private String maskedIBANNumber;
    @SerializedName("bic")
    private String bic;
    @SerializedName("expiryDate")
    private String expiryDate;
    @SerializedName("holder")
    private String holder;
    @SerializedName("email")
    private String email;
    @SerializedName("cancellationDate")
    private String cancellationDate;
    @SerializedName("validationExemptActive")
    private Boolean validationExemptActive;
    @SerializedName("validationMethod")
    private String validationMethod;
    /**
     * PaymentMethodModel.fromMethod parses this from the method's balance text, and leaves it null
     * when that text is not a number.
     */
    @SerializedName("balance")
    private Float balance;
    @SerializedName("currency")
    private String currency;
    /**
     * fromMethod stores its payment type argument here, even when that argument is null, so it can
     * differ from type.
     */
    @SerializedName("method")
    private String method;
    /**
     * The single method name that was chosen. DeliveryMethod.getDeliveryMethod matches it to a
     * known method ignoring case, and returns null for any other name.
     */
    @SerializedName("deliveryMethod")
    private String deliveryMethod;
    /**
     * The JSON key is "deliveryMethods" while the field has another name, so Gson goes by the
     * annotation and renaming the field does not change the JSON.
     */
    @SerializedName("deliveryMethods")
    private List<DeliveryMethod> deliveryList;
    @SerializedName("delayBeforeRecreation")
    private Double delayBeforeRecreation;
    @SerializedName("recreationDate")
    private String recreationDate;
    @SerializedName("deletable")
    private Boolean deletable;
    @SerializedName("autoRechargeable")
    private Boolean autoRechargeable;
    @SerializedName("autoRecharge")
    private AutoRecharge autoRecharge;
    @SerializedName("minThreshold")
    private Long minThreshold;
    @SerializedName("status")
    private String status;
    @SerializedName("notUsed")
    private Boolean notUsed;
    @SerializedName("freeInvoiceMessage")
    private Boolean freeInvoiceMessage;

    /**
     * Gson and PaymentMethodModel's field initializer both create instances through this
     * constructor, so every field starts out null.
     */
    public PaymentMethodData() { }

    /**
     * The number to show for the method: the masked card number, else the masked IBAN.
     */
    public String getDisplayMaskedPAN() {
        // Only null is tested, so an empty masked card number still wins over the IBAN, and the
        // result is null when both are missing.
        return maskedPANNumber != null ? maskedPANNumber : maskedIBANNumber;
    }

    public boolean isDeletable() {
        // A null flag reads as false here, with no unboxing. getDeletable still returns the raw
        // value, which can be null.
        return Boolean.TRUE.equals(deletable);
    }

    public boolean isAutoRechargeable() {
        // Follows the same rule: a missing flag means the method cannot be topped up
        // automatically.
        return Boolean.TRUE.equals(autoRechargeable);
    }
    /** Billing accounts: true when invoices go by post. */
    public Boolean getNotUsed() { return notUsed; }

    /** Billing accounts: true when invoices are free of charge. */
    public Boolean getFreeInvoiceMessage() { return freeInvoiceMessage; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getPsp() { return psp; }

    public void setPsp(String psp) { this.psp = psp; }

    public String getPspId() { return pspId; }

    public void setPspId(String pspId) { this.pspId = pspId; }

    public String getPspReference() { return pspReference; }

    public void setPspReference(String pspReference) { this.pspReference = pspReference; }

    public String getPartnerServiceReference() { return partnerServiceReference; }

    public void setPartnerServiceReference(String partnerServiceReference) { this.partnerServiceReference = partnerServiceReference; }

    public String getService() { return service; }

    public void setService(String service) { this.service = service; }

    public String getIssuer() { return issuer; }

    public void setIssuer(String issuer) { this.issuer = issuer; }

    public String getSkipIBANValidation() { return skipIBANValidation; }

    public void setSkipIBANValidation(String skipIBANValidation) { this.skipIBANValidation = skipIBANValidation; }

    public String getCardType() { return cardType; }

    public void setCardType(String cardType) { this.cardType = cardType; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getRecipient() { return recipient; }

    public void setRecipient(String recipient) { this.recipient = recipient; }

    public String getRecipientName() { return recipientName; }

    public void setRecipientName(String recipientName) { this.recipientName = recipientName; }

    public String getMaskedPANNumber() { return maskedPANNumber; }

    public void setMaskedPANNumber(String maskedPANNumber) { this.maskedPANNumber = maskedPANNumber; }

    public String getMaskedIBANNumber() { return maskedIBANNumber; }

    public void setMaskedIBANNumber(String maskedIBANNumber) { this.maskedIBANNumber = maskedIBANNumber; }

    /**
     * Nothing in this class sets bic, so it only has a value after deserialization.
     */
    public String getBic() { return bic; }

    public String getExpiryDate() { return expiryDate; }

    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }

    public String getHolder() { return holder; }

    public void setHolder(String holder) { this.holder = holder; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getCancellationDate() { return cancellationDate; }

    public void setCancellationDate(String cancellationDate) { this.cancellationDate = cancellationDate; }

    public Boolean getValidationExemptActive() { return validationExemptActive; }

    public void setValidationExemptActive(Boolean validationExemptActive) { this.validationExemptActive = validationExemptActive; }

    public String getValidationMethod() { return validationMethod; }

    public void setValidationMethod(String validationMethod) { this.validationMethod = validationMethod; }

    public Float getBalance() { return balance; }

    public void setBalance(Float balance) { this.balance = balance; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getMethod() { return method; }

    public void setMethod(String method) { this.method = method; }

    public String getDeliveryMethod() { return deliveryMethod; }

    public void setDeliveryMethod(String deliveryMethod) { this.deliveryMethod = deliveryMethod; }

    public List<DeliveryMethod> getDeliveryList() { return deliveryList; }

    public void setDeliveryList(List<DeliveryMethod> deliveryList) { this.deliveryList = deliveryList; }

    public Double getDelayBeforeRecreation() { return delayBeforeRecreation; }

    public void setDelayBeforeRecreation(Double delayBeforeRecreation) { this.delayBeforeRecreation = delayBeforeRecreation; }

    public String getRecreationDate() { return recreationDate; }

    public void setRecreationDate(String recreationDate) { this.recreationDate = recreationDate; }

    public Boolean getDeletable() { return deletable; }

    public void setDeletable(Boolean deletable) { this.deletable = deletable; }

    /**
     * The matching read is isAutoRechargeable, which turns null into false, so setting null here
     * reads back as false.
     */
    public void setAutoRechargeable(Boolean autoRechargeable) { this.autoRechargeable = autoRechargeable; }

    public AutoRecharge getAutoRecharge() { return autoRecharge; }

    public void setAutoRecharge(AutoRecharge autoRecharge) { this.autoRecharge = autoRecharge; }

    public Long getMinThreshold() { return minThreshold; }

    public void setMinThreshold(Long minThreshold) { this.minThreshold = minThreshold; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    /**
     * An e-purse's automatic top-up: when the balance falls under the threshold, amount is charged
     * to the payment method with uid paymentMethod.
     */
    public static class AutoRecharge implements Serializable {
        /**
         * Versioned separately from the outer class because it is serialized as a field value of
         * its own.
         */
        private static final long serialVersionUID = 1L;
        /**
         * A primitive that is bound to the JSON key "isActive": when the key is missing it keeps
         * false, so a missing flag means no automatic top-up.
         */
        @SerializedName("isActive")
        private boolean active;
        /**
         * Left as a boxed Long, so a missing amount reads as null, not 0. Callers that unbox it
         * must check for null first.
         */
        @SerializedName("amount")
        private Long amount;
        @SerializedName("paymentMethod")
        private String paymentMethod;

        public boolean isActive() { return active; }

        public Long getAmount() { return amount; }

        public String getPaymentMethod() { return paymentMethod; }
    }
}
