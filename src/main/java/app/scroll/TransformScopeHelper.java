package app.scroll;

import androidx.compose.foundation.gestures.TransformScope;
import androidx.compose.ui.geometry.Offset;

public final class TransformScopeHelper {
    /**
     * Each set bit of mask falls back to a default: bit 0 gives zoom 1, bit 1 gives a zero offset,
     * bit 2 gives rotation 0. A non-null marker always throws.
     */
    public static void transformBy(TransformScope transformScope, float zoomChange, long panChange, float rotationChange, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transformBy-d-4ec7I");
        }
        if ((mask & 1) != 0) {
            zoomChange = 1.0f;
        }
        if ((mask & 2) != 0) {
            panChange = Offset.Companion.getZero_F1C5BW0();
        }
        if ((mask & 4) != 0) {
            rotationChange = 0.0f;
        }
        transformScope.transformBy_d_4ec7I(zoomChange, panChange, rotationChange);
    }
}
