/*
 * Stand-in for Google Pay's payment result (play-services-wallet), not the real library (which no
 * registry serves). It reads the payment JSON that a result intent carries; since the stand-in
 * PaymentsClient never loads payment data, a real result intent holds none and this gives null.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
