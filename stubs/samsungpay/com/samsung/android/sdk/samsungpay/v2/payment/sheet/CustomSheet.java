/*
 * Stand-in for the Samsung Pay SDK's payment sheet description, not the real SDK (which no
 * registry serves). It holds the controls that the app adds.
 */
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheet {
    private final List<AmountBoxControl> controls = new ArrayList<>();

    public void addControl(AmountBoxControl control) {
        controls.add(control);
    }
}
