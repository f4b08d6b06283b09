/*
 * Shows DOT_COUNT dots in a horizontal RecyclerView above a translated title. One dot is at full
 * opacity and the others are dimmed. A ValueAnimator that runs only while the view is attached to
 * a window steps the lit index through the dots. Each change of index rebinds the adapter, which
 * gives full opacity only to the dot at that index.
 */
package group.flowbird.mpp.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.DotLoadingViewBinding
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject

/**
 * The content of the progress dialog: a row of dots in the brand's colour, lit one after the
 * other while the view is shown, above a title ("Loading" unless the dialog sets another).
 */
class DotLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    private val binding = DotLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The index of the dot at full opacity, read by the adapter when it binds each dot.
     */
    private var litDot = 0

    private val animator = ValueAnimator.ofInt(0, DOT_COUNT).apply {
        // One cycle lasts 300 ms per dot, so 900 ms for three dots, and it repeats until
        // cancelled.
        duration = STEP_MILLIS * DOT_COUNT
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            // The animated value reaches 3 at the end of each cycle, so it is capped at 2, the
            // last dot's index.
            val dot = (it.animatedValue as Int).coerceAtMost(DOT_COUNT - 1)
            // Rebinding only when the index changes keeps the many animator frames from redrawing
            // the list on each frame.
            if (dot != litDot) {
                litDot = dot
                binding.dotsView.adapter?.notifyDataSetChanged()
            }
        }
    }

    init {
        ApplicationParkeon.rootComponent?.inject(this)
        // If there was no root component and so no injection, the dots fall back to opaque grey.
        val color = if (::dynamicUiParamsManager.isInitialized) dynamicUiParamsManager.retrieveUiParams().primary100 else 0xFF808080.toInt()
        binding.tvTitle.text = DynamicViewUtils.getTranslatedText(context, R.string.general_loading, null)
        binding.dotsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.dotsView.adapter = DotsAdapter(color)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animation runs only while the view is attached and is cancelled when the view leaves
        // the window, so nothing animates a detached view.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private inner class DotsAdapter(private val color: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // This is 12 dp in pixels. At a density of 2 each dot is 24 px wide, with a 12 px
            // margin on each side.
            val size = parent.resources.displayMetrics.density * DOT_DP
            val dot = View(parent.context).apply {
                layoutParams = MarginLayoutParams(size.toInt(), size.toInt()).apply {
                    setMargins(size.toInt() / 2, 0, size.toInt() / 2, 0)
                }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                }
            }
            return object : RecyclerView.ViewHolder(dot) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dimmed dots are drawn at 30 percent opacity.
            holder.itemView.alpha = if (position == litDot) 1f else DIM_ALPHA
        }

        override fun getItemCount(): Int = DOT_COUNT
    }

    private companion object {
        const val DOT_COUNT = 3
        const val STEP_MILLIS = 300L
        const val DOT_DP = 12
        const val DIM_ALPHA = 0.3f
    }
}
