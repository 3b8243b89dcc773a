/*
 * An AppCompatTextView whose measured size follows a stored width:height ratio. The ratio is set
 * from XML attributes during construction or later through setRatio. Every onMeasure call passes
 * the incoming specs and the ratio to AspectRatioHelper and measures the text view with the two
 * specs it returns.
 */
package com.pelvalor.widget.aspect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelvalor.widget.R

/**
 * <pre>
 * desc   : TextView
 * </pre>
 */
@SuppressLint("CustomViewStyleable")
class AspectRatioTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr), AspectRatio {
    private var mRatioWidth = 0
    /**
     * Both values fall back to 0 when the attributes are missing or the view is created without
     * attrs.
     */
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
     * Storing the ratio does not trigger a measure; the values are read in the next onMeasure.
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
        // The helper's specs, at indices 0 and 1, replace the original width and height specs for
        // text measurement.
        super.onMeasure(measureSpec[0], measureSpec[1])
    }
}
