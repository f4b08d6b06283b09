/*
 * Stand-in for the Samsung Pay SDK's client, not the real SDK (which no registry serves). No
 * payment service is rebuilt: every status check answers, on the main thread, that Samsung Pay
 * is not supported on this device, so the app never offers it.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SamsungPay {
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void getSamsungPayStatus(final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(SpaySdk.SPAY_NOT_SUPPORTED, new Bundle());
            }
        });
    }

    /** There is no Samsung Pay app to update. */
    public void goToUpdatePage() {
    }

    /** There is no Samsung Pay app to activate. */
    public void activateSamsungPay() {
    }
}
