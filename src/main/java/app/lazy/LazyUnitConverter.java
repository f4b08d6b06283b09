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
    public static float spToDp(LazyLayoutMeasureScope lazyLayoutMeasureScope, long j) {
        if (TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(j), TextUnitType.Companion.getSp_UIouoOA())) {
            return Dp.constructor_impl(TextUnit.getValue_impl(j) * lazyLayoutMeasureScope.getFontScale());
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    @Stable
    public static float pxToDp(LazyLayoutMeasureScope lazyLayoutMeasureScope, float f) {
        return Dp.constructor_impl(f / lazyLayoutMeasureScope.getDensity());
    }

    @Stable
    public static float intPxToDp(LazyLayoutMeasureScope lazyLayoutMeasureScope, int i) {
        return Dp.constructor_impl(i / lazyLayoutMeasureScope.getDensity());
    }

    @Stable
    public static long sizePxToDpSize(LazyLayoutMeasureScope lazyLayoutMeasureScope, long j) {
        return j != Size.Companion.getUnspecified_NH_jbRc() ? DpKt.DpSize_YgX7TsA(lazyLayoutMeasureScope.toDp_u2uoSUM_2(Size.getWidth_impl(j)), lazyLayoutMeasureScope.toDp_u2uoSUM_2(Size.getHeight_impl(j))) : DpSize.Companion.getUnspecified_MYxV2XQ();
    }

    @Stable
    public static long dpSizeToSizePx(LazyLayoutMeasureScope lazyLayoutMeasureScope, long j) {
        return j != DpSize.Companion.getUnspecified_MYxV2XQ() ? SizeKt.Size(lazyLayoutMeasureScope.toPx_0680j_4(DpSize.getWidth_D9Ej5fM(j)), lazyLayoutMeasureScope.toPx_0680j_4(DpSize.getHeight_D9Ej5fM(j))) : Size.Companion.getUnspecified_NH_jbRc();
    }

    @Stable
    public static long dpToSp(LazyLayoutMeasureScope lazyLayoutMeasureScope, float f) {
        return TextUnitKt.getSp(f / lazyLayoutMeasureScope.getFontScale());
    }

    @Stable
    public static long pxToSp(LazyLayoutMeasureScope lazyLayoutMeasureScope, float f) {
        return TextUnitKt.getSp(f / (lazyLayoutMeasureScope.getFontScale() * lazyLayoutMeasureScope.getDensity()));
    }

    @Stable
    public static long intPxToSp(LazyLayoutMeasureScope lazyLayoutMeasureScope, int i) {
        return TextUnitKt.getSp(i / (lazyLayoutMeasureScope.getFontScale() * lazyLayoutMeasureScope.getDensity()));
    }
}
