/*
 * Stand-in for Google Pay's payment request (play-services-wallet), not the real library (which
 * no registry serves). It holds the request's JSON.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
