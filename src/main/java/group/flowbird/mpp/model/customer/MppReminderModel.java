/*
 * Gson maps the customer's notification settings onto this class: each channel flag becomes a
 * primitive boolean and each reminder delay is kept as the raw string the backend sent. Setters
 * store delay strings unchecked. Every delay getter parses its string again through toDateHolder
 * on each call and returns a new holder, so an unreadable value shows up only as a null when it is
 * read. getRemindersTurnedOn summarizes just the three main reminder flags; the recurrent, offer
 * and account flags never enter it.
 */
package group.flowbird.mpp.model.customer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import group.flowbird.mpp.model.DateHolder;

/**
 * The customer's "mpp" settings: which reminders and messages they get by push, e-mail and SMS,
 * how long before a ticket ends, and a few account flags. Reminder delays are stored as ISO 8601
 * durations ("PT15M" for hourly tickets, "P1DT2H" for long-term ones) and read as DateHolder.
 */
public class MppReminderModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The whole string must fit: P, then optional days, then an optional T part with optional
     * hours and minutes in that order; group 1 is days, 2 hours, 3 minutes. Seconds, weeks,
     * months, years, fractions and a reversed order such as "PT15M2H" do not match, while a bare
     * "P" or "PT" does and gives all zeros.
     */
    private static final Pattern DURATION = Pattern.compile("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?)?");
    /**
     * The JSON keys carry an is prefix that the fields drop; a key absent from the JSON leaves the
     * flag false, since the field is a primitive.
     */
    @SerializedName("isReminderPush")
    private boolean reminderPush;
    @SerializedName("isReminderRecurrentPush")
    private boolean reminderRecurrentPush;
    @SerializedName("isReminderEmail")
    private boolean reminderEmail;
    @SerializedName("isReminderRecurrentEmail")
    private boolean reminderRecurrentEmail;
    @SerializedName("isConfirmationEmail")
    private boolean confirmationEmail;
    @SerializedName("isReminderSMS")
    private boolean reminderSMS;
    @SerializedName("isReminderRecurrentSMS")
    private boolean reminderRecurrentSMS;
    @SerializedName("isAckAfterPaymentsSMS")
    private boolean ackAfterPaymentsSMS;
    @SerializedName("isAcceptOffersSMS")
    private boolean acceptOffersSMS;
    @SerializedName("isAcceptOffersEmail")
    private boolean acceptOffersEmail;
    @SerializedName("isAcceptOffersPush")
    private boolean acceptOffersPush;
    @SerializedName("isFineActive")
    private boolean fineActive;
    @SerializedName("isMaasActive")
    private boolean maasActive;
    /**
     * Raw ISO 8601 text; an absent key leaves it null, which its getter turns into a null
     * DateHolder.
     */
    @SerializedName("reminderDelayHourlyPush")
    private String reminderDelayHourlyPush;
    @SerializedName("reminderRecurrentHourlyPush")
    private String reminderRecurrentHourlyPush;
    @SerializedName("reminderDelayLongTermPush")
    private String reminderDelayLongTermPush;
    @SerializedName("reminderDelayHourlyEmail")
    private String reminderDelayHourlyEmail;
    @SerializedName("reminderRecurrentHourlyEmail")
    private String reminderRecurrentHourlyEmail;
    @SerializedName("reminderDelayLongTermEmail")
    private String reminderDelayLongTermEmail;
    @SerializedName("reminderDelayHourlySMS")
    private String reminderDelayHourlySMS;
    @SerializedName("reminderRecurrentHourlySMS")
    private String reminderRecurrentHourlySMS;
    @SerializedName("reminderDelayLongTermSMS")
    private String reminderDelayLongTermSMS;
    /**
     * Stored and returned as given; nothing here checks its format.
     */
    @SerializedName("phoneSMS")
    private String phoneSMS;
    @SerializedName("defaultUserTypeCategory")
    private String defaultUserTypeCategory;
    @SerializedName("isThirdPartyEmailChanged")
    private boolean thirdPartyEmailChanged;
    @SerializedName("thirdPartyChangedEmail")
    private String thirdPartyChangedEmail;

    /**
     * Gson calls this no-argument constructor, so every flag starts false and every string null
     * before the JSON's keys are applied.
     */
    public MppReminderModel() { }

    /**
     * The channels whose parking reminder is on, comma-separated ("push,email,sms"); empty when
     * none is.
     */
    public String getRemindersTurnedOn() {
        // The order is fixed as push, email, sms, whatever order the flags were set in; a comma
        // goes in only when something precedes it, so email and sms alone give "email,sms" without
        // a leading comma.
        StringBuilder channels = new StringBuilder();
        if (reminderPush) channels.append("push");
        if (reminderEmail) channels.append(channels.length() > 0 ? "," : "").append("email");
        if (reminderSMS) channels.append(channels.length() > 0 ? "," : "").append("sms");
        return channels.toString();
    }

    /**
     * The duration a stored value gives, keeping its days, hours and minutes as written; null for
     * a missing or unreadable value.
     */
    static DateHolder toDateHolder(String value) {
        // Checked before trim, which would throw on null.
        if (value == null) return null;
        // Surrounding spaces are dropped, so " PT15M " still parses.
        Matcher matcher = DURATION.matcher(value.trim());
        // "PT15M30S" fails here because of its seconds and yields null.
        if (!matcher.matches()) return null;
        DateHolder holder = new DateHolder();
        // A missing group becomes 0: "PT15M" gives day 0, hour 0, minute 15, and "P1DT2H" gives 1,
        // 2, 0. "PT90M" stays 90 minutes rather than 1 hour 30. A digit run past the int range
        // makes parseInt throw NumberFormatException.
        holder.setDay(matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) : 0);
        holder.setHour(matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : 0);
        holder.setMinute(matcher.group(3) != null ? Integer.parseInt(matcher.group(3)) : 0);
        return holder;
    }

    /**
     * This flag, with reminderEmail and reminderSMS, is what getRemindersTurnedOn reads.
     */
    public boolean isReminderPush() { return reminderPush; }

    public void setReminderPush(boolean reminderPush) { this.reminderPush = reminderPush; }

    /**
     * Not consulted by getRemindersTurnedOn.
     */
    public boolean isReminderRecurrentPush() { return reminderRecurrentPush; }

    public void setReminderRecurrentPush(boolean reminderRecurrentPush) { this.reminderRecurrentPush = reminderRecurrentPush; }

    public boolean isReminderEmail() { return reminderEmail; }

    public void setReminderEmail(boolean reminderEmail) { this.reminderEmail = reminderEmail; }

    public boolean isReminderRecurrentEmail() { return reminderRecurrentEmail; }

    public void setReminderRecurrentEmail(boolean reminderRecurrentEmail) { this.reminderRecurrentEmail = reminderRecurrentEmail; }

    public boolean isConfirmationEmail() { return confirmationEmail; }

    public void setConfirmationEmail(boolean confirmationEmail) { this.confirmationEmail = confirmationEmail; }

    public boolean isReminderSMS() { return reminderSMS; }

    /** Whether the e-mail of the social-network account the customer signs in with has changed. */
    public boolean isThirdPartyEmailChanged() { return thirdPartyEmailChanged; }

    /** That account's new e-mail, when it has changed. */
    public String getThirdPartyChangedEmail() { return thirdPartyChangedEmail; }

    /**
     * Also decides whether "sms" appears in getRemindersTurnedOn.
     */
    public void setReminderSMS(boolean reminderSMS) { this.reminderSMS = reminderSMS; }

    public boolean isReminderRecurrentSMS() { return reminderRecurrentSMS; }

    public void setReminderRecurrentSMS(boolean reminderRecurrentSMS) { this.reminderRecurrentSMS = reminderRecurrentSMS; }

    public boolean isAckAfterPaymentsSMS() { return ackAfterPaymentsSMS; }

    public void setAckAfterPaymentsSMS(boolean ackAfterPaymentsSMS) { this.ackAfterPaymentsSMS = ackAfterPaymentsSMS; }

    public boolean isAcceptOffersSMS() { return acceptOffersSMS; }

    public void setAcceptOffersSMS(boolean acceptOffersSMS) { this.acceptOffersSMS = acceptOffersSMS; }

    public boolean isAcceptOffersEmail() { return acceptOffersEmail; }

    public void setAcceptOffersEmail(boolean acceptOffersEmail) { this.acceptOffersEmail = acceptOffersEmail; }

    public boolean isAcceptOffersPush() { return acceptOffersPush; }

    public void setAcceptOffersPush(boolean acceptOffersPush) { this.acceptOffersPush = acceptOffersPush; }

    public boolean isFineActive() { return fineActive; }

    public void setFineActive(boolean fineActive) { this.fineActive = fineActive; }

    public boolean isMaasActive() { return maasActive; }

    public void setMaasActive(boolean maasActive) { this.maasActive = maasActive; }

    /**
     * Parses on every call and hands back a new holder, so changing the returned DateHolder leaves
     * the stored string untouched; null when the string is missing or does not match DURATION.
     */
    public DateHolder getReminderDelayHourlyPush() { return toDateHolder(reminderDelayHourlyPush); }

    /**
     * Stores the text as given; an unreadable value is accepted here and reads back as null from
     * the getter.
     */
    public void setReminderDelayHourlyPush(String reminderDelayHourlyPush) { this.reminderDelayHourlyPush = reminderDelayHourlyPush; }

    public DateHolder getReminderRecurrentHourlyPush() { return toDateHolder(reminderRecurrentHourlyPush); }

    public void setReminderRecurrentHourlyPush(String reminderRecurrentHourlyPush) { this.reminderRecurrentHourlyPush = reminderRecurrentHourlyPush; }

    public DateHolder getReminderDelayLongTermPush() { return toDateHolder(reminderDelayLongTermPush); }

    public void setReminderDelayLongTermPush(String reminderDelayLongTermPush) { this.reminderDelayLongTermPush = reminderDelayLongTermPush; }

    /**
     * Each e-mail and SMS delay getter below works like the push ones, each on its own stored
     * string.
     */
    public DateHolder getReminderDelayHourlyEmail() { return toDateHolder(reminderDelayHourlyEmail); }

    public void setReminderDelayHourlyEmail(String reminderDelayHourlyEmail) { this.reminderDelayHourlyEmail = reminderDelayHourlyEmail; }

    public DateHolder getReminderRecurrentHourlyEmail() { return toDateHolder(reminderRecurrentHourlyEmail); }

    public void setReminderRecurrentHourlyEmail(String reminderRecurrentHourlyEmail) { this.reminderRecurrentHourlyEmail = reminderRecurrentHourlyEmail; }

    public DateHolder getReminderDelayLongTermEmail() { return toDateHolder(reminderDelayLongTermEmail); }

    public void setReminderDelayLongTermEmail(String reminderDelayLongTermEmail) { this.reminderDelayLongTermEmail = reminderDelayLongTermEmail; }

    public DateHolder getReminderDelayHourlySMS() { return toDateHolder(reminderDelayHourlySMS); }

    public void setReminderDelayHourlySMS(String reminderDelayHourlySMS) { this.reminderDelayHourlySMS = reminderDelayHourlySMS; }

    public DateHolder getReminderRecurrentHourlySMS() { return toDateHolder(reminderRecurrentHourlySMS); }

    public void setReminderRecurrentHourlySMS(String reminderRecurrentHourlySMS) { this.reminderRecurrentHourlySMS = reminderRecurrentHourlySMS; }

    /**
     * Last of the delay getters; like the others it returns null rather than throwing for text
     * that DURATION rejects.
     */
    public DateHolder getReminderDelayLongTermSMS() { return toDateHolder(reminderDelayLongTermSMS); }

    public void setReminderDelayLongTermSMS(String reminderDelayLongTermSMS) { this.reminderDelayLongTermSMS = reminderDelayLongTermSMS; }

    /**
     * Returned as stored; nothing here ties it to the SMS flags.
     */
    public String getPhoneSMS() { return phoneSMS; }

    public void setPhoneSMS(String phoneSMS) { this.phoneSMS = phoneSMS; }

    /**
     * A pass-through value; no default is applied when the key is absent.
     */
    public String getDefaultUserTypeCategory() { return defaultUserTypeCategory; }

    public void setDefaultUserTypeCategory(String defaultUserTypeCategory) { this.defaultUserTypeCategory = defaultUserTypeCategory; }
}
