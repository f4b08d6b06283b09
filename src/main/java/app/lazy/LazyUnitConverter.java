/*
 * Converts between sp, dp, pixels and packed size values using the density and font scale of a
 * lazy layout measure scope. Pixel to dp divides by density, dp to sp divides by font scale, sp to
 * dp multiplies by font scale, and pixel to sp divides by both. Packed sizes are converted one
 * dimension at a time, and an unspecified size maps to the unspecified value of the other unit
 * instead of being scaled.
 */
package app.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.runtime.Stable;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

public final class LazyUnitConverter {
    @Stable
    public static float spToDp(LazyLayoutMeasureScope lazyLayoutMeasureScope, long sp) {
        // Values whose unit type is not sp, such as em, throw instead of converting.
        if (TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(sp), TextUnitType.Companion.getSp_UIouoOA())) {
            return Dp.constructor_impl(TextUnit.getValue_impl(sp) * lazyLayoutMeasureScope.getFontScale());
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    @Stable
    public static float pxToDp(LazyLayoutMeasureScope lazyLayoutMeasureScope, float px) {
        // At density 2.5, 100 px becomes 40 dp.
        return Dp.constructor_impl(px / lazyLayoutMeasureScope.getDensity());
    }

    @Stable
    public static float intPxToDp(LazyLayoutMeasureScope lazyLayoutMeasureScope, int px) {
        return Dp.constructor_impl(px / lazyLayoutMeasureScope.getDensity());
    }

    @Stable
    public static long sizePxToDpSize(LazyLayoutMeasureScope lazyLayoutMeasureScope, long size) {
        // The unspecified Size sentinel is checked first, so it yields DpSize unspecified rather
        // than being divided by density.
        return size != Size.Companion.getUnspecified_NH_jbRc() ? DpKt.DpSize_YgX7TsA(lazyLayoutMeasureScope.toDp_u2uoSUM_2(Size.getWidth_impl(size)), lazyLayoutMeasureScope.toDp_u2uoSUM_2(Size.getHeight_impl(size))) : DpSize.Companion.getUnspecified_MYxV2XQ();
    }

    @Stable
    public static long dpSizeToSizePx(LazyLayoutMeasureScope lazyLayoutMeasureScope, long dpSize) {
        return dpSize != DpSize.Companion.getUnspecified_MYxV2XQ() ? SizeKt.Size(lazyLayoutMeasureScope.toPx_0680j_4(DpSize.getWidth_D9Ej5fM(dpSize)), lazyLayoutMeasureScope.toPx_0680j_4(DpSize.getHeight_D9Ej5fM(dpSize))) : Size.Companion.getUnspecified_NH_jbRc();
    }

    @Stable
    public static long dpToSp(LazyLayoutMeasureScope lazyLayoutMeasureScope, float dp) {
        return TextUnitKt.getSp(dp / lazyLayoutMeasureScope.getFontScale());
    }

    @Stable
    public static long pxToSp(LazyLayoutMeasureScope lazyLayoutMeasureScope, float px) {
        // With font scale 1.5 and density 2, 30 px gives 30 / 3 = 10 sp.
        return TextUnitKt.getSp(px / (lazyLayoutMeasureScope.getFontScale() * lazyLayoutMeasureScope.getDensity()));
    }

    @Stable
    public static long intPxToSp(LazyLayoutMeasureScope lazyLayoutMeasureScope, int px) {
        return TextUnitKt.getSp(px / (lazyLayoutMeasureScope.getFontScale() * lazyLayoutMeasureScope.getDensity()));
    }
}
