/*
 * Static methods that take the arguments of PlatformTextInputService calls and return at once
 * without reading any of them, the service included.
 */
package app.social;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.PlatformTextInputService;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * No-op default implementations for {@link PlatformTextInputService} calls.
 */
public final class TextInputHelper {
    public static void notifyFocusedRect(PlatformTextInputService service, @NotNull Rect rect) {
    }

    /**
     * The callback is never invoked and neither rectangle is used.
     */
    public static void notifyTextState(PlatformTextInputService service,
        @NotNull TextFieldValue value,
        @NotNull OffsetMapping mapping,
        @NotNull TextLayoutResult layoutResult,
        @NotNull Function1 callback,
        @NotNull Rect firstRect,
        @NotNull Rect secondRect) {
    }

    public static void stopInput(PlatformTextInputService service) {
    }
}
