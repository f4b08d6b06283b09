/*
 * Models a customer's payment method as Gson binds it, and also serves as the body sent to the
 * backend. Four create overloads build request models: two of them copy an order's payment method
 * through fromMethod, and the others set a new or stored card directly. The nested data object is
 * created together with the model, so the factories can call its setters right away. Parceling
 * writes the whole model as one Gson JSON string and parses it back. A round trip therefore
 * follows the JSON mapping: null fields are omitted, and on reading they fall back to the
 * constructor defaults.
 */
package group.flowbird.mpp.model.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import group.flowbird.mpp.enumeration.TicketMode;
import group.flowbird.mpp.model.customer.PaymentAccountType;
import group.flowbird.mpp.model.order.ConfirmationModel;
import group.flowbird.mpp.model.order.json.PaymentMethodInterface;

/**
 * A customer's payment method (payment account) as the backend stores it: its class (bank card,
 * direct debit, e-purse, ...), label and default flag, with the provider and card details in data.
 * The 3-D Secure return URLs and browser fields are only filled when a card is added with
 * validation.
 */
public class PaymentMethodModel implements Parcelable {

    /**
     * Null until the backend stores the method, and isSaved depends on that.
     */
    @SerializedName("uid")
    private String uid;
    /**
     * The JSON key "class" is a Java keyword, so the field is called cls and the annotation maps
     * it.
     */
    @SerializedName("class")
    private String cls;
    @SerializedName("customer")
    private String customer;
    @SerializedName("label")
    private String label;
    /**
     * A primitive, so when "default" is missing the method is not the default one.
     */
    @SerializedName("default")
    private boolean isDefault;
    /**
     * Boxed, so it has three states: true, false or missing. isValid treats missing as false.
     */
    @SerializedName("valid")
    private Boolean valid;
    @SerializedName("suggestTokenization")
    private boolean suggestTokenization;
    @SerializedName("status")
    private String status;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("validationStatus")
    private String validationStatus;
    @SerializedName("form")
    private String form;
    /**
     * A JSON reply without "data" leaves this empty instance in place. An explicit null replaces
     * it, and isCanceled checks for that case.
     */
    @SerializedName("data")
    private PaymentMethodData data = new PaymentMethodData();

    @SerializedName("acceptUrl")
    private String acceptUrl;
    @SerializedName("declineUrl")
    private String declineUrl;
    @SerializedName("exceptionUrl")
    private String exceptionUrl;
    @SerializedName("browserAcceptHeader")
    private String browserAcceptHeader;
    /**
     * The browser fields stay null unless they are set. Gson's default skips null fields, so unset
     * ones are left out of the JSON that is sent.
     */
    @SerializedName("browserColorDepth")
    private Integer browserColorDepth;
    @SerializedName("browserJavaEnabled")
    private String browserJavaEnabled;
    @SerializedName("browserJavascriptEnabled")
    private String browserJavascriptEnabled;
    @SerializedName("browserLanguage")
    private String browserLanguage;
    @SerializedName("browserScreenHeight")
    private Integer browserScreenHeight;
    @SerializedName("browserScreenWidth")
    private Integer browserScreenWidth;
    @SerializedName("browserTimeZoneOffset")
    private Integer browserTimeZoneOffset;
    @SerializedName("browserUserAgent")
    private String browserUserAgent;

    /**
     * The fields from here to iPVersion have setters only, so they only go out in requests.
     */
    @SerializedName("validate")
    private Boolean validate;
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @SerializedName("ip")
    private String ip;
    @SerializedName("ipType")
    private String ipType;
    @SerializedName("generalPartnerPsp")
    private Boolean generalPartnerPsp;
    @SerializedName("mppReturnUrl")
    private String mppReturnUrl;
    @SerializedName("remoteClientId")
    private String remoteClientId;
    @SerializedName("iPVersion")
    private String iPVersion;

    /**
     * Gson builds models through this constructor, so data gets its empty instance on
     * deserialization too.
     */
    public PaymentMethodModel() { }

    /**
     * A new bank card of the customer with the given login, as the card form returned it. type
     * tells a business card from a personal one; uid is null for a card not stored yet.
     */
    public static PaymentMethodModel create(String login, String psp, String token, String cardType,
                                            String maskedPan, String expiryDate, String label,
                                            boolean isDefault, PaymentAccountType type, String uid,
                                            String orderId, String pspName, String holder) {
        // The card fields are set on the data object created with the model, which is why no null
        // check is needed here.
        PaymentMethodModel model = new PaymentMethodModel();
        model.uid = uid;
        model.cls = PaymentMethodType.BANK_CARD.getType();
        model.customer = login;
        model.label = label;
        model.isDefault = isDefault;
        model.orderId = orderId;
        // The names cross over here: the pspName argument becomes data.psp, and the psp argument
        // becomes data.pspId.
        model.data.setPsp(pspName);
        model.data.setPspId(psp);
        model.data.setToken(token);
        model.data.setCardType(cardType);
        model.data.setMaskedPANNumber(maskedPan);
        model.data.setExpiryDate(expiryDate);
        model.data.setHolder(holder);
        // A null type leaves data.type null, so that field is left out of the JSON.
        model.data.setType(type != null ? type.toString() : null);
        return model;
    }

    /**
     * The order's payment method picked for paying it: the method's own details under the
     * given payment type, for the customer with the given id.
     */
    public static PaymentMethodModel create(String customerId, ConfirmationModel orderConfirmation,
                                            PaymentMethodInterface method, TicketMode ticketMode,
                                            String type) {
        PaymentMethodModel model = fromMethod(customerId, method, type);
        // With no order confirmation, orderId stays null and the method is sent without an order.
        model.orderId = orderConfirmation != null ? orderConfirmation.getOrderId() : null;
        return model;
    }

    /**
     * A top-up order's payment method, paying into the e-purse of the given recipient.
     */
    public static PaymentMethodModel create(String customerId, String recipient, String recipientName,
                                            String currency, PaymentMethodInterface method) {
        // The method's own type is used as the payment type, so fromMethod takes the class from
        // it, or from getPaymentMethodClass when it is null. method must not be null.
        PaymentMethodModel model = fromMethod(customerId, method, method.getType());
        // These setters run after fromMethod, so the top-up recipient and currency replace the
        // values copied from the method, including its default currency.
        model.data.setRecipient(recipient);
        model.data.setRecipientName(recipientName);
        model.data.setCurrency(currency);
        return model;
    }

    /**
     * A stored card token of the customer with the given login, to be validated again.
     */
    public static PaymentMethodModel create(String login, String token) {
        // No uid is set, so isSaved is false for this model.
        PaymentMethodModel model = new PaymentMethodModel();
        model.cls = PaymentMethodType.BANK_CARD.getType();
        model.customer = login;
        model.data.setToken(token);
        return model;
    }

    /**
     * Copies a method's details into a new model. method is dereferenced at once and must not be
     * null.
     */
    private static PaymentMethodModel fromMethod(String customerId, PaymentMethodInterface method, String type) {
        PaymentMethodModel model = new PaymentMethodModel();
        model.uid = method.getUid();
        // A non-null type wins over the method's own class: with type null, cls becomes
        // method.getPaymentMethodClass().
        model.cls = type != null ? type : method.getPaymentMethodClass();
        model.customer = customerId;
        model.label = method.getLabel();
        model.isDefault = method.isDefault();
        model.status = method.getStatus();
        // A null suggestion flag becomes false, to fit the primitive field.
        model.suggestTokenization = Boolean.TRUE.equals(method.getSuggestTokenization());
        model.data.setType(method.getType());
        model.data.setMethod(type);
        model.data.setPsp(method.getPsp());
        model.data.setPspId(method.getPspId());
        model.data.setToken(method.getToken());
        model.data.setCardType(method.getCardType());
        model.data.setMaskedPANNumber(method.getMaskedPAN());
        model.data.setExpiryDate(method.getExpiryDate());
        model.data.setRecipient(method.getRecipient());
        model.data.setRecipientName(method.getRecipientName());
        model.data.setCurrency(method.getDefaultCurrency());
        // Balance arrives as text. For example, "12.50" becomes 12.5, while "12,50" or "abc" throw
        // NumberFormatException and leave the balance null. A null text skips parsing, and the
        // field stays null on the new data object.
        String balance = method.getBalance();
        if (balance != null) {
            try {
                model.data.setBalance(Float.parseFloat(balance));
            } catch (NumberFormatException e) {
                model.data.setBalance(null);
            }
        }
        return model;
    }

    public boolean isEPurse() {
        // PaymentMethodType's lookup on this model decides the answer, and it is true only when
        // that lookup gives EPURSE.
        return PaymentMethodType.Companion.findForPaymentMethod(this) == PaymentMethodType.EPURSE;
    }

    /**
     * Canceled means the backend set a cancellation date on it.
     */
    public boolean isCanceled() {
        // data can be null after JSON that sets "data" to null, so it is checked first.
        return data != null && data.getCancellationDate() != null;
    }

    /**
     * Saved means the backend holds it: it has a uid.
     */
    public boolean isSaved() {
        return uid != null;
    }

    /**
     * Only a method the backend marked valid counts as valid.
     */
    public boolean isValid() {
        return Boolean.TRUE.equals(valid);
    }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public String getCls() { return cls; }

    public void setCls(String cls) { this.cls = cls; }

    public String getCustomer() { return customer; }

    public void setCustomer(String customer) { this.customer = customer; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public boolean isDefault() { return isDefault; }

    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }

    public boolean isSuggestTokenization() { return suggestTokenization; }

    public String getStatus() { return status; }

    /** The backend's verdict on a direct-debit account, e.g. "rejected" for a blacklisted IBAN. */
    public String getValidationStatus() { return validationStatus; }

    /** The 3-D Secure page to show while an account update is pending. */
    public String getForm() { return form; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public PaymentMethodData getData() { return data; }

    public void setData(PaymentMethodData data) { this.data = data; }

    public String getAcceptUrl() { return acceptUrl; }

    public void setAcceptUrl(String acceptUrl) { this.acceptUrl = acceptUrl; }

    public String getDeclineUrl() { return declineUrl; }

    public void setDeclineUrl(String declineUrl) { this.declineUrl = declineUrl; }

    public String getExceptionUrl() { return exceptionUrl; }

    public void setExceptionUrl(String exceptionUrl) { this.exceptionUrl = exceptionUrl; }

    public String getBrowserAcceptHeader() { return browserAcceptHeader; }

    public void setBrowserAcceptHeader(String value) { this.browserAcceptHeader = value; }

    public Integer getBrowserColorDepth() { return browserColorDepth; }

    public void setBrowserColorDepth(Integer value) { this.browserColorDepth = value; }

    public String getBrowserJavaEnabled() { return browserJavaEnabled; }

    public void setBrowserJavaEnabled(String value) { this.browserJavaEnabled = value; }

    public String getBrowserJavascriptEnabled() { return browserJavascriptEnabled; }

    public void setBrowserJavascriptEnabled(String value) { this.browserJavascriptEnabled = value; }

    public String getBrowserLanguage() { return browserLanguage; }

    public void setBrowserLanguage(String value) { this.browserLanguage = value; }

    public Integer getBrowserScreenHeight() { return browserScreenHeight; }

    public void setBrowserScreenHeight(Integer value) { this.browserScreenHeight = value; }

    public Integer getBrowserScreenWidth() { return browserScreenWidth; }

    public void setBrowserScreenWidth(Integer value) { this.browserScreenWidth = value; }

    public Integer getBrowserTimeZoneOffset() { return browserTimeZoneOffset; }

    public void setBrowserTimeZoneOffset(Integer value) { this.browserTimeZoneOffset = value; }

    public String getBrowserUserAgent() { return browserUserAgent; }

    public void setBrowserUserAgent(String value) { this.browserUserAgent = value; }

    /** Asks the backend to validate the account while creating it (direct debit). */
    public void setValidate(Boolean validate) { this.validate = validate; }

    public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }

    public void setIp(String ip) { this.ip = ip; }

    public void setIpType(String ipType) { this.ipType = ipType; }

    public void setGeneralPartnerPsp(Boolean generalPartnerPsp) { this.generalPartnerPsp = generalPartnerPsp; }

    public void setMppReturnUrl(String mppReturnUrl) { this.mppReturnUrl = mppReturnUrl; }

    public void setRemoteClientId(String remoteClientId) { this.remoteClientId = remoteClientId; }

    public void setIPVersion(String iPVersion) { this.iPVersion = iPVersion; }

    @Override
    public int describeContents() {
        // No file descriptors are written, only one string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole model goes into the parcel as one JSON string. Null fields are left out, so a
        // model whose data is null comes back with an empty data object after the round trip.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PaymentMethodModel> CREATOR = new Creator<PaymentMethodModel>() {
        @Override
        public PaymentMethodModel createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel, so the two sides must stay
            // one write against one read. Any field Gson cannot map would be lost on the way.
            return new Gson().fromJson(in.readString(), PaymentMethodModel.class);
        }

        @Override
        public PaymentMethodModel[] newArray(int size) {
            // Gives the array that Parcel fills when it reads a typed array of these models.
            return new PaymentMethodModel[size];
        }
    };
}
