/*
 * Returns a tone or a derived value for a DynamicScheme, chosen by a selector set at construction.
 * Selector 0 delegates to MaterialDynamicColors.i, selector 1 gives a Double tone picked by the
 * dark flag, and any other value gives a constant 0.0. andThen and compose delegate to the
 * standard Function compositions.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function;

public final class SurfaceToneSelector implements Function {
    /**
     * Chooses the apply branch; values other than 0 and 1 take the default.
     */
    public final int selector;

    public SurfaceToneSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public final Function andThen(Function after) {
        switch (this.selector) {
            case 0:
                return Function.CC.$default$andThen(this, after);
            case 1:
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
                // The result type follows MaterialDynamicColors.i and is passed through as Object.
                return MaterialDynamicColors.i(s);
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                // A dark scheme gives 4.0 and a light one 100.0.
                return s2.isDark ? Double.valueOf(4.0d) : Double.valueOf(100.0d);
            default:
                DynamicScheme s3 = (DynamicScheme) obj;
                // Returns 0.0 for any scheme, including a null argument, which passes the cast.
                return Double.valueOf(0.0d);
        }
    }

    @Override
    public final Function compose(Function before) {
        switch (this.selector) {
            case 0:
                return Function.CC.$default$compose(this, before);
            case 1:
                return Function.CC.$default$compose(this, before);
            default:
                return Function.CC.$default$compose(this, before);
        }
    }
}
