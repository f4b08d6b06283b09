/*
 * Provides two scheme-driven values for the secondary dynamic colors. Selector 0 builds a
 * tone-delta pair of the secondary fixed roles from the held MaterialDynamicColors. Any other
 * selector returns MaterialDynamicColors.o applied to those colors and the scheme. The composition
 * methods use the standard Function defaults.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.android.material.color.utilities.TonePolarity;

import j$.util.function.Function;

public final class FixedSecondaryFunction implements Function {
    public final MaterialDynamicColors colors;
    public final int selector;

    public FixedSecondaryFunction(MaterialDynamicColors colors, int selector) {
        this.selector = selector;
        this.colors = colors;
    }

    @Override
    public final Function andThen(Function after) {
        switch (this.selector) {
            case 0:
                return Function.CC.$default$andThen(this, after);
            default:
                return Function.CC.$default$andThen(this, after);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The cast runs before the switch, so both branches throw ClassCastException on a
        // non-scheme input.
        DynamicScheme s = (DynamicScheme) obj;
        switch (this.selector) {
            case 0:
                // Requires a tone difference of 10 between secondaryFixed and secondaryFixedDim,
                // with LIGHTER polarity and the stay-together flag set.
                return new ToneDeltaPair(colors.secondaryFixed(), colors.secondaryFixedDim(), 10.0d, TonePolarity.LIGHTER, true);
            default:
                // Any selector other than 0, negatives included, lands here.
                return MaterialDynamicColors.o(colors, s);
        }
    }

    @Override
    public final Function compose(Function before) {
        switch (this.selector) {
            case 0:
                return Function.CC.$default$compose(this, before);
            default:
                return Function.CC.$default$compose(this, before);
        }
    }
}
