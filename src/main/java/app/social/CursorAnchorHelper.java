/*
 * Forwards the bounds of one visible line, given as left, top, right and bottom, to a
 * CursorAnchorInfo builder.
 */
package app.social;

import android.view.inputmethod.CursorAnchorInfo;

public final class CursorAnchorHelper {
    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
