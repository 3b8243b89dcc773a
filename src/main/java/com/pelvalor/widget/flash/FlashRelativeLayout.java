/*
 * RelativeLayout variant of the same pattern: each constructor binds a new FlashDelegate to this
 * view, and draw, detach and enable calls are passed through to it.
 */
package com.pelvalor.widget.flash;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlashRelativeLayout extends RelativeLayout {

    public FlashDelegate mFlashDelegate;

    public FlashRelativeLayout(Context context) {
        super(context);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    public FlashRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    public FlashRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the delayed restart and clears the gap flag before the view leaves the window.
        mFlashDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The band is drawn after this layout's own background but before its children, which draw
        // over it.
        super.onDraw(canvas);

        mFlashDelegate.onDraw(canvas);
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashDelegate.setFlashEnabled(enabled);
    }
}
