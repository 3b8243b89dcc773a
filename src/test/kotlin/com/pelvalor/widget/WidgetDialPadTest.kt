/*
 * Builds a dial pad with the default theme, measures it at 330 by 400 and lays it out. It then
 * taps cells and records the codes its listener receives. mCells is read row by row: index 9 and
 * 11 are the two action cells, and 10 holds 0. The shuffled test checks that each digit cell
 * reports the number its title shows and that 0 to 9 each appear once.
 */
package com.pelvalor.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvalor.widget.dialpad.CellUI
import com.pelvalor.widget.dialpad.DialPadTheme
import com.pelvalor.widget.dialpad.DialPadView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetDialPadTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun dialPad(random: Boolean): Pair<DialPadView, MutableList<Int>> {
        val dialed = mutableListOf<Int>()
        val pad = DialPadView(context)
        pad.loadDialPadCells(DialPadTheme.newDefaultTheme(context), CellUI(), CellUI(), random)
        pad.setOnDialPadListener(object : DialPadView.OnDialPadListener {
            override fun onCodeDialed(code: Int) {
                dialed.add(code)
            }
        })
        pad.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pad.layout(0, 0, pad.measuredWidth, pad.measuredHeight)
        return pad to dialed
    }

    /**
     * Depends on the cell layout: the title is the first child of the cell's first child.
     */
    private fun titleOf(cell: View): String? =
        ((cell as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as TextView).text?.toString() }

    @Test
    fun tappingDigitsReportsTheirCodes() {
        val (pad, dialed) = dialPad(false)
        assertEquals(330, pad.measuredWidth)
        // The pad sets its own height: 330 / 3 = 110 px per column and 300 / 4 = 75 px per row, so
        // cell 4 sits at left 110, top 75.
        assertEquals(300, pad.measuredHeight)
        pad.mCells[4].performClick() // "5", middle of the second row
        pad.mCells[10].performClick() // "0", between the two action cells
        pad.mCells[9].performClick() // left action cell: no code, no listener
        assertEquals(listOf(5, 0), dialed)
        assertEquals(110, pad.mCells[4].left)
        assertEquals(75, pad.mCells[4].top)
    }

    @Test
    fun shuffledPadStillReportsTheDigitEachCellShows() {
        val (pad, dialed) = dialPad(true)
        assertEquals(DialPadView.CODE_NONE, pad.mCells[9].code)
        assertEquals(DialPadView.CODE_NONE, pad.mCells[11].code)
        val digitCells = pad.mCells.filterIndexed { i, _ -> i != 9 && i != 11 }
        for (cell in digitCells) {
            dialed.clear()
            cell.performClick()
            assertEquals(listOf(titleOf(cell)!!.toInt()), dialed)
        }
        assertEquals((0..9).toSet(), digitCells.map { it.code }.toSet())
    }
}
