package app.lazy;

import androidx.compose.foundation.lazy.layout.IntervalList;

import kotlin.jvm.functions.Function1;

public final class IntervalListHelper {
    /**
     * Bit 0 of mask defaults the start to 0 and bit 1 defaults the end to the last index, so the
     * whole list is covered. On an empty list the default end is -1.
     */
    public static void forEach(IntervalList intervalList, int fromIndex, int toIndex, Function1 block, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forEach");
        }
        if ((mask & 1) != 0) {
            fromIndex = 0;
        }
        if ((mask & 2) != 0) {
            toIndex = intervalList.getSize() - 1;
        }
        intervalList.forEach(fromIndex, toIndex, block);
    }
}
