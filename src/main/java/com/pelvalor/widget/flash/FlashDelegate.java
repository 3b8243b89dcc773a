/*
 * Animates a diagonal shine for a host view by drawing one thick stroked segment per frame and
 * stepping it left to right. The host calls init once, then forwards onDraw and
 * onDetachedFromWindow. While sweeping, each frame requests the next with postInvalidate. After
 * the band leaves the view, a 2-second gap follows, and mPostDelayRunnable ends it by clearing
 * mIsInFlashingGap and redrawing.
 */
package com.pelvalor.widget.flash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.ColorInt;

import com.pelvalor.utils.tool.DensityUtils;

public class FlashDelegate {

    public static final int FLASHING_WIDTH = 100;
    /**
     * Fraction of the span width + 2*height, measured from mFlashingX = -height, where alpha
     * peaks.
     */
    public static final double MIDDLE_POINT_RATIO = 0.3;
    public static final double MAX_ALPHA_RATIO = 0.3;
    public static final double MIN_ALPHA_RATIO = 0.1;

    // FlashingRectangle 的偏移量，避免边沿有棱角
    public static final int OFFSET = 50;

    public View mView;

    public Paint mPaint;

    public Path mPath;

    // 画笔移动的 x 坐标
    public int mFlashingX = 0;

    // 画笔移动的 x 坐标的步长
    public int mFlashingXStep;

    public boolean mIsInFlashingGap = false;

    public boolean mIsFirstTime = true;

    public boolean mFlashEnabled = true;

    public Runnable mPostDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mIsInFlashingGap = false;
            if (mView != null)
                mView.postInvalidate();
        }
    };

    public void init(Context context, View view) {

        mView = view;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xffffffff);

        mPaint.setStrokeWidth(FLASHING_WIDTH);

        mPath = new Path();

        // Each frame advances the band by 8dp converted to pixels.
        mFlashingXStep = DensityUtils.dpToPx(context, 8.0f);
    }

    public void setFlashColor(@ColorInt int color) {
        mPaint.setColor(color);
    }

    public void onDetachedFromWindow() {
        if (mView != null)
            mView.removeCallbacks(mPostDelayRunnable);
        mIsInFlashingGap = false;
    }

    public void onDraw(Canvas canvas) {
        if (!mView.isEnabled())
            return;

        if (!mFlashEnabled)
            return;

        if (mIsInFlashingGap)
            return;

        int width = mView.getWidth();
        int height = mView.getHeight();

        // The first draw only places the band just left of the view and starts the gap, so the
        // first sweep begins 2 seconds later.
        if (mIsFirstTime) {
            mIsFirstTime = false;
            mFlashingX = -height;
            mIsInFlashingGap = true;
            // Flashing 之间的间隔
            mView.postDelayed(mPostDelayRunnable, 2000L);
            return;
        }

        mPath.reset();
        // 反向斜率
        mPath.moveTo(mFlashingX - OFFSET, height + OFFSET);
        mPath.lineTo(mFlashingX + height + OFFSET, -OFFSET);
        mPath.close();

        // 算出小于等于此时 mFlashingX 比例的 alpha 值比例，再乘以最大 alpha 得出此时的 alpha
        double points[] = {MIN_ALPHA_RATIO, MAX_ALPHA_RATIO,
                MAX_ALPHA_RATIO, MIN_ALPHA_RATIO};
        // Example with width 300 and height 100: middlePoint is 0.3*500-100 = 50. The alpha ratio
        // rises from 0.1 at x=-100 to 0.3 at x=50, then falls to 0.1 at x=400, giving alpha 25,
        // 76, 25.
        double middlePoint = MIDDLE_POINT_RATIO * (width + 2 * height) - height;
        double alphaRatio;
        if (mFlashingX < middlePoint) {
            double partRatio = (mFlashingX + height) / (middlePoint + height);
            alphaRatio = points[0] + partRatio * (points[1] - points[0]);
        } else {
            double partRatio = (mFlashingX - middlePoint) / (width - middlePoint + height);
            alphaRatio = points[2] + partRatio * (points[3] - points[2]);
        }

        int alpha = (int) (alphaRatio * 0xff);
        mPaint.setAlpha(alpha);

        canvas.drawPath(mPath, mPaint);

        mFlashingX += mFlashingXStep;

        // Once mFlashingX passes width + height + OFFSET the band is fully past the right edge, so
        // it resets and waits; otherwise the next frame is requested at once.
        if (mFlashingX >= width + height + OFFSET) {
            mFlashingX = -height;
            mIsInFlashingGap = true;
            mView.postDelayed(mPostDelayRunnable, 2000L);
        } else {
            mView.postInvalidate();
        }
    }

    public void setFlashEnabled(boolean enabled) {
        // Invalidating lets a re-enabled delegate start again, since onDraw stops requesting
        // frames while disabled.
        mFlashEnabled = enabled;
        if (mView != null)
            mView.invalidate();
    }
}
