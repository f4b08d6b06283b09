/*
 * Stand-in for the Samsung Pay SDK's partner description, not the real SDK (which no registry
 * serves). It holds the service id and service data that the app builds.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public class PartnerInfo {
    private final String serviceId;
    private final Bundle data;

    public PartnerInfo(String serviceId, Bundle data) {
        this.serviceId = serviceId;
        this.data = data;
    }
}
