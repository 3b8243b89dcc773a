package com.pelvalor.widget.dialpad

import androidx.annotation.DrawableRes
import kotlin.random.Random

/**
 * Content of one dial pad cell: a text title (or an icon in its place), an optional subtitle and
 * the code reported when it is tapped; action cells with no code use DialPadView.CODE_NONE.
 */
class CellUI @JvmOverloads constructor(
    @JvmField var title: String? = null,
    @JvmField var subtitle: String? = null,
    @JvmField var code: Int = DialPadView.CODE_NONE,
    @DrawableRes @JvmField var iconDrawableResId: Int = 0,
    @JvmField var needColorFilter: Boolean = false,
) : Comparable<CellUI> {

    /**
     * Sort key for random mode; the code itself stays the digit, so a shuffled pad still reports
     * what the cell shows.
     */
    private var randomCode = code

    /**
     * Gives a new sort key on each call. Two cells can draw the same int, and they then compare as
     * equal.
     */
    fun genRandomCode() {
        randomCode = Random.nextInt()
    }

    /**
     * Until genRandomCode is called, cells sort by their code.
     */
    override fun compareTo(other: CellUI): Int = randomCode.compareTo(other.randomCode)

    companion object {
        @JvmStatic
        fun newTextCellUI(title: String?, subtitle: String?, code: Int): CellUI =
            CellUI(title, subtitle, code)
    }
}
