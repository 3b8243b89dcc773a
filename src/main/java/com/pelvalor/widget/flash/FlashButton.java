/*
 * Button that paints a recurring translucent diagonal band over its content. Every constructor
 * creates its own FlashDelegate and binds it to this view, then forwards draw, detach and setter
 * calls to it.
 */
package com.pelvalor.widget.flash;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

public class FlashButton extends AppCompatButton {

    public FlashDelegate mFlashDelegate;

    public FlashButton(Context context) {
        super(context);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    public FlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mFlashDelegate = new FlashDelegate();
        mFlashDelegate.init(context, this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs before super so the delegate removes its pending restart runnable while the view is
        // still detaching.
        mFlashDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing after super puts the band on top of the button's background and text.
        super.onDraw(canvas);

        mFlashDelegate.onDraw(canvas);
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashDelegate.setFlashEnabled(enabled);
    }

    public void setFlashColor(@ColorInt int color) {
        mFlashDelegate.setFlashColor(color);
    }
}
