/*
 * Forwards each of four callback interfaces to a single external call: reports go to the transport
 * sender, interpolation runs through a fixed spline easing, a feature flag goes to the Facebook
 * SDK, and a config continuation finishes at once. The companion adds stateless helpers for
 * hashing, protobuf field tags, reflective serial elements, closing a command tag and text color,
 * so calls may come in any order.
 */
package app.analytics

import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.remoteconfig.internal.ConfigContainer

import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection

import kotlinx.html.COMMAND
import kotlinx.serialization.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * Shared callback adapter plus small static helpers.
 */
class ReportAdapters : Interpolator, Transformer<CrashlyticsReport, Any>, FeatureManager.Callback,
    SuccessContinuation<ConfigContainer, Void?> {

    override fun apply(report: CrashlyticsReport): Any {
        // Returns whatever the sender's static call gives for the report, unchanged.
        return DataTransportCrashlyticsReportSender.a(report)
    }

    override fun getInterpolation(v: Float): Float {
        // Input is widened to Double for the curve and narrowed back to Float; the spline string
        // is parsed again on every call.
        return Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)")
            .get(v.toDouble())
            .toFloat()
    }

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.b(enabled)
    }

    /** Ignores the fetched config and completes immediately. */
    override fun then(container: ConfigContainer?): Task<Void?> {
        // The task is already complete, so continuations chained after it run without waiting.
        return Tasks.forResult(null)
    }

    companion object {

        /** One hash step: `(bits of value + hash) * multiplier`. */
        @JvmStatic
        fun hashWithFloat(value: Float, hash: Int, multiplier: Int): Int {
            // Int overflow wraps: value 1.0f has bits 1065353216, and with hash 0 and multiplier
            // 31 the product wraps to -1333788672.
            return (java.lang.Float.floatToIntBits(value) + hash) * multiplier
        }

        /** Builds a field descriptor carrying the given protobuf tag. */
        @JvmStatic
        fun protobufField(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            // The tag becomes an AtProtobuf property, then the passed builder is built and
            // finished here.
            return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
        }

        /** Adds an element whose descriptor is taken from the serializer of [type]. */
        @JvmStatic
        fun addSerialElement(
            type: Class<*>,
            builder: ClassSerialDescriptorBuilder,
            elementName: String,
            annotations: List<Annotation>,
            isOptional: Boolean,
        ): List<Any?> {
            // The element descriptor comes from a serializer found by reflection on type; the
            // returned list is always empty, whatever was added.
            builder.element(elementName, serializer(Reflection.typeOf(type)).descriptor, annotations, isOptional)
            return emptyList()
        }

        @JvmStatic
        fun endCommandTag(startMarker: Int, command: COMMAND, tag: COMMAND, endMarker: Int) {
            InlineMarker.finallyStart(startMarker)
            command.consumer.onTagEnd(tag)
            InlineMarker.finallyEnd(endMarker)
        }

        @JvmStatic
        fun applyBlackTextColor(view: MTextView?, message: String, params: UiParams, target: MTextView) {
            // A null view throws before any color is set; the color goes to target, not to view.
            Intrinsics.checkNotNullExpressionValue(view, message)
            target.applyTextColor(params.black100)
        }
    }
}
