/*
 * Two class-typed extra readers: one takes a Status parcelable from a Bundle, and the other takes
 * a CountryHolder serializable from an Intent.
 */
package group.flowbird.mpp.fragments.account;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import group.flowbird.mpp.holders.CountryHolder;

import java.io.Serializable;

public final class PhoneStatusExtras {
    /**
     * Returned as Object, so callers cast the result to Status themselves.
     */
    public static Object getPhoneStatusExtra(Bundle bundle) {
        return bundle.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.class);
    }

    public static Serializable getLanguageLabelExtra(Intent intent) {
        return intent.getSerializableExtra("com.parkeon-mpp.androidapp.language_label_bundle_key", CountryHolder.class);
    }
}
