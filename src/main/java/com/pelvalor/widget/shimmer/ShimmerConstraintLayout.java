/*
 * Draws the children through a moving alpha mask. The constructor reads the shimmer attributes
 * once. startShimmer runs an endless linear animator whose updates store the sweep position in
 * mProgress and invalidate. dispatchDraw draws the children into an offscreen layer and multiplies
 * them by a base, highlight, base gradient. Attach starts the animator when auto start is set,
 * detach stops it, and while mAnimator is null the children draw unmasked.
 */
package com.pelvalor.widget.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvalor.widget.R;

/**
 * 带闪光效果的 ConstraintLayout：子 View 以基础透明度绘制，一条高亮带按方向循环扫过
 */
public class ShimmerConstraintLayout extends ConstraintLayout {

    /**
     * Values of the direction attribute. dispatchDraw tests only for the two horizontal values and
     * the two reversed ones, so any other value sweeps top to bottom.
     */
    private static final int LEFT_TO_RIGHT = 0;
    private static final int TOP_TO_BOTTOM = 1;
    private static final int RIGHT_TO_LEFT = 2;
    private static final int BOTTOM_TO_TOP = 3;

    /**
     * DST_IN keeps what the children drew and scales it by the gradient's alpha, so only the alpha
     * of the mask colors matters.
     */
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean mAutoStart;
    private final int mBaseAlpha;
    private final int mHighlightAlpha;
    private final long mDuration;
    private final long mRepeatDelay;
    private final int mDirection;
    private final float mDropoff;

    private ValueAnimator mAnimator;
    private float mProgress;

    public ShimmerConstraintLayout(Context context) {
        this(context, null);
    }

    public ShimmerConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, defStyleAttr, 0);
        mAutoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, true);
        mBaseAlpha = alpha(a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha, 0.3f));
        mHighlightAlpha = alpha(a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 1f));
        mDuration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, 1000);
        mRepeatDelay = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay, 0);
        mDirection = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_direction, LEFT_TO_RIGHT);
        mDropoff = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_dropoff, 0.5f);
        a.recycle();
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private static int alpha(float value) {
        // Clamps to 0..1 before scaling and truncates: the default 0.3 gives 76, 1.5 gives 255 and
        // -0.2 gives 0.
        return (int) (Math.max(0f, Math.min(1f, value)) * 255);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoStart) startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    public void startShimmer() {
        // A second call while running keeps the current animator instead of stacking another.
        if (mAnimator != null) return;
        float total = mDuration + mRepeatDelay;
        // The range ends at total / duration so the value reaches 1 after exactly mDuration ms.
        // With 1000 ms and a 500 ms delay it runs from 0 to 1.5 over 1500 ms, and the last 500 ms
        // clamp to 1.
        mAnimator = ValueAnimator.ofFloat(0f, total / mDuration);
        mAnimator.setDuration((long) total);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // 超过 1 的部分是两次扫光之间的停顿，高亮带停在视图外
            mProgress = Math.min(1f, (float) animation.getAnimatedValue());
            invalidate();
        });
        mAnimator.start();
    }

    public void stopShimmer() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mAnimator == null || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer confines DST_IN to the children's pixels; drawn straight onto the
        // canvas it would also cut away whatever lies beneath this view.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        boolean horizontal = mDirection == LEFT_TO_RIGHT || mDirection == RIGHT_TO_LEFT;
        float length = horizontal ? width : height;
        float band = Math.max(1f, length * mDropoff);
        // 高亮带从视图一侧外面进入，到另一侧外面离开
        float offset = -band + (length + band) * mProgress;
        // Mirrors the sweep: at progress 0 offset becomes 400 - 200 + 200 = 400, and at progress 1
        // it becomes -200.
        if (mDirection == RIGHT_TO_LEFT || mDirection == BOTTOM_TO_TOP) offset = length - band - offset;
        int base = Color.argb(mBaseAlpha, 0, 0, 0);
        int highlight = Color.argb(mHighlightAlpha, 0, 0, 0);
        int[] colors = {base, highlight, base};
        // CLAMP extends the base color past both ends of the band, so the rest of the view keeps
        // the base alpha.
        LinearGradient shader = horizontal
                ? new LinearGradient(offset, 0, offset + band, 0, colors, null, Shader.TileMode.CLAMP)
                : new LinearGradient(0, offset, 0, offset + band, colors, null, Shader.TileMode.CLAMP);
        mMaskPaint.setShader(shader);
        canvas.drawRect(0, 0, width, height, mMaskPaint);
        canvas.restoreToCount(save);
    }
}
