// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK. Builds its views in code instead of from a layout.
package com.garlato.navitia.sdk.ui.journey.databinding

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.ui.unit.Dp
import androidx.viewbinding.ViewBinding
import com.garlato.navitia.sdk.engine.design.extension.toPx
import com.garlato.navitia.sdk.ui.journey.R

/** One section of a journey's frieze: mode icon, walk minutes, line badge, disruption and air-conditioning icons. */
class NavitiaJourneyViewSectionBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val imageViewViewSectionMode: ImageView,
    @JvmField val textViewViewSectionIndice: TextView,
    @JvmField val frameLayoutViewSectionLine: FrameLayout,
    @JvmField val imageViewViewSectionDisruption: ImageView,
    @JvmField val imageViewViewSectionAc: ImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NavitiaJourneyViewSectionBinding {
            val context = inflater.context
            fun image(id: Int) = ImageView(context).apply {
                this.id = id
                visibility = View.GONE
                layoutParams = LinearLayout.LayoutParams(Dp(20f).toPx, Dp(20f).toPx)
            }
            val root = LinearLayout(context).apply {
                id = R.id.guideline_view_section_mode
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 0, Dp(6f).toPx, 0)
            }
            val lineText = TextView(context).apply {
                id = R.id.text_view_view_section_line
                setPadding(Dp(4f).toPx, 0, Dp(4f).toPx, 0)
                gravity = Gravity.CENTER
                background = GradientDrawable().apply { cornerRadius = Dp(4f).toPx.toFloat() }
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dp(22f).toPx)
            }
            val line = FrameLayout(context).apply {
                id = R.id.frame_layout_view_section_line
                addView(lineText)
                addView(image(R.id.image_view_view_section_line))
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val binding = NavitiaJourneyViewSectionBinding(
                root,
                image(R.id.image_view_view_section_mode),
                TextView(context).apply { id = R.id.text_view_view_section_indice; visibility = View.GONE },
                line,
                image(R.id.image_view_view_section_disruption),
                image(R.id.image_view_view_section_ac)
            )
            with(binding) {
                listOf(imageViewViewSectionMode, textViewViewSectionIndice, frameLayoutViewSectionLine, imageViewViewSectionDisruption, imageViewViewSectionAc)
                    .forEach { root.addView(it) }
            }
            // With attachToParent true and a null parent, this stub skips the attach, unlike a
            // class generated by Android view binding, whose inflate calls parent.addView with no
            // null check and so throws a NullPointerException.
            if (attachToParent) parent?.addView(root)
            return binding
        }
    }
}
