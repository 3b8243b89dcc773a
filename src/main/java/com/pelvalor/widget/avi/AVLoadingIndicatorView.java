/*
 * Draws a row of three filled circles whose radii pulse in turn, and animates only while the view
 * is attached to a window and shown. A repeating linear ValueAnimator writes a phase from 0 to 1
 * into mPhase every 750 ms and invalidates the view. onDraw then turns that phase into a scale for
 * each circle, offsetting each circle's phase. Attach and visibility callbacks go through
 * updateAnimation, which starts or cancels the single animator; detaching cancels it directly.
 * Sizes come from styled min/max attributes, clamped in onMeasure and again while drawing.
 */
package com.pelvalor.widget.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelvalor.widget.R;

/**
 * 加载指示器：三个依次缩放的圆点，在窗口中可见时循环动画
 */
public class AVLoadingIndicatorView extends View {

    private static final int BALL_COUNT = 3;
    private static final long DURATION = 750L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounds in pixels. The defaults 24 and 48 are raw pixels and apply only when neither the
     * attributes nor the default style give a value.
     */
    private final int mMinWidth;
    private final int mMaxWidth;
    private final int mMinHeight;
    private final int mMaxHeight;
    private ValueAnimator mAnimator;
    /**
     * Current animator value in 0..1. Only the update listener writes it, and onDraw reads it.
     */
    private float mPhase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView,
                defStyleAttr, R.style.AVLoadingIndicatorView);
        mMinWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minWidth, 24);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxWidth, 48);
        mMinHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minHeight, 24);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxHeight, 48);
        mPaint.setColor(a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, Color.WHITE));
        a.recycle();
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clamps the suggested minimum into [min, max]. With the defaults, a suggestion of 0 gives
        // 24 and a suggestion of 100 gives 48. Padding is added afterwards, and the parent's
        // measure spec still has the final say.
        int width = Math.max(mMinWidth, Math.min(mMaxWidth, getSuggestedMinimumWidth()));
        int height = Math.max(mMinHeight, Math.min(mMaxHeight, getSuggestedMinimumHeight()));
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // 三个圆点占满 min(宽, 指示器最大宽度)，居中绘制
        float size = Math.min(Math.min(width, mMaxWidth), Math.min(height, mMaxHeight) * BALL_COUNT);
        // The row is also capped at three times the height so the circles fit vertically. For
        // example, a width of 48 and a height of 24 give min(48, 72) = 48. The early return covers
        // padding that leaves no room.
        if (size <= 0) return;
        // Spacing is a twelfth of the row, and the three diameters share the rest. For size 48,
        // spacing is 4 and the radius is (48 - 8) / 6 ≈ 6.67, so 40 + 8 spans exactly 48.
        float spacing = size / 12f;
        float radius = (size - spacing * (BALL_COUNT - 1)) / (BALL_COUNT * 2f);
        // Centres the row inside the padding and starts at the first circle's centre, one radius
        // in from the left.
        float startX = getPaddingLeft() + (width - size) / 2f + radius;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < BALL_COUNT; i++) {
            // 每个圆点相位错开 1/3 周期，缩放在 0.3..1 之间往复
            float phase = (mPhase + 1f - i / (float) BALL_COUNT) % 1f;
            // This is a triangle wave: phase 0 or 1 gives scale 1 and phase 0.5 gives 0.3. With
            // mPhase 0 the circles get phases 0, 2/3 and 1/3, so their scales are 1, 0.53 and
            // 0.53.
            float scale = 0.3f + 0.7f * Math.abs(1f - 2f * phase);
            // Each circle is shifted right by one diameter plus the spacing.
            canvas.drawCircle(startX + i * (radius * 2 + spacing), centerY, radius * scale, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes, and it can fire before
        // attach. updateAnimation rechecks both conditions.
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown requires this view and every ancestor to be visible. If either check fails, any
        // running animator is cancelled.
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Prevents a second start when attach and visibility callbacks both arrive. Without this
        // check, the replaced animator would keep running and also write mPhase.
        if (mAnimator != null && mAnimator.isStarted()) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        // Each repeat restarts at 0. The scale formula gives the same value at phases 0 and 1, so
        // the wrap is seamless.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            // Requests a redraw so onDraw picks up the new phase.
            invalidate();
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Dropping the reference lets a later start build a fresh animator.
            mAnimator = null;
        }
    }
}
