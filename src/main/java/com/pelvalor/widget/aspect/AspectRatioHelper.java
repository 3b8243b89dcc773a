/*
 * Turns a host's measure specs into EXACTLY specs that keep a width-to-height ratio. It fits the
 * width first and falls back to the height when the fitted height would overflow.
 */
package com.pelvalor.widget.aspect;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class AspectRatioHelper {

    @NotNull
    public static final AspectRatioHelper INSTANCE = new AspectRatioHelper();

    @NotNull
    public static int[] calculatorRatioMeasureSpec(
            int hostWrapWidthMeasureSpec, int hostWrapHeightMeasureSpec, int ratioWidth, int ratioHeight
    ) {

        // A non-positive ratio returns the inputs unchanged, which also avoids dividing by zero
        // below.
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            return new int[]{
                    hostWrapWidthMeasureSpec,
                    hostWrapHeightMeasureSpec
            };
        }

        // Only the sizes are used; the input spec modes are ignored.
        int widthSize = View.MeasureSpec.getSize(hostWrapWidthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(hostWrapHeightMeasureSpec);
        if (widthSize <= 0 && heightSize <= 0) {
            return new int[]{
                    hostWrapWidthMeasureSpec,
                    hostWrapHeightMeasureSpec
            };
        }

        int fixedWidth = widthSize;
        // Integer division truncates. For example, width 1080 at ratio 16:9 gives 1080*9/16 = 607.
        int fixedHeight = fixedWidth * ratioHeight / ratioWidth;

        // Because && binds tighter than ||, height is used when the width is 0 or the height
        // exceeds a positive limit. For example, with 1080x500 at 16:9, 607 > 500, so the height
        // becomes 500 and the width 500*16/9 = 888.
        if (fixedWidth <= 0 || fixedHeight > heightSize && heightSize > 0) {
            fixedHeight = heightSize;
            fixedWidth = fixedHeight * ratioWidth / ratioHeight;
        }

        return new int[]{
                View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY)
        };
    }

}
