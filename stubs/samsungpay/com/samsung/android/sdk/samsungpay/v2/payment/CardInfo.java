/*
 * Stand-in for the Samsung Pay SDK's card description, not the real SDK (which no registry
 * serves). This stand-in holds no cards, so none is ever made.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class CardInfo {
    private SpaySdk.Brand brand;
    private Bundle cardMetaData;

    private CardInfo() {
    }

    public SpaySdk.Brand getBrand() {
        return brand;
    }

    public Bundle getCardMetaData() {
        return cardMetaData;
    }
}
