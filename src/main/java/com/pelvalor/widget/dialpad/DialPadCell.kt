/*
 * Builds one dial pad key in code: this FrameLayout holds a centred vertical LinearLayout
 * containing a title TextView, a title ImageView and a subtitle TextView. The title text and the
 * icon are exclusive, since setTitle and setTitleImageRes each show one and set the other to GONE.
 * setTheme applies the background, colours and fonts. It must be called before setTitleImageRes
 * for the icon tint to use the theme colour, because the tint is read during that call.
 */
package com.pelvalor.widget.dialpad

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * One key of the dial pad: a title (text or icon) over an optional subtitle, centred, styled by a
 * DialPadTheme.
 */
class DialPadCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var code: Int = DialPadView.CODE_NONE

    private val mTitleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
    }
    /**
     * Hidden at first, so the text title shows until an icon is set.
     */
    private val mTitleImageView = ImageView(context).apply { visibility = View.GONE }
    private val mSubtitleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // Stays GONE until setSubtitle is called, which then makes it INVISIBLE or VISIBLE.
        visibility = View.GONE
    }
    /**
     * Null until setTheme is called. While it is null, setTitleImageRes never tints.
     */
    private var mTheme: DialPadTheme? = null

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        content.addView(mTitleView)
        content.addView(mTitleImageView)
        content.addView(mSubtitleView)
        // WRAP_CONTENT with centre gravity keeps the title and subtitle block centred in the cell
        // at any cell size.
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setTheme(theme: DialPadTheme) {
        mTheme = theme
        setBackgroundResource(theme.backgroundDrawableResId)
        mTitleView.setTextColor(theme.titleColor)
        // The style is always forced to NORMAL; only the family comes from the theme.
        mTitleView.typeface = Typeface.create(theme.titleFont, Typeface.NORMAL)
        mSubtitleView.setTextColor(theme.subtitleColor)
        mSubtitleView.typeface = Typeface.create(theme.subtitleFont, Typeface.NORMAL)
    }

    fun setTitle(title: String?) {
        mTitleView.text = title
        mTitleView.visibility = View.VISIBLE
        mTitleImageView.visibility = View.GONE
    }

    /**
     * Shows the icon in place of the title text, tinted with the theme's title colour when asked.
     */
    fun setTitleImageRes(@DrawableRes resId: Int, needColorFilter: Boolean) {
        mTitleImageView.setImageResource(resId)
        val theme = mTheme
        // The filter is cleared otherwise, so a cell that earlier showed a tinted icon does not
        // keep the tint.
        if (needColorFilter && theme != null) mTitleImageView.setColorFilter(theme.titleColor)
        else mTitleImageView.clearColorFilter()
        mTitleImageView.visibility = View.VISIBLE
        mTitleView.visibility = View.GONE
    }

    fun setSubtitle(subtitle: String?) {
        mSubtitleView.text = subtitle
        // An empty subtitle keeps its space so every title sits at the same height.
        mSubtitleView.visibility = if (subtitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
