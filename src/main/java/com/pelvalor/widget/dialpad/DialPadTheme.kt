/*
 * Holds the colours, fonts and cell background selector that dial pad cells are styled with.
 * Instances come only from the two factory methods: init gives white titles, translucent white
 * subtitles and the default selector, and the primary factory then swaps in the app's primary
 * colour for both texts and the primary selector.
 */
package com.pelvalor.widget.dialpad

import android.content.Context
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.pelvalor.widget.R
import com.pelvalor.widget.UiResourceUtils

class DialPadTheme private constructor(context: Context) {
    @JvmField
    var titleFont: String = "sans-serif-light"

    @JvmField
    var titleColor: Int

    @DrawableRes
    @JvmField
    var backgroundDrawableResId: Int
    /**
     * When false, DialPadView.loadDialPadCells skips setSubtitle, so cells show only their titles.
     */
    var hasSubtitle = true

    @JvmField
    var subtitleColor: Int

    @JvmField
    var subtitleFont: String = "sans-serif"

    companion object {
        /**
         * Both colours are resolved from the same primary colour resource.
         */
        fun newPrimaryColorTheme(context: Context): DialPadTheme {
            val theme = DialPadTheme(context)
            theme.titleColor = ContextCompat.getColor(context, UiResourceUtils.getPrimaryColorResId(context))
            theme.subtitleColor = ContextCompat.getColor(context, UiResourceUtils.getPrimaryColorResId(context))
            theme.backgroundDrawableResId = R.drawable.selector_dialpad_cell_primary
            return theme
        }

        fun newDefaultTheme(context: Context): DialPadTheme {
            return DialPadTheme(context)
        }
    }

    init {
        titleColor = ContextCompat.getColor(context, android.R.color.white)
        subtitleColor = Color.argb(150, 255, 255, 255)
        backgroundDrawableResId = R.drawable.selector_dialpad_cell_default
    }
}
