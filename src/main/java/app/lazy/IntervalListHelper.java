package app.lazy;

import androidx.compose.foundation.lazy.layout.IntervalList;

import kotlin.jvm.functions.Function1;

public final class IntervalListHelper {
    /**
     * Bit 0 of i3 defaults the start to 0 and bit 1 defaults the end to the last index, so the
     * whole list is covered. On an empty list the default end is -1.
     */
    public static void forEach(IntervalList intervalList, int i, int i2, Function1 function1, int i3, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forEach");
        }
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i2 = intervalList.getSize() - 1;
        }
        intervalList.forEach(i, i2, function1);
    }
}
