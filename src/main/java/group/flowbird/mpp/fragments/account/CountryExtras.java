/*
 * Reads the country-label extra from an Intent through the class-typed getSerializableExtra
 * overload, requesting a CountryHolder.
 */
package group.flowbird.mpp.fragments.account;

import android.content.Intent;

import group.flowbird.mpp.holders.CountryHolder;

import java.io.Serializable;

public final class CountryExtras {
    public static Serializable getCountryLabelExtra(Intent intent) {
        return intent.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key", CountryHolder.class);
    }
}
