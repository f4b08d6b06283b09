/*
 * Gson fills this read-only description of the legal entity; with only getters, its values come in
 * through deserialization alone. Flags are Boolean objects, so an absent key reads back as null
 * rather than false, and a caller unboxing one must allow for that.
 */
package group.flowbird.mpp.model.directDebit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The company the customer contracts with: which payment methods it accepts and with which payment
 * service provider.
 */
public class LegalEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Null, not false, when the JSON omits it; the same holds for directDebitActive and
     * productOrderManagementActive.
     */
    @SerializedName("bankCardActive")
    private Boolean bankCardActive;
    @SerializedName("directDebitActive")
    private Boolean directDebitActive;
    @SerializedName("defaultPSPReferenceForBankCard")
    private String defaultPSPReferenceForBankCard;
    @SerializedName("defaultPSPReferenceForDirectDebit")
    private String defaultPSPReferenceForDirectDebit;
    /**
     * Kept as raw text; nothing here turns it into a DirectDebitValidationMethodType.
     */
    @SerializedName("directDebitValidationMethod")
    private String directDebitValidationMethod;
    @SerializedName("productOrderManagementActive")
    private Boolean productOrderManagementActive;
    @SerializedName("currency")
    private String currency;
    /**
     * Amounts are strings, not numbers: "250" stands for 2.50 in the entity's currency, by the
     * hundredths rule on the getter.
     */
    @SerializedName("directDebitValidationAmount")
    private String directDebitValidationAmount;
    @SerializedName("bankCardValidationAmount")
    private String bankCardValidationAmount;

    public String getId() { return id; }

    public String getName() { return name; }

    public Boolean getBankCardActive() { return bankCardActive; }

    public Boolean getDirectDebitActive() { return directDebitActive; }

    public String getDefaultPSPReferenceForBankCard() { return defaultPSPReferenceForBankCard; }

    public String getDefaultPSPReferenceForDirectDebit() { return defaultPSPReferenceForDirectDebit; }

    public String getDirectDebitValidationMethod() { return directDebitValidationMethod; }

    public Boolean getProductOrderManagementActive() { return productOrderManagementActive; }
    /**
     * Returned as the backend sent it; no check of the code is made here.
     */
    public String getCurrency() { return currency; }

    /** The amount, in hundredths, that a direct-debit validation charges. */
    public String getDirectDebitValidationAmount() { return directDebitValidationAmount; }

    /** The amount, in hundredths, that a bank card validation charges. */
    public String getBankCardValidationAmount() { return bankCardValidationAmount; }
}
