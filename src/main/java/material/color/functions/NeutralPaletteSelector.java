/*
 * Returns a palette or a tone for a DynamicScheme, chosen by a selector fixed at construction.
 * Selectors 0 and 2 both give the neutral palette, 1 gives the neutral variant palette, and any
 * other value gives a Double tone picked by the dark flag. Callers receive Object and must cast
 * according to the selector. andThen and compose use the Function defaults for every selector.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function;

public final class NeutralPaletteSelector implements Function {
    /**
     * Selects the apply branch; values outside 0 to 2 use the default branch.
     */
    public final int selector;

    public NeutralPaletteSelector(int selector) {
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
                // Selector 2 returns this same palette, so 0 and 2 give the same result from
                // apply.
                return s.neutralPalette;
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                return s2.neutralVariantPalette;
            case 2:
                DynamicScheme s3 = (DynamicScheme) obj;
                return s3.neutralPalette;
            default:
                DynamicScheme s4 = (DynamicScheme) obj;
                // A dark scheme gives 24.0 and a light one 98.0; null input throws
                // NullPointerException on the isDark read, since every case reads a field.
                return s4.isDark ? Double.valueOf(24.0d) : Double.valueOf(98.0d);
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
