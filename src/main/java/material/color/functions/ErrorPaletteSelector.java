/*
 * Maps a DynamicScheme to one value chosen by the selector given at construction. Selectors 0 and
 * 1 give the error or the neutral palette, while 2, 3 and every other value give a Double picked
 * by the scheme's dark flag. Results come back as Object, so callers must cast to the type their
 * selector yields. andThen and compose return the standard Function compositions whatever the
 * selector.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function;

public final class ErrorPaletteSelector implements Function {
    /**
     * Fixed at construction; values 0 to 3 pick their own case, and every other value takes the
     * default case.
     */
    public final int selector;

    public ErrorPaletteSelector(int selector) {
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
                // Each case casts the argument and then reads a field, so a non-scheme input
                // throws ClassCastException and null throws NullPointerException.
                DynamicScheme s = (DynamicScheme) obj;
                return s.errorPalette;
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                return s2.neutralPalette;
            case 2:
                DynamicScheme s3 = (DynamicScheme) obj;
                // A dark scheme gives 0.2 and a light scheme 0.12, boxed as Double for the Object
                // return.
                return s3.isDark ? Double.valueOf(0.2d) : Double.valueOf(0.12d);
            case 3:
                DynamicScheme s4 = (DynamicScheme) obj;
                // A scheme with isDark true returns 17.0; a light one returns 92.0.
                return s4.isDark ? Double.valueOf(17.0d) : Double.valueOf(92.0d);
            default:
                // Also reached for negative selectors and any above 3, returning 90.0 when dark
                // and 10.0 when light.
                DynamicScheme s5 = (DynamicScheme) obj;
                return s5.isDark ? Double.valueOf(90.0d) : Double.valueOf(10.0d);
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
