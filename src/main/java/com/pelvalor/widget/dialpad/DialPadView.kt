/*
 * Lays out twelve dial cells in a 3-column, 4-row grid, keeps the pad about 1.1 times as wide as
 * it is tall, and passes each tap on to OnDialPadListener as the tapped cell's code.
 * loadDialPadCells must run before layout has anything to place. It builds ten digit cells, can
 * shuffle them, and inserts the two action cells. A tap travels from the cell's click listener to
 * onClick, which first gives optional haptic feedback and then calls the listener. setEnabled
 * switches click and touch handling on or off for the cells only.
 */
package com.pelvalor.widget.dialpad

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import kotlin.math.min

class DialPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ViewGroup(context, attrs, defStyle),
    View.OnClickListener, View.OnTouchListener {

    companion object {
        const val COLUMN_COUNT = 3
        const val ROW_COUNT = 4
        /**
         * Cells with this code get no click or touch listener, and setEnabled(true) leaves them
         * unclickable.
         */
        const val CODE_NONE = -1

        /**
         * TITLES, SUBTITLES and CODES are parallel arrays: index i gives one digit cell's title,
         * subtitle and code, and "1" has no subtitle.
         */
        @JvmField
        val TITLES = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")

        @JvmField
        val SUBTITLES = arrayOf(null, "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+")

        @JvmField
        val CODES = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0)
    }

    /**
     * Cell size in pixels, computed in both onMeasure and onSizeChanged and used by onLayout.
     */
    @JvmField
    var mSquareWidth = 0

    @JvmField
    var mSquareHeight = 0

    @JvmField
    val mCells: MutableList<DialPadCell> = ArrayList()

    @JvmField
    var mOnDialPadListener: OnDialPadListener? = null

    @JvmField
    var mEnableHapticFeedback = false

    interface OnDialPadListener {
        fun onCodeDialed(code: Int)
    }

    /**
     * Integer division drops any remainder, e.g. an unpadded width of 301 gives 100 per column and
     * leaves 1 pixel unused.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mSquareWidth = (w - paddingLeft - paddingRight) / COLUMN_COUNT
        mSquareHeight = (h - paddingTop - paddingBottom) / ROW_COUNT
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minimumWidth = suggestedMinimumWidth
        val minimumHeight = suggestedMinimumHeight
        val desiredWidth = resolveMeasured(widthMeasureSpec, minimumWidth)
        val desiredHeight = resolveMeasured(heightMeasureSpec, minimumHeight)
        // Example: exact width 330 and exact height 400 give finalWidth min(330, 440) = 330 and
        // finalHeight 300, so each unpadded cell is 110 by 75.
        val finalWidth = min(desiredWidth.toDouble(), 1.1 * desiredHeight).toInt()
        val finalHeight = (finalWidth / 1.1).toInt()
        mSquareWidth = (finalWidth - paddingLeft - paddingRight) / COLUMN_COUNT
        mSquareHeight = (finalHeight - paddingTop - paddingBottom) / ROW_COUNT
        // Cells are measured EXACTLY so each one fills its grid slot.
        for (cell in mCells) cell.measure(
            MeasureSpec.makeMeasureSpec(mSquareWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mSquareHeight, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Before loadDialPadCells there are no cells, and indexing the list would fail.
        if (mCells.isEmpty()) return
        var cellIndex: Int
        for (row in 0 until ROW_COUNT) {
            for (column in 0 until COLUMN_COUNT) {
                // Row-major index: row 3 gives 9 for column 0 (the left action cell) and 11 for
                // column 2 (the right action cell).
                cellIndex = row * COLUMN_COUNT + column
                val cell = mCells[cellIndex]
                // Positions start at the padding, which is also taken off the cell size.
                cell.layout(paddingLeft + column * mSquareWidth,
                    paddingTop + row * mSquareHeight,
                    paddingLeft + (column + 1) * mSquareWidth,
                    paddingTop + (row + 1) * mSquareHeight)
            }
        }
    }

    override fun onClick(v: View) {
        if (mEnableHapticFeedback) {
            try {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            } catch (e: Exception) {
                // haptic feedback is optional; failures are ignored
            }
        }
        // Only DialPadCell views are registered with this listener, which makes the cast hold.
        // With no listener set, the tap produces only the feedback.
        mOnDialPadListener?.onCodeDialed((v as DialPadCell).code)
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            for (cell in mCells) {
                if (cell.code != CODE_NONE) {
                    cell.isClickable = true
                    cell.setOnTouchListener(this)
                }
            }
        } else {
            for (cell in mCells) {
                cell.isClickable = false
                cell.setOnTouchListener(null)
            }
        }
    }

    fun setTactileFeedbackEnabled(enabled: Boolean) {
        mEnableHapticFeedback = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    fun loadDialPadCells(
        dialPadTheme: DialPadTheme,
        leftActionCellUI: CellUI,
        rightActionCellUI: CellUI,
        randomEnabled: Boolean,
    ) {
        // Removing the old cells lets repeated calls replace the grid instead of adding to it.
        if (mCells.isNotEmpty()) {
            for (cell in mCells) removeView(cell)
            mCells.clear()
        }
        val context = context
        val childCount = 12
        val cells = ArrayList<CellUI>(childCount)
        for (i in 0..9) {
            val item = CellUI.newTextCellUI(TITLES[i], SUBTITLES[i], CODES[i])
            if (randomEnabled) item.genRandomCode()
            cells.add(item)
        }
        // Only when randomEnabled are the ten digit cells reordered, using CellUI's own ordering.
        if (randomEnabled) cells.sort()
        // The first insert shifts the tenth digit to index 10, so the second insert lands at the
        // end. Without randomness the order is 1 to 9, left action, 0, right action.
        cells.add(9, leftActionCellUI)
        cells.add(11, rightActionCellUI)
        for (i in 0 until childCount) {
            val cell = DialPadCell(context)
            cell.setTheme(dialPadTheme)
            val cellUI = cells[i]
            cell.code = cellUI.code
            // A non-zero icon resource takes priority over the text title.
            if (cellUI.iconDrawableResId != 0) cell.setTitleImageRes(cellUI.iconDrawableResId,
                cellUI.needColorFilter)
            else cell.setTitle(cellUI.title)
            if (dialPadTheme.hasSubtitle) cell.setSubtitle(cellUI.subtitle)
            if (cellUI.code != CODE_NONE) {
                cell.setOnClickListener(this)
                cell.setOnTouchListener(this) // 貌似touch监听是多余的？
            }
            mCells.add(cell)
            addView(cell)
        }
    }

    fun setOnDialPadListener(listener: OnDialPadListener) {
        mOnDialPadListener = listener
    }

    @SuppressLint("SwitchIntDef")
    fun resolveMeasured(measureSpec: Int, desired: Int): Int {
        val result: Int
        val specSize = MeasureSpec.getSize(measureSpec)
        when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.UNSPECIFIED -> result = desired
            // AT_MOST returns the larger value, e.g. a spec size of 500 with a desired size of 0
            // gives 500.
            MeasureSpec.AT_MOST -> result = max(specSize.toDouble(), desired.toDouble()).toInt()
            MeasureSpec.EXACTLY -> result = specSize
            else -> result = desired
        }
        return result
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false lets each touch continue to the cell's own click handling.
        return false   // 放行event给cell处理
    }
}
