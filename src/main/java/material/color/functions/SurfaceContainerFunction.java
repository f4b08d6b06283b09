/*
 * Gives surface-related values for dynamic colors from a DynamicScheme. Selector 0 asks the held
 * MaterialDynamicColors for the scheme's highest surface. Any other selector builds a tone-delta
 * pair of secondaryContainer against secondary. andThen and compose use the standard Function
 * defaults.
 */
package material.color.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.android.material.color.utilities.TonePolarity;

import j$.util.function.Function;

public final class SurfaceContainerFunction implements Function {
    /**
     * Supplies both highestSurface and the paired roles; it is set once by the constructor.
     */
    public final MaterialDynamicColors colors;
    /**
     * 0 selects highestSurface; every other value selects the tone-delta pair.
     */
    public final int selector;

    public SurfaceContainerFunction(MaterialDynamicColors colors, int selector) {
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
        switch (this.selector) {
            case 0:
                // The cast is inline, so a non-scheme argument throws ClassCastException before
                // highestSurface runs.
                return this.colors.highestSurface((DynamicScheme) obj);
            default:
                DynamicScheme s = (DynamicScheme) obj;
                // Requires a tone difference of 15 between secondaryContainer and secondary under
                // NEARER polarity, with the stay-together flag off; a new pair is built on each
                // call.
                return new ToneDeltaPair(this.colors.secondaryContainer(), this.colors.secondary(), 15.0d, TonePolarity.NEARER, false);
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
