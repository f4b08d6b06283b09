/*
 * Derives scroll values for lazy-layout semantics from the state's offsets and indices.
 */
package app.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;

public final class LazySemanticHelper {
    public static float getPseudoScrollOffsetAdjusted(LazyLayoutSemanticState lazyLayoutSemanticState) {
        // With a pseudo offset of 40, this gives 140 when forward scrolling is possible and 40
        // otherwise.
        return lazyLayoutSemanticState.getCanScrollForward() ? lazyLayoutSemanticState.pseudoScrollOffset() + 100 : lazyLayoutSemanticState.pseudoScrollOffset();
    }

    public static float getPseudoScrollPosition(LazyLayoutSemanticState lazyLayoutSemanticState) {
        // Each item before the first visible one counts as 500 units, plus that item's scroll
        // offset: index 2 with offset 30 gives 1030.
        return lazyLayoutSemanticState.getFirstVisibleItemScrollOffset() + (lazyLayoutSemanticState.getFirstVisibleItemIndex() * 500);
    }
}
