/*
 * Maps a DynamicScheme to a value picked by a selector set at construction. Selector 0 delegates
 * to MaterialDynamicColors.l with the scheme, 1 returns the primary palette, 2 the tertiary
 * palette, and any other value the neutral palette. The return type is Object, so the caller casts
 * according to the selector it chose. Composition uses the standard Function defaults.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function;

public final class PrimaryPaletteSelector implements Function {
    /**
     * Read on each apply call; because it is final, one instance always takes the same branch.
     */
    public final int selector;

    public PrimaryPaletteSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public final Function andThen(Function after) {
        switch (selector) {
            case 0:
                return Function.CC.$default$andThen(this, after);
            case 1:
                return Function.CC.$default$andThen(this, after);
            case 2:
                return Function.CC.$default$andThen(this, after);
            default:
                return Function.CC.$default$andThen(this, after);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                DynamicScheme s = (DynamicScheme) obj;
                // The result type here is whatever MaterialDynamicColors.l returns; it is passed
                // through as Object.
                return MaterialDynamicColors.l(s);
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                return s2.primaryPalette;
            case 2:
                DynamicScheme s3 = (DynamicScheme) obj;
                return s3.tertiaryPalette;
            default:
                DynamicScheme s4 = (DynamicScheme) obj;
                // The default covers 3, negatives and anything higher, e.g. selector 9 returns the
                // neutral palette.
                return s4.neutralPalette;
        }
    }

    @Override
    public final Function compose(Function before) {
        switch (selector) {
            case 0:
                return Function.CC.$default$compose(this, before);
            case 1:
                return Function.CC.$default$compose(this, before);
            case 2:
                return Function.CC.$default$compose(this, before);
            default:
                return Function.CC.$default$compose(this, before);
        }
    }
}
