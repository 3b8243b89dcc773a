/*
 * A LinearLayout with a configurable width:height ratio. The ratio is read once from XML at
 * construction and can be replaced later with setRatio. Each onMeasure sends the stored ratio and
 * the parent's specs through AspectRatioHelper, then lets LinearLayout measure its children with
 * the resulting pair.
 */
package com.pelvalor.widget.aspect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.pelvalor.widget.R

/**
 * <pre>
 * desc   : LinearLayout
 * </pre>
 */
@SuppressLint("CustomViewStyleable")
class AspectRatioLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr), AspectRatio {

    /**
     * When no XML ratio is given, both values are 0 until setRatio changes them.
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
     * This only assigns the fields; onMeasure picks them up on the next layout pass.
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
        // The returned specs, not the originals, drive the LinearLayout measurement of its
        // children.
        super.onMeasure(measureSpec[0], measureSpec[1])
    }
}
