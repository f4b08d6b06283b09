/*
 * Maps a DynamicScheme to a palette or a derived value, chosen by a selector fixed when
 * constructed. Selector 0 returns the secondary palette, 1 and 2 both return the neutral palette,
 * and any other value returns MaterialDynamicColors.h for the scheme. Outputs are typed Object, so
 * callers cast according to the selector. andThen and compose return the standard Function
 * compositions regardless of the selector.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function;

public final class SecondaryPaletteSelector implements Function {
    /**
     * Picks the apply branch once at construction; values outside 0 to 2 use the default.
     */
    public final int selector;

    public SecondaryPaletteSelector(int selector) {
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
                // A null scheme throws NullPointerException on this field read; a non-scheme
                // argument throws ClassCastException at the cast.
                return s.secondaryPalette;
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                return s2.neutralPalette;
            case 2:
                DynamicScheme s3 = (DynamicScheme) obj;
                // Same result as selector 1.
                return s3.neutralPalette;
            default:
                DynamicScheme s4 = (DynamicScheme) obj;
                // Reached for 3 and for every value outside 0 to 2; the result type follows
                // MaterialDynamicColors.h.
                return MaterialDynamicColors.h(s4);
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
