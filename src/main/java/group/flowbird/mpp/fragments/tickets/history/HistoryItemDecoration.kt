/*
 * Draws section headers over a RecyclerView list by reserving space above section-start items and
 * painting one shared header view on top of the list. getItemOffsets asks SectionCallback whether
 * a position starts a section and adds headerHeight of top space there. On the first call,
 * onDrawOver inflates and styles the header. On every call it then walks the visible children,
 * fills the header's two text views from the callback and draws the header above a child when a
 * new header begins.
 */
package group.flowbird.mpp.fragments.tickets.history

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import kotlin.math.max

class HistoryItemDecoration(
    private val uiparam: UiParams,
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val sessionCallback: SectionCallback,
    private val bottomMargin: Int
) : RecyclerView.ItemDecoration() {

    private var headerView: View? = null
    private var headerTextView: MTextView? = null
    private var totalFaresTextView: MTextView? = null

    /**
     * Reserves [headerHeight] pixels above every item that starts a section,
     * so the section header can be drawn there.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val childPosition = parent.getChildAdapterPosition(view)
        // Only section-start positions get the extra top offset; other items keep the offset the
        // superclass sets, which is zero by default.
        if (sessionCallback.isSection(childPosition)) {
            outRect.top = headerHeight
        }
    }

    /**
     * Draws the section headers on top of the child item views.
     * The header view is inflated and laid out once and then reused for every section.
     *
     * @param c The [Canvas] to draw the headers on
     * @param parent The [RecyclerView] whose children get the headers
     * @param state The current state of the [RecyclerView]
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Setup happens only on the first draw pass, because inflating needs the parent's context
        // and measuring needs its width; the cached header is reused for every later frame.
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.history_element_header,
                    parent,
                    false
                )
            headerTextView = headerView?.findViewById(R.id.header)
            headerTextView?.let { applyTextColor(it, uiparam.black50) }
            totalFaresTextView = headerView?.findViewById(R.id.history_element_total_fares)
            totalFaresTextView?.let { applyTextColor(it, uiparam.black100) }

            headerView?.let {
                measureAndLayoutHeader(it, parent)
                it.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    headerHeight
                )
                setBackgroundColorForView(it, uiparam.background100)
            }
        }

        // Holds the last header text drawn in this pass so that a run of children with the same
        // header draws it only once; it starts empty on each frame.
        var previousHeader = ""
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childPosition: Int = parent.getChildAdapterPosition(child)
            val sectionHeader: String = sessionCallback.getSectionHeader(childPosition)
            // The shared header's texts are overwritten for every child before the draw decision,
            // so a header drawn for this child shows this child's texts.
            headerTextView?.text = sectionHeader

            val sectionTotalFaresHeader: String =
                sessionCallback.getSectionTotalFaresHeader(childPosition)
            totalFaresTextView?.text = sectionTotalFaresHeader

            // By Kotlin precedence this reads (header changed AND not isNeworkSection) OR
            // isSection, so a section start always gets a header even when its text equals the
            // previous one.
            if (previousHeader != sectionHeader &&
                !sessionCallback.isNeworkSection(childPosition) ||
                sessionCallback.isSection(childPosition)
            ) {
                // Draw Header
                headerView?.let { drawHeader(c, child, it) }

                previousHeader = sectionHeader
            }
        }
    }

    /**
     * Places the header so it ends bottomMargin above the child's top. When sticky, the offset is
     * clamped at 0. For example, child.top 40, bottomMargin 8 and height 60 give -28, so the
     * header is drawn at 0 when sticky and at -28 otherwise.
     */
    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        // save and restore keep this translation from affecting later drawing on the same canvas.
        c.save()
        if (sticky) c.translate(
            0f,
            max(
                0,
                child.top - bottomMargin - headerView.height
            ).toFloat()
        ) else c.translate(
            0f,
            (child.top - bottomMargin - headerView.height).toFloat()
        )

        headerView.draw(c)
        c.restore()
    }

    /**
     * Measures the detached header the way RecyclerView measures a child. For example, a 1080px
     * parent with 16px padding on each side and a MATCH_PARENT width gives an exact width of 1048.
     * The height stays unspecified unless the layout params fix it. Layout at the origin then
     * gives draw() its bounds.
     */
    private fun measureAndLayoutHeader(view: View, parent: RecyclerView) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    interface SectionCallback {
        fun isSection(position: Int): Boolean
        fun isNeworkSection(position: Int): Boolean
        fun getSectionHeader(position: Int): String
        fun getSectionTotalFaresHeader(position: Int): String
    }
}
