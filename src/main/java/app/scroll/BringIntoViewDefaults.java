/*
 * Returns the library's default scroll animation spec for bring-into-view and ignores the spec
 * instance passed in.
 */
package app.scroll;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec;

import org.jetbrains.annotations.NotNull;

public final class BringIntoViewDefaults {
    @NotNull
    public static AnimationSpec defaultScrollAnimationSpec(BringIntoViewSpec bringIntoViewSpec) {
        return BringIntoViewSpec.Companion_2.getDefaultScrollAnimationSpec();
    }
}
