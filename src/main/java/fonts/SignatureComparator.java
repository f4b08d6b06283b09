/*
 * Orders elements by casting both to byte[] and returning the result of a static helper on the two
 * arrays; any element that is not a byte array throws ClassCastException.
 */
package fonts;

import androidx.compose.ui.text.googlefonts.FontProviderHelperKt;

import java.util.Comparator;

public final class SignatureComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return FontProviderHelperKt.a((byte[]) first, (byte[]) second);
    }
}
