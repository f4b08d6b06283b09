/*
 * Holds one session extension as plain fields, each set by its own setter with no checks and no
 * derived values, so a field stays null, or 0 for amountParking, until it is filled. Durations
 * come both as text (paid, free) and as DateHolder values (paid and free together, and the one to
 * display). The price comes both as a float and as text, with its own currency code. The
 * extension's payment is the Transaction of this same package, which is Serializable too, so an
 * Expansion serializes together with it whenever its DateHolder values can be serialized as well.
 */
package group.flowbird.mpp.model.order;

import group.flowbird.mpp.model.DateHolder;

import java.io.Serializable;

/**
 * One extension of a parking session: its new end, the time it added and what it cost.
 */
public class Expansion implements Serializable {
    /**
     * Fixed serialization version id; changing it makes extensions serialized before unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String endingDate;
    private String timezone;
    private String paidDuration;
    private String freeDuration;
    private DateHolder paidAndFreeDuration;
    private DateHolder displayDuration;
    private String currency;
    private float amountParking;
    private String amount;
    private Transaction transaction;

    public String getEndingDate() { return endingDate; }

    public void setEndingDate(String endingDate) { this.endingDate = endingDate; }

    public String getTimezone() { return timezone; }

    public void setTimezone(String timezone) { this.timezone = timezone; }

    public String getPaidDuration() { return paidDuration; }

    public void setPaidDuration(String paidDuration) { this.paidDuration = paidDuration; }

    public String getFreeDuration() { return freeDuration; }

    public void setFreeDuration(String freeDuration) { this.freeDuration = freeDuration; }

    public DateHolder getPaidAndFreeDuration() { return paidAndFreeDuration; }

    public void setPaidAndFreeDuration(DateHolder paidAndFreeDuration) { this.paidAndFreeDuration = paidAndFreeDuration; }

    public DateHolder getDisplayDuration() { return displayDuration; }

    public void setDisplayDuration(DateHolder displayDuration) { this.displayDuration = displayDuration; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public float getAmountParking() { return amountParking; }

    public void setAmountParking(float amountParking) { this.amountParking = amountParking; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public Transaction getTransaction() { return transaction; }

    public void setTransaction(Transaction transaction) { this.transaction = transaction; }
}
