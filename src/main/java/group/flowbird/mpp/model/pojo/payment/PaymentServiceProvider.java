/*
 * Holds a payment provider's setup as Gson fills it from the backend's provider reply, plus two
 * values the app sets afterwards: the card types an order accepts and the card type the user
 * chose. The whole object crosses Android components as a Parcelable. The parcel constructor,
 * called by CREATOR, reads the fields back in the order writeToParcel writes them. Only the two
 * app-set fields have setters; the rest are read-only after parsing.
 */
package group.flowbird.mpp.model.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment service provider (PSP) set up for the trademark and country, as the backend's PSP
 * reply gives it: where its card forms live and the keys that sign requests to it. The
 * accepted-card and chosen-card fields are set by the app before the provider is handed to the
 * card screens.
 */
public class PaymentServiceProvider implements Parcelable {
    /**
     * Each SerializedName must match a key of the provider reply exactly, or Gson leaves that
     * field null.
     */
    @SerializedName("psp")
    private String psp;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("tokenCreationFormUrl")
    private String tokenCreationFormUrl;
    @SerializedName("tokenUpdateFormUrl")
    private String tokenUpdateFormUrl;
    @SerializedName("shaInKey")
    private String shaInKey;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("certificatePinningActive")
    private Boolean certificatePinningActive;
    @SerializedName("defaultCurrency")
    private String defaultCurrency;
    @SerializedName("accessKey")
    private String accessKey;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("secretKey")
    private String secretKey;
    @SerializedName("baseUrl")
    private String baseUrl;
    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("eagleContextId")
    private String eagleContextId;

    /**
     * Has no SerializedName; the app fills it through its setter, and it travels in the parcel
     * with the parsed fields.
     */
    private List<String> acceptedCardsFromOrder;
    private String chosenCardTypeStr;

    public PaymentServiceProvider() { }

    /**
     * The reads must follow writeToParcel field for field; a field added out of step shifts every
     * later value onto the wrong field.
     */
    protected PaymentServiceProvider(Parcel in) {
        psp = in.readString();
        merchantId = in.readString();
        tokenCreationFormUrl = in.readString();
        tokenUpdateFormUrl = in.readString();
        shaInKey = in.readString();
        accessToken = in.readString();
        // readValue with the Boolean class loader keeps a null flag distinct from false, matching
        // writeValue in writeToParcel.
        certificatePinningActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        defaultCurrency = in.readString();
        accessKey = in.readString();
        profileId = in.readString();
        secretKey = in.readString();
        baseUrl = in.readString();
        apiKey = in.readString();
        eagleContextId = in.readString();
        // createStringArrayList gives null back when a null list was written, so an unset list
        // stays unset after the round trip.
        acceptedCardsFromOrder = in.createStringArrayList();
        chosenCardTypeStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(psp);
        dest.writeString(merchantId);
        dest.writeString(tokenCreationFormUrl);
        dest.writeString(tokenUpdateFormUrl);
        dest.writeString(shaInKey);
        dest.writeString(accessToken);
        dest.writeValue(certificatePinningActive);
        dest.writeString(defaultCurrency);
        dest.writeString(accessKey);
        dest.writeString(profileId);
        dest.writeString(secretKey);
        dest.writeString(baseUrl);
        dest.writeString(apiKey);
        dest.writeString(eagleContextId);
        // A null list is written as null so the reader returns null, and a present list is written
        // as a copy.
        dest.writeStringList(acceptedCardsFromOrder == null ? null : new ArrayList<>(acceptedCardsFromOrder));
        dest.writeString(chosenCardTypeStr);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no special contents are reported.
        return 0;
    }

    /**
     * Android uses this creator to rebuild a provider from a parcel and to make typed arrays of
     * providers.
     */
    public static final Creator<PaymentServiceProvider> CREATOR = new Creator<PaymentServiceProvider>() {
        @Override
        public PaymentServiceProvider createFromParcel(Parcel in) {
            return new PaymentServiceProvider(in);
        }

        @Override
        public PaymentServiceProvider[] newArray(int size) {
            return new PaymentServiceProvider[size];
        }
    };

    public String getPsp() { return psp; }

    public String getMerchantId() { return merchantId; }

    public String getTokenCreationFormUrl() { return tokenCreationFormUrl; }

    public String getTokenUpdateFormUrl() { return tokenUpdateFormUrl; }

    public String getShaInKey() { return shaInKey; }

    public String getAccessToken() { return accessToken; }

    /**
     * A Boolean object, null when the reply omits it, so callers must check for null before
     * unboxing.
     */
    public Boolean getCertificatePinningActive() { return certificatePinningActive; }

    public String getDefaultCurrency() { return defaultCurrency; }

    public String getAccessKey() { return accessKey; }

    public String getProfileId() { return profileId; }

    public String getSecretKey() { return secretKey; }

    public String getBaseUrl() { return baseUrl; }

    public String getApiKey() { return apiKey; }

    public String getEagleContextId() { return eagleContextId; }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this provider.
     */
    public List<String> getAcceptedCardsFromOrder() { return acceptedCardsFromOrder; }

    public void setAcceptedCardsFromOrder(List<String> acceptedCardsFromOrder) {
        this.acceptedCardsFromOrder = acceptedCardsFromOrder;
    }

    public String getChosenCardTypeStr() { return chosenCardTypeStr; }

    public void setChosenCardTypeStr(String chosenCardTypeStr) { this.chosenCardTypeStr = chosenCardTypeStr; }
}
