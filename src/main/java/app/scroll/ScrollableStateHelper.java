package app.scroll;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ScrollableStateHelper {
    /**
     * Always reports true, whatever the state.
     */
    public static boolean isForwardScrollable(ScrollableState scrollableState) {
        return true;
    }

    public static boolean isBackwardScrollable(ScrollableState scrollableState) {
        return true;
    }

    /**
     * Only delegates to isForwardScrollable, so its answer changes only if that one changes.
     */
    public static boolean canScrollForward(ScrollableState scrollableState) {
        return isForwardScrollable(scrollableState);
    }

    public static boolean canScrollBackward(ScrollableState scrollableState) {
        return isBackwardScrollable(scrollableState);
    }

    /**
     * Bit 0 of mask set means the caller left the priority out, and MutatePriority.Default is used. A
     * non-null marker marks a super call, which is always rejected.
     */
    public static Object scroll(ScrollableState scrollableState, MutatePriority mutatePriority, Function2 block, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        }
        return scrollableState.scroll((mask & 1) != 0 ? MutatePriority.Default : mutatePriority, block, continuation);
    }
}
