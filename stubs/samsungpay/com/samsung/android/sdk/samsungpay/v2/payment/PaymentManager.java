/*
 * Stand-in for the Samsung Pay SDK's payment manager, not the real SDK (which no registry
 * serves). No payment service is rebuilt: card queries and payments fail, on the main thread,
 * as not supported on this device, so nothing is ever paid through it.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.List;

public class PaymentManager {
    private static final int ERROR_NOT_SUPPORTED = -1;

    private final PartnerInfo partnerInfo;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public interface CardInfoListener {
        void onResult(List<CardInfo> cardResponse);

        void onFailure(int errorCode, Bundle errorData);
    }

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet);

        void onSuccess(CustomSheetPaymentInfo response, String paymentCredentials, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }

    public void requestCardInfo(Bundle data, final CardInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(ERROR_NOT_SUPPORTED, new Bundle());
            }
        });
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info,
            final CustomSheetTransactionInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(ERROR_NOT_SUPPORTED, new Bundle());
            }
        });
    }

    /** Only an open payment sheet can be updated, and this stand-in never opens one. */
    public void updateSheet(CustomSheet customSheet) {
        throw new IllegalStateException("No Samsung Pay sheet is open");
    }
}
