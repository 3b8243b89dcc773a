/*
 * Touch handling is delegated to the RtlViewPager base class, and any Exception it raises becomes
 * a false return.
 */
package com.calrelin.scanner.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.pelvalor.widget.rtlviewpager.RtlViewPager

class MediaViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RtlViewPager(context, attrs) {

    // Exceptions thrown by the pager while handling touches are swallowed.
    override fun onInterceptTouchEvent(ev: MotionEvent) = try {
        super.onInterceptTouchEvent(ev)
    } catch (ignored: Exception) {
        // Returning false here means the pager does not intercept, so the touch stays with its
        // child views.
        false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = try {
        super.onTouchEvent(ev)
    } catch (ignored: Exception) {
        false
    }
}
