/*
 * Supplies values for dynamic colors as a Function over a DynamicScheme. The selector fixed at
 * construction decides what apply returns: a tone-delta pair of the primary fixed roles, or the
 * primary or tertiary role taken from the held MaterialDynamicColors. andThen and compose ignore
 * the selector and return the interface's standard compositions.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.android.material.color.utilities.TonePolarity;

import j$.util.function.Function;

public final class DynamicToneDeltaFunction implements Function {
    /**
     * Source of every role that apply returns or pairs; it is set once by the constructor.
     */
    public final MaterialDynamicColors colors;
    /**
     * Chooses the branch of apply: 0 and 1 pick their own cases, and every other value, including
     * negatives, takes the default branch.
     */
    public final int selector;

    public DynamicToneDeltaFunction(MaterialDynamicColors colors, int selector) {
        this.selector = selector;
        this.colors = colors;
    }

    @Override
    public final Function andThen(Function after) {
        // Every case takes the same path, so composition behaves the same for all selectors.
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
                // A non-scheme argument throws ClassCastException here; a null argument passes the
                // cast and still yields the pair, because the result depends only on colors.
                DynamicScheme s = (DynamicScheme) obj;
                // Pairs primaryFixed with primaryFixedDim at a required tone difference of 10,
                // with LIGHTER polarity and the stay-together flag set; a new pair is built on
                // each call.
                return new ToneDeltaPair(this.colors.primaryFixed(), this.colors.primaryFixedDim(), 10.0d, TonePolarity.LIGHTER, true);
            case 1:
                DynamicScheme s2 = (DynamicScheme) obj;
                return this.colors.primary();
            default:
                // Reached for selector 2 and for any value other than 0 or 1, e.g. selector 7 also
                // returns tertiary.
                DynamicScheme s3 = (DynamicScheme) obj;
                return this.colors.tertiary();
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
