// Stand-in for com.drake.brv (BRV, not served here): a divider drawn between the items of a linear RecyclerView,
// optionally before the first and after the last item, inset by start/end margins.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var drawable: Drawable? = null
    private var startVisible = false
    private var endVisible = false
    private var marginStart = 0
    private var marginEnd = 0

    fun setDrawable(@DrawableRes drawable: Int) {
        this.drawable = ContextCompat.getDrawable(context, drawable)
    }

    fun setStartVisible(visible: Boolean) {
        startVisible = visible
    }

    fun setEndVisible(visible: Boolean) {
        endVisible = visible
    }

    /** Insets the divider by [start] and [end] along its length, in dp when [dp] is true, else in pixels. */
    fun setMargin(start: Int, end: Int, dp: Boolean) {
        marginStart = if (dp) toPx(start) else start
        marginEnd = if (dp) toPx(end) else end
    }

    private fun toPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * A GridLayoutManager is a LinearLayoutManager, so a grid is decorated here as a single list.
     * Each item gets a divider on one side only, and spans are ignored. BRV instead draws dividers
     * between grid cells.
     */
    private fun isVertical(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    private fun size(parent: RecyclerView): Int {
        val d = drawable ?: return 0
        return (if (isVertical(parent)) d.intrinsicHeight else d.intrinsicWidth).coerceAtLeast(1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val size = size(parent)
        val before = if (position == 0 && startVisible) size else 0
        val after = if (position < count - 1 || endVisible) size else 0
        if (isVertical(parent)) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        val count = parent.adapter?.itemCount ?: 0
        val size = size(parent)
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (position == 0 && startVisible) draw(canvas, parent, child, d, size, vertical, before = true)
            if (position < count - 1 || endVisible) draw(canvas, parent, child, d, size, vertical, before = false)
        }
    }

    private fun draw(canvas: Canvas, parent: RecyclerView, child: View, d: Drawable, size: Int, vertical: Boolean, before: Boolean) {
        if (vertical) {
            val top = if (before) child.top - size else child.bottom
            d.setBounds(parent.paddingLeft + marginStart, top, parent.width - parent.paddingRight - marginEnd, top + size)
        } else {
            val left = if (before) child.left - size else child.right
            d.setBounds(left, parent.paddingTop + marginStart, left + size, parent.height - parent.paddingBottom - marginEnd)
        }
        d.draw(canvas)
    }
}
