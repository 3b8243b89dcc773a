/*
 * A FrameLayout that holds a width:height ratio, read from XML or set through setRatio. Each
 * measure pass passes the ratio and the incoming specs to AspectRatioHelper, then hands the two
 * specs it returns to the normal FrameLayout measurement.
 */
package com.pelvalor.widget.aspect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pelvalor.widget.R

/**
 * <pre>
 * desc   : FrameLayout
 * </pre>
 */
@SuppressLint("CustomViewStyleable")
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), AspectRatio {

    /**
     * Both parts of the ratio stay 0 when the view is built in code or the XML omits the
     * attributes, until setRatio is called.
     */
    private var mRatioWidth = 0
    private var mRatioHeight: Int = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatio)
            mRatioWidth = array.getInteger(R.styleable.AspectRatio_ratio_width, 0)
            mRatioHeight = array.getInteger(R.styleable.AspectRatio_ratio_height, 0)
            array.recycle()
        }
    }

    /**
     * This only stores the values; the next onMeasure pass reads them.
     */
    override fun setRatio(ratioWidth: Int, ratioHeight: Int) {
        this.mRatioWidth = ratioWidth
        this.mRatioHeight = ratioHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpec = AspectRatioHelper.calculatorRatioMeasureSpec(
            widthMeasureSpec,
            heightMeasureSpec,
            mRatioWidth,
            mRatioHeight
        )
        // Entry 0 of the helper's result is used as the width spec and entry 1 as the height spec.
        super.onMeasure(measureSpec[0], measureSpec[1])
    }
}
