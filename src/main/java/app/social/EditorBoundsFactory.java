/*
 * Returns a new, empty EditorBoundsInfo builder on each call for the caller to fill in.
 */
package app.social;

import android.view.inputmethod.EditorBoundsInfo;

public final class EditorBoundsFactory {
    public static EditorBoundsInfo.Builder create() {
        return new EditorBoundsInfo.Builder();
    }
}
