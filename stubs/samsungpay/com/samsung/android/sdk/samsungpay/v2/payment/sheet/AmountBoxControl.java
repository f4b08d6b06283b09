/*
 * Stand-in for the Samsung Pay SDK's amount control, not the real SDK (which no registry serves).
 * It holds the amount and currency that the app shows on the payment sheet.
 */
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class AmountBoxControl {
    private final String controlId;
    private final String currencyCode;
    private double amountTotal;
    private String amountFormat;

    public AmountBoxControl(String controlId, String currencyCode) {
        this.controlId = controlId;
        this.currencyCode = currencyCode;
    }

    public void setAmountTotal(double amountTotal, String amountFormat) {
        this.amountTotal = amountTotal;
        this.amountFormat = amountFormat;
    }
}
