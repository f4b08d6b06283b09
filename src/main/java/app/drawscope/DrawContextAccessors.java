/*
 * Static accessors for a DrawContext's density, layout direction and canvas that ignore the
 * context passed in: each getter returns a fixed default and each setter discards its argument.
 */
package app.drawscope;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawContextKt;
import androidx.compose.ui.graphics.drawscope.EmptyCanvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;

public final class DrawContextAccessors {
    @NotNull
    public static Density getDensity(DrawContext drawContext) {
        return DrawContextKt.getDefaultDensity();
    }

    /**
     * A later getDensity still returns the default density, not this value.
     */
    public static void setDensity(DrawContext drawContext, @NotNull Density density) {
    }

    @NotNull
    public static LayoutDirection getLayoutDirection(DrawContext drawContext) {
        return LayoutDirection.Ltr;
    }

    public static void setLayoutDirection(DrawContext drawContext, @NotNull LayoutDirection layoutDirection) {
    }

    @NotNull
    public static Canvas getCanvas(DrawContext drawContext) {
        // A new EmptyCanvas is built on every call, so repeated calls never return the same
        // instance.
        return new EmptyCanvas();
    }

    public static void setCanvas(DrawContext drawContext, @NotNull Canvas canvas) {
    }
}
