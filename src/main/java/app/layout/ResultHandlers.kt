/*
 * Implements three callbacks that each pass their argument straight on: a Batch event handler, a
 * feature-manager completion that hands its flag to the Facebook SDK, and an activity result
 * handed to ResultActivity. The companion adds stateless helpers for a string hash step, a
 * straight-line path, ending a textarea tag, joining flags and closing composer groups.
 */
package app.layout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder

import com.batch.android.m0.i
import com.batch.android.z0.e_2
import com.batch.android.z0.f_2
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager

import group.flowbird.mpp.activities.ResultActivity

import kotlin.jvm.internal.InlineMarker

import kotlinx.html.TEXTAREA

/**
 * Shared callback adapter plus small static helpers.
 */
class ResultHandlers : f_2, FeatureManager.Callback, ActivityResultCallback<ActivityResult> {

    override fun a(event: e_2) {
        // The event is passed on unchanged to the static handler.
        i.i(event)
    }

    /** Forwards the activity result to [ResultActivity]. */
    override fun onActivityResult(result: ActivityResult) {
        ResultActivity.handleActivityResult(result)
    }

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.e(enabled)
    }

    companion object {

        /** One hash step: `(hash of text + hash) * multiplier`. */
        @JvmStatic
        fun hashWithString(text: String, hash: Int, multiplier: Int): Int {
            // Int overflow wraps; for example "a" hashes to 97, so hash 1 and multiplier 31 give
            // 98 * 31 = 3038.
            return (text.hashCode() + hash) * multiplier
        }

        @JvmStatic
        fun pathWithLine(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder {
            val builder = PathBuilder()
            builder.moveTo(startX, startY)
            builder.lineTo(endX, endY)
            return builder
        }

        @JvmStatic
        fun endTextareaTag(startMarker: Int, textarea: TEXTAREA, tag: TEXTAREA, endMarker: Int) {
            InlineMarker.finallyStart(startMarker)
            textarea.consumer.onTagEnd(tag)
            InlineMarker.finallyEnd(endMarker)
        }

        @JvmStatic
        fun appendFlags(builder: StringBuilder, first: Boolean, separator: String, second: Boolean, suffix: String) {
            builder.append(first)
            builder.append(separator)
            // Booleans print as words: true, ", " and false give "true, false".
            builder.append(second)
            builder.append(suffix)
        }

        /** Closes the current node and its enclosing groups, then reports whether tracing is on. */
        @JvmStatic
        fun closeNodeGroups(composer: Composer): Boolean {
            // The ends mirror the caller's starts in reverse: one group, then the node, then two
            // outer groups; any other nesting unbalances the composer.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            return isTraceInProgress()
        }
    }
}
