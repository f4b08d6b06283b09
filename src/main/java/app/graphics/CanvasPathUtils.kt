/*
 * Supplies Coil the shared no-op event listener for every image request, and in its companion
 * offers stateless helpers that start a path, remove a vector element counted from the end, join
 * strings and restore a canvas save level.
 */
package app.graphics

import android.graphics.Canvas

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.graphics.vector.PathBuilder

import coil.EventListener
import coil.request.ImageRequest

import kotlin.jvm.internal.InlineMarker

/**
 * Coil event listener factory that always hands out the no-op listener,
 * plus small path, vector and canvas helpers.
 */
class CanvasPathUtils : EventListener.Factory {

    override fun create(request: ImageRequest): EventListener {
        return EventListener.NONE
    }

    companion object {

        @JvmStatic
        fun pathStartingAt(x: Float, y: Float): PathBuilder {
            val builder = PathBuilder()
            builder.moveTo(x, y)
            return builder
        }

        /** Removes the element [offsetFromEnd] positions before the end of [vector]. */
        @JvmStatic
        fun <T> removeFromEnd(vector: MutableVector<T>, offsetFromEnd: Int): T {
            // offsetFromEnd must lie between 1 and size: with size 5, offset 1 removes index 4,
            // the last element.
            return vector.removeAt(vector.size - offsetFromEnd)
        }

        @JvmStatic
        fun concat(prefix: String, value: Long): String {
            // For example prefix "id=" and value 42 give "id=42".
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String, fourth: String): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun restoreCanvas(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
            InlineMarker.finallyStart(startMarker)
            // saveCount should come from an earlier save on the same canvas; restoring pops every
            // saved state above that level.
            canvas.restoreToCount(saveCount)
            InlineMarker.finallyEnd(endMarker)
        }
    }
}
