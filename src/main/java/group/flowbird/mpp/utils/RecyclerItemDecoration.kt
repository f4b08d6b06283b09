package group.flowbird.mpp.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of [height] pixels under every row but the last, inset by [marginLeft] at the
 * start and [right] at the end, and makes room for it below the row. The lists name the same
 * three values in several ways: the start inset is also topOffset, paddingWithIcon or
 * startMargin; the end inset endOffset; the thickness divider, marginBottom or bottomSize; the
 * colour dividerColor or bottomColor. A list that gives no thickness gets a one-pixel line.
 */
class RecyclerItemDecoration(
    marginLeft: Float = 0f,
    right: Float = 0f,
    height: Float = 1f,
    color: Int = 0,
    topOffset: Float? = null,
    paddingWithIcon: Float? = null,
    startMargin: Float? = null,
    endOffset: Float? = null,
    divider: Float? = null,
    marginBottom: Float? = null,
    bottomSize: Float? = null,
    dividerColor: Int? = null,
    bottomColor: Int? = null
) : RecyclerView.ItemDecoration() {

    private val startInset: Float = topOffset ?: paddingWithIcon ?: startMargin ?: marginLeft
    private val endInset: Float = endOffset ?: right
    private val thickness: Float = divider ?: marginBottom ?: bottomSize ?: height
    private val paint = Paint().apply {
        this.color = dividerColor ?: bottomColor ?: color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        outRect.set(0, 0, 0, if (position != RecyclerView.NO_POSITION && position < last) thickness.toInt() else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = parent.paddingLeft + if (rtl) endInset else startInset
        val right = parent.width - parent.paddingRight - if (rtl) startInset else endInset
        val last = state.itemCount - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            val top = child.bottom + child.translationY
            canvas.drawRect(left, top, right, top + thickness, paint)
        }
    }
}
