/*
 * A RelativeLayout that applies a width:height ratio while measuring. The constructor takes
 * ratio_width and ratio_height from the AspectRatio styleable, and setRatio can overwrite them. In
 * onMeasure, AspectRatioHelper turns the parent's specs and the stored ratio into a two-entry
 * array, which RelativeLayout then measures with.
 */
package com.pelvalor.widget.aspect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.pelvalor.widget.R

/**
 * <pre>
 * desc   : RelativeLayout
 * </pre>
 */
@SuppressLint("CustomViewStyleable")
class AspectRatioRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr), AspectRatio {

    private var mRatioWidth = 0
    /**
     * Values are 0 when attrs is null, as in code-only construction, or when the attributes are
     * absent.
     */
    private var mRatioHeight: Int = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatio)
            mRatioWidth = array.getInteger(R.styleable.AspectRatio_ratio_width, 0)
            mRatioHeight = array.getInteger(R.styleable.AspectRatio_ratio_height, 0)
            // The TypedArray is recycled only after both ratio values have been copied into the
            // fields.
            array.recycle()
        }
    }

    /**
     * This writes the fields only; the stored ratio is used from the next measure onward.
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
        // Index 0 of the array feeds the width spec and index 1 the height spec.
        super.onMeasure(measureSpec[0], measureSpec[1])
    }
}
