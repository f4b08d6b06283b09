package fonts;

import androidx.compose.ui.text.googlefonts.FontProviderHelperKt;

import java.util.Comparator;

/**
 * Both arguments must be byte arrays; any other type throws ClassCastException.
 */
public final class SignatureComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return FontProviderHelperKt.a((byte[]) obj, (byte[]) obj2);
    }
}
