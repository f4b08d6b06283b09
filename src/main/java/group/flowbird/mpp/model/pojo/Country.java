/*
 * Carries one country's links and support contacts as Gson fills them from the countries endpoint.
 * Each field is private and has only a getter, so values are set by Gson reflection or Java
 * deserialization and are not changed afterwards by this class. An absent key leaves its String
 * null, so a caller must check a link before opening it.
 */
package group.flowbird.mpp.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country's pages for the brand, as the countries endpoint gives them: the links the "More"
 * screens open (FAQ, how it works, legal documents, news, transit partners) and its support contacts. Any link may be
 * missing.
 */
public class Country implements Serializable {
    /**
     * Java serialization compares this id when it reads a stored copy back; keeping it fixed lets
     * copies written before a compatible field change still load.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("code")
    private String code;
    @SerializedName("faq")
    private String faq;
    @SerializedName("faqOnStreet")
    private String faqOnStreet;
    @SerializedName("faqOffStreet")
    private String faqOffStreet;
    @SerializedName("howItWorks")
    private String howItWorks;
    @SerializedName("impressum")
    private String impressum;
    @SerializedName("news")
    private String news;
    @SerializedName("personalDataPolicy")
    private String personalDataPolicy;
    @SerializedName("termAndConditions")
    private String termAndConditions;
    /**
     * The key must match the backend's spelling letter for letter; the field and getter may be
     * renamed, but changing this string stops the link from being read.
     */
    @SerializedName("legalReferencies")
    private String legalReferencies;
    @SerializedName("copyright")
    private String copyright;
    @SerializedName("disclaimer")
    private String disclaimer;
    @SerializedName("ecatBusService")
    private String ecatBusService;
    @SerializedName("bayCruisesFerry")
    private String bayCruisesFerry;
    @SerializedName("birdScooter")
    private String birdScooter;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("whatsApp")
    private String whatsApp;
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("linkedIn")
    private String linkedIn;
    /**
     * As a primitive, a missing or null key leaves it false rather than null; the JSON key carries
     * the "is" prefix that the field drops and the getter adds back.
     */
    @SerializedName("isOutSmsActive")
    private boolean outSmsActive;

    /**
     * Gson uses this no-argument constructor, so every field starts at its Java default before the
     * keys found in the JSON are applied.
     */
    public Country() { }

    public String getCode() { return code; }

    public String getFaq() { return faq; }

    public String getFaqOnStreet() { return faqOnStreet; }

    public String getFaqOffStreet() { return faqOffStreet; }

    public String getHowItWorks() { return howItWorks; }

    public String getImpressum() { return impressum; }

    public String getNews() { return news; }

    public String getPersonalDataPolicy() { return personalDataPolicy; }

    public String getTermAndConditions() { return termAndConditions; }

    public String getLegalReferencies() { return legalReferencies; }

    public String getCopyright() { return copyright; }

    public String getDisclaimer() { return disclaimer; }

    public String getEcatBusService() { return ecatBusService; }

    public String getBayCruisesFerry() { return bayCruisesFerry; }

    public String getBirdScooter() { return birdScooter; }

    public String getEmail() { return email; }

    public String getPhone() { return phone; }

    public String getWhatsApp() { return whatsApp; }

    public String getFacebook() { return facebook; }

    public String getTwitter() { return twitter; }

    public String getLinkedIn() { return linkedIn; }

    public boolean isOutSmsActive() { return outSmsActive; }
}
