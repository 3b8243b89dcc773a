/*
 * LinearLayout that hosts a FlashDelegate and forwards its draw and detach callbacks to it, so a
 * periodic diagonal shine is painted across the layout; setFlashEnabled toggles the shine.
 */
package com.pelvalor.widget.flash;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlashLinearLayout extends LinearLayout {

    public FlashDelegate mFlashDelegate;

    public FlashLinearLayout(Context context) {
        super(context);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    public FlashLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    public FlashLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the delegate's pending runnable first keeps it from invalidating a detached
        // view.
        mFlashDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A ViewGroup draws its children after onDraw, so child views are painted over the band.
        super.onDraw(canvas);

        mFlashDelegate.onDraw(canvas);
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashDelegate.setFlashEnabled(enabled);
    }
}
