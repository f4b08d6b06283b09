/*
 * Stand-in for the Samsung Pay SDK's shared constants, not the real SDK (which no registry
 * serves). Samsung Pay is never available through this stand-in: see SamsungPay.
 */
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    /** The status answered when the device has no Samsung Pay. */
    static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    public static final int ERROR_SPAY_SETUP_NOT_COMPLETED = -356;
    public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;

    public enum ServiceType {
        INAPP_PAYMENT
    }

    public enum Brand {
        AMERICANEXPRESS,
        DISCOVER,
        MASTERCARD,
        VISA
    }
}
