/*
 * A Button that draws a repeating diagonal flash sweep over itself by forwarding drawing and
 * detach events to an AdsFlashDelegate. Each constructor calls init so the delegate has its view,
 * paint, path and step before the first draw. The flash getters and setters only pass through to
 * the delegate.
 */
package com.pelvalor.ad.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AdsFlashButton extends AppCompatButton {
    public final AdsFlashDelegate mFlashDelegate = new AdsFlashDelegate();

    public AdsFlashButton(Context context) {
        super(context);
        mFlashDelegate.init(context, this);
    }

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlashDelegate.init(context, this);
    }

    public AdsFlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFlashDelegate.init(context, this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the pending end-of-gap callback before detaching, so it does not fire after the
        // view has left the window.
        mFlashDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the flash lies on top of the button's background and text.
        mFlashDelegate.onDraw(canvas);
    }

    public boolean isFlashEnabled() {
        return mFlashDelegate.isFlashEnabled();
    }

    public void setFlashEnabled(boolean flashEnabled) {
        mFlashDelegate.setFlashEnabled(flashEnabled);
    }

    public int getFlashColor() {
        return mFlashDelegate.getFlashColor();
    }

    public void setFlashColor(int flashColor) {
        mFlashDelegate.setFlashColor(flashColor);
    }
}
