/*
 * Maps a DynamicScheme to a tone or a palette, chosen by a selector fixed at construction.
 * Selector 0 gives a Double tone picked by the dark flag, 1 the constant 0.0, 2 the tertiary
 * palette, and any other value the neutral palette. Since apply returns Object, callers must cast
 * according to the selector. Composition returns the standard Function defaults for every
 * selector.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function;

public final class TertiaryToneSelector implements Function {
    /**
     * Chooses the apply branch; values outside 0 to 2 take the default.
     */
    public final int selector;

    public TertiaryToneSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public final Function andThen(Function after) {
        switch (this.selector) {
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
                // A dark scheme gives 80.0 and a light one 40.0; null input throws
                // NullPointerException on the isDark read.
                return s.isDark ? Double.valueOf(80.0d) : Double.valueOf(40.0d);
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                // Returns the constant 0.0 whatever the scheme; a null argument passes the cast
                // and still returns it.
                return Double.valueOf(0.0d);
            case 2:
                DynamicScheme s3 = (DynamicScheme) obj;
                return s3.tertiaryPalette;
            default:
                DynamicScheme s4 = (DynamicScheme) obj;
                // The default serves 3, negatives and every larger value, e.g. selector 5 also
                // returns the neutral palette.
                return s4.neutralPalette;
        }
    }

    @Override
    public final Function compose(Function before) {
        switch (this.selector) {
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
