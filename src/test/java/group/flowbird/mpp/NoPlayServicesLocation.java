package group.flowbird.mpp;

import android.content.Context;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no Google Play services, so their fused location provider isn't there: here asking
 * for it fails at once (robolectric.properties names this shadow for every test and the start), and
 * the app's LocationHelper takes the platform's location service instead, which Robolectric plays
 * and {@link DeviceLocation} feeds. It is the device's part, not the app's.
 */
@Implements(LocationServices.class)
public class NoPlayServicesLocation {
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        throw new IllegalStateException("Google Play services' fused location provider isn't on this host");
    }
}
