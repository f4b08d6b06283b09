/*
 * Holds stateless view helpers in a companion: inflating a layout with a null check, describing a
 * fragment, ending an input tag, coloring primary buttons and appending a list with an error.
 */
package app.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment


import group.flowbird.mpp.translation.model.MButton
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics

import kotlinx.html.INPUT

/**
 * Small view helpers.
 */
class ViewUiHelpers {

    companion object {

        /**
         * Inflates [resId] with the inflater of [contextSource]'s context and
         * fails with [message] if the result is null.
         */
        @JvmStatic
        fun inflateView(
            contextSource: ViewGroup,
            resId: Int,
            root: ViewGroup?,
            attachToRoot: Boolean,
            message: String,
        ): View {
            // With attachToRoot true and a non-null root, inflate returns the root rather than the
            // inflated layout.
            val view = LayoutInflater.from(contextSource.context).inflate(resId, root, attachToRoot)
            // A null result throws NullPointerException with message.
            Intrinsics.checkNotNullExpressionValue(view, message)
            return view
        }

        @JvmStatic
        fun describeFragment(prefix: String, fragment: Fragment, suffix: String): String {
            // The fragment is appended through its toString.
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun endInputTag(startMarker: Int, input: INPUT, tag: INPUT, endMarker: Int) {
            InlineMarker.finallyStart(startMarker)
            input.consumer.onTagEnd(tag)
            InlineMarker.finallyEnd(endMarker)
        }

        @JvmStatic
        fun applyPrimaryButtonColors(button: MButton?, params: UiParams, colorTarget: MButton, textTarget: MButton) {
            // This is only a null check on button; the colors go to the two target buttons, so a
            // failing check leaves both unstyled.
            Intrinsics.checkNotNull(button)
            colorTarget.applyColorOnButton(params.primary100)
            textTarget.applyTextColor(params.primaryButton100)
        }

        @JvmStatic
        fun appendListAndError(
            builder: StringBuilder,
            list: List<*>,
            separator: String,
            error: com.garlato.navitia.sdk.data.expert.Error,
            suffix: String,
        ) {
            builder.append(list)
            builder.append(separator)
            // The error is appended through its toString between separator and suffix; builder is
            // changed in place.
            builder.append(error)
            builder.append(suffix)
        }
    }
}
