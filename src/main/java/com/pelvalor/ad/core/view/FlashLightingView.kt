/*
 * Draws a diagonal light sweep that repeatedly crosses a rounded rectangle filling the view. The
 * constructor reads the corner radius and the sweep period in seconds from attributes, then sets
 * up an endlessly repeating 0-to-1 animator. onSizeChanged builds the gradient to the view's size
 * and starts the animator once the width is positive. Each animator tick shifts the gradient's
 * matrix and requests a redraw, and detaching cancels the animator.
 */
package com.pelvalor.ad.core.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.pelvalor.ad.R

class FlashLightingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attributeSet, defStyleAttr
) {

    private val flashPaint: Paint

    //动画执行周期
    private var animDuration = 5f
    private val gradientMatrix: Matrix
    private val rect: RectF
    private val valueAnimator: ValueAnimator

    //圆角大小
    private var cornerRadius = 0f
    private var gradient: LinearGradient? = null
    fun startAnim() {
        valueAnimator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradient = LinearGradient(
            0f, 0f, w.toFloat() / 2, h.toFloat() / 1,
            intArrayOf(0x00ffffff, 0x73ffffff, 0x00ffffff, -0x66000001, 0x00ffffff),
            floatArrayOf(0.2f, 0.35f, 0.45f, 0.5f, 0.8f), Shader.TileMode.CLAMP
        )
        flashPaint.shader = gradient
        // LIGHTEN keeps the brighter of the gradient and what lies beneath, so the sweep can only
        // brighten the content.
        flashPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        // Parks the gradient one width to the left before the first animator tick moves it.
        gradientMatrix.setTranslate((-w).toFloat(), h.toFloat())
        gradient?.setLocalMatrix(gradientMatrix)
        // RectF index-set assigns left, top, right and bottom, so the rect covers the whole view.
        rect[0f, 0f, w.toFloat()] = h.toFloat()
        // Posting defers the start until after layout; an attach with zero width leaves the start
        // to this callback.
        if (w > 0) {
            post { startAnim() }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, flashPaint)
        } catch (e: Exception) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (width > 0) {
            post { startAnim() }
        }
    }

    override fun onDetachedFromWindow() {
        // Stopping the infinite animator here ends the ticks that keep posting redraws.
        valueAnimator.cancel()
        super.onDetachedFromWindow()
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.FlashLightingView, defStyleAttr, 0)
        cornerRadius = typedArray.getDimension(R.styleable.FlashLightingView_corner_radius, cornerRadius)
        animDuration = typedArray.getFloat(R.styleable.FlashLightingView_anim_duration, animDuration)
        typedArray.recycle()
        flashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        gradientMatrix = Matrix()
        rect = RectF()
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        // The duration attribute is in seconds, so the default 5 becomes 5000 ms.
        valueAnimator.duration = (animDuration * 1000).toLong()
        valueAnimator.addUpdateListener {
            try {
                val value = it.animatedValue as Float
                // Moves the gradient from x = -width to x = 2 * width and from y = 0 down to
                // height; for example, width 200, height 100 and value 0.5 give translate(100,
                // 50).
                gradientMatrix.setTranslate((-width + width * 3 * value), height * value)
                gradient?.setLocalMatrix(gradientMatrix)
                postInvalidate()
            } catch (e: Exception) {
            }
        }
    }
}
