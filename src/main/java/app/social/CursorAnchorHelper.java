package app.social;

import android.view.inputmethod.CursorAnchorInfo;

public final class CursorAnchorHelper {
    /**
     * The four values pass straight through as left, top, right and bottom.
     */
    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float v, float v2, float v3, float v4) {
        builder.addVisibleLineBounds(v, v2, v3, v4);
    }
}
