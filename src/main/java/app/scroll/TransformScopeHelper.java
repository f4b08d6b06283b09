package app.scroll;

import androidx.compose.foundation.gestures.TransformScope;
import androidx.compose.ui.geometry.Offset;

public final class TransformScopeHelper {
    /**
     * Each set bit of i falls back to a default: bit 0 gives zoom 1, bit 1 gives a zero offset,
     * bit 2 gives rotation 0. A non-null obj always throws.
     */
    public static void transformBy(TransformScope transformScope, float f, long j, float f2, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transformBy-d-4ec7I");
        }
        if ((i & 1) != 0) {
            f = 1.0f;
        }
        if ((i & 2) != 0) {
            j = Offset.Companion.getZero_F1C5BW0();
        }
        if ((i & 4) != 0) {
            f2 = 0.0f;
        }
        transformScope.transformBy_d_4ec7I(f, j, f2);
    }
}
