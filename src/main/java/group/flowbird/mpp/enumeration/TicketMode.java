package group.flowbird.mpp.enumeration;

/**
 * What an order screen does with a ticket. Each constant carries whether the payment card may be
 * changed in that mode; the flag is shared by every screen that uses the same constant.
 */
public enum TicketMode {
    CREATE,
    EXTEND,
    OFFSTREET_EXTEND,
    STOP,
    PLATE_UPDATE;

    public boolean cardChangeEnabled = true;

    public boolean isCardChangeEnabled() {
        return cardChangeEnabled;
    }

    public void setCardChangeEnabled(boolean cardChangeEnabled) {
        this.cardChangeEnabled = cardChangeEnabled;
    }
}
