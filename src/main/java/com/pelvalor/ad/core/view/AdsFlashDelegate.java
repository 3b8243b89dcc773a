/*
 * Animates a thick, semi-transparent diagonal line that sweeps left to right across a host view,
 * then pauses before the next sweep. Each onDraw call draws one frame, advances the x position by
 * a step, and posts another invalidate until the line has left the view. At that point it enters a
 * gap, and mPostDelayRunnable clears the gap after 2000 ms and requests a redraw. init must run
 * before onDraw, because onDraw uses mView, mPath and mPaint without null checks.
 */
package com.pelvalor.ad.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.pelvalor.utils.tool.DensityUtils;

public class AdsFlashDelegate {
    public View mView;
    public static final int FLASHING_WIDTH = 100;
    public static final int OFFSET = 50; // 为了让线段在对角线的延长线上,首尾略微超出

    public static final double MIN_ALPHA_RATIO = 0.1;
    public static final double MAX_ALPHA_RATIO = 0.3; // 确定渐入渐出

    public static final double MIDDLE_POINT_RATIO = 0.3; // 中点

    public int mFlashingX = 0; //闪光线段当前x
    public int mFlashingXStep;//移动步长
    public Path mPath;
    public Paint mPaint;
    public boolean mIsInFlashingGap = false;
    public boolean mIsFirstTime = true;

    public boolean mFlashEnabled = true;

    public void init(Context context, View view) {
        this.mView = view;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(FLASHING_WIDTH);
        mPath = new Path();
        // The step is 8 dp in pixels, so the per-frame movement looks similar across screen
        // densities.
        mFlashingXStep = DensityUtils.dp2px(8f);
    }

    public void onDetachedFromWindow() {
        // Also clears the gap flag, so after a reattach the next draw continues the sweep at once.
        if (mView != null) mView.removeCallbacks(mPostDelayRunnable);
        mIsInFlashingGap = false;
    }

    public void onDraw(Canvas canvas) {
        // A disabled view, a turned-off flash, or the gap between sweeps draws nothing and
        // schedules no further frames.
        if (!mView.isEnabled() || !mFlashEnabled || mIsInFlashingGap) return;

        int width = mView.getWidth();
        int height = mView.getHeight();

        //初始化
        if (mIsFirstTime) {
            mIsFirstTime = false;
            // The first draw only places the line one height left of the view and waits 2000 ms
            // before the first sweep.
            mFlashingX = -height;
            mIsInFlashingGap = true;
            mView.postDelayed(mPostDelayRunnable, 2000);
            return;
        }

        mPath.reset();
        // The segment rises at 45 degrees from bottom-left to top-right, and runs OFFSET past each
        // edge.
        mPath.moveTo(mFlashingX - OFFSET, height + OFFSET);
        mPath.lineTo(mFlashingX + height + OFFSET, -OFFSET);
        mPath.close();

        double ratio;
        // Alpha ramps from 0.1 up to 0.3 at middle, then back down; for example, width 300 and
        // height 100 give middle = 500*0.3-100 = 50.
        double middle = (height * 2 + width) * MIDDLE_POINT_RATIO - height;
        if (mFlashingX < middle) {
            ratio = MIN_ALPHA_RATIO + (mFlashingX + height) / (height + middle) * 0.2;
        } else {
            ratio = MAX_ALPHA_RATIO - (mFlashingX - middle) / (width - middle + height) * 0.2;
        }
        // 0.1 maps to alpha 25 and 0.3 to alpha 76.
        mPaint.setAlpha((int) (ratio * 255));
        canvas.drawPath(mPath, mPaint);

        mFlashingX += mFlashingXStep;
        // Once x reaches width + height + OFFSET the whole line is past the right edge, so it
        // resets and waits.
        if (mFlashingX >= width + height + OFFSET) {
            //结束，进入间隔阶段
            mFlashingX = -height;
            mIsInFlashingGap = true;
            mView.postDelayed(mPostDelayRunnable, 2000);
        } else {
            mView.postInvalidate();
        }
    }

    /**
     * Ends the gap and redraws, which starts the next sweep from the reset position.
     */
    public final Runnable mPostDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mIsInFlashingGap = false;
            if (mView != null) mView.postInvalidate();
        }
    };


    public boolean isFlashEnabled() {
        return mFlashEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.mFlashEnabled = flashEnabled;
        if (mView != null) mView.invalidate();
    }

    public int getFlashColor() {
        return mPaint.getColor();
    }

    public void setFlashColor(int flashColor) {
        // Does not invalidate, so the new colour appears on the next drawn frame.
        mPaint.setColor(flashColor);
    }
}
