/*
 * Maps a DynamicScheme to a tone or a palette, chosen by a selector fixed at construction.
 * Selectors 0 and 2 give Double tones picked by the dark flag, 1 gives the tone of the neutral
 * variant palette's key color, and 3 and every other value give the neutral palette. Callers
 * receive Object and cast according to the selector. andThen and compose use the standard Function
 * compositions regardless of the selector.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function;

public final class ToneValueSelector implements Function {
    /**
     * Picks the apply branch; values outside 0 to 3 take the default.
     */
    public final int selector;

    public ToneValueSelector(int selector) {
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
            case 3:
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
                // A dark scheme gives 90.0 and a light one 20.0.
                return s.isDark ? Double.valueOf(90.0d) : Double.valueOf(20.0d);
            case 1:
                // Unlike the other tone cases, this result depends on the scheme's palette rather
                // than on the dark flag; the tone is read from the palette's key color and boxed.
                return Double.valueOf(((DynamicScheme) obj).neutralVariantPalette.getKeyColor().getTone());
            case 2:
                DynamicScheme s2 = (DynamicScheme) obj;
                // isDark true returns 100.0; a light scheme returns 0.0.
                return s2.isDark ? Double.valueOf(100.0d) : Double.valueOf(0.0d);
            case 3:
                DynamicScheme s3 = (DynamicScheme) obj;
                // Selector 3 and the default both return the neutral palette, so 3, any higher
                // value or any negative value gives the same result.
                return s3.neutralPalette;
            default:
                DynamicScheme s4 = (DynamicScheme) obj;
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
            case 3:
                return Function.CC.$default$compose(this, before);
            default:
                return Function.CC.$default$compose(this, before);
        }
    }
}
