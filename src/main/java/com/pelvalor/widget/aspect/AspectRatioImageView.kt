/*
 * An AppCompatImageView that keeps a width:height ratio and applies it at measure time. The ratio
 * comes from the AspectRatio styleable attributes or from setRatio. onMeasure swaps the parent's
 * specs for the pair returned by AspectRatioHelper before the image view's own measuring runs.
 */
package com.pelvalor.widget.aspect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelvalor.widget.R

/**
 * <pre>
 * desc   : ImageView
 * </pre>
 */
@SuppressLint("CustomViewStyleable")
class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr), AspectRatio {

    private var mRatioWidth = 0
    /**
     * Both parts default to 0, whether the attributes are missing or attrs is null.
     */
    private var mRatioHeight: Int = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatio)
            mRatioWidth = array.getInteger(R.styleable.AspectRatio_ratio_width, 0)
            mRatioHeight = array.getInteger(R.styleable.AspectRatio_ratio_height, 0)
            // The ratio ints are read before the array is recycled.
            array.recycle()
        }
    }

    /**
     * Nothing is remeasured here; the new ratio takes effect when onMeasure next runs.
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
        // The helper's array is indexed as width spec at 0 and height spec at 1.
        super.onMeasure(measureSpec[0], measureSpec[1])
    }
}
