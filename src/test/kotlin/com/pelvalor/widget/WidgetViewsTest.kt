/*
 * Checks the flash button's sweep cycle and the aspect-ratio measuring. The flash test inflates an
 * ad layout in a running activity. It then draws by hand and advances the main looper clock to
 * walk the delegate from gap to sweep and back. The aspect tests measure a layout and call the
 * helper with specs directly. They cover pass-through, the height basis and an unbounded height.
 */
package com.pelvalor.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import com.calrelin.scanner.R
import com.pelvalor.widget.aspect.AspectRatioFrameLayout
import com.pelvalor.widget.aspect.AspectRatioHelper
import com.pelvalor.widget.flash.FlashButton
import com.pelvalor.widget.flash.FlashDelegate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WidgetViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    private fun atMost(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST)

    @Test
    fun flashButtonSweepsItsBandAfterTheGap() {
        // attached to a window, as in an ad view, so the delayed restart runs
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(R.layout.view_ads_native_9)
        val button = activity.findViewById<FlashButton>(R.id.btn_action)
        ShadowLooper.idleMainLooper()
        val delegate = button.mFlashDelegate
        val canvas = Canvas(Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888))

        button.draw(canvas) // first draw only starts the gap
        assertTrue(delegate.mIsInFlashingGap)
        // Advancing the clock by 2000 ms runs the delayed restart that ends the gap.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertFalse(delegate.mIsInFlashingGap)

        button.draw(canvas)
        // The band starts one button height left of the edge and moves one step per draw, so the
        // first sweep frame is at -height + step.
        assertEquals(-button.height + delegate.mFlashingXStep, delegate.mFlashingX)
        assertEquals((FlashDelegate.MIN_ALPHA_RATIO * 0xff).toInt(), delegate.mPaint.alpha)
        // the band keeps moving until it has left the right edge, then waits again
        var frames = 1
        // The 1000-frame cap keeps a band that never finishes its sweep from hanging the test.
        while (!delegate.mIsInFlashingGap && frames < 1000) {
            button.draw(canvas)
            frames++
        }
        assertTrue(delegate.mIsInFlashingGap)
        assertEquals(-button.height, delegate.mFlashingX)
    }

    @Test
    fun aspectRatioLayoutMeasuresToItsRatio() {
        val layout = AspectRatioFrameLayout(context)
        layout.setRatio(16, 9)
        layout.measure(exactly(1080), atMost(2000))
        assertEquals(1080, layout.measuredWidth)
        // 1080 * 9 / 16 = 607.5, cut to 607; with the height capped at 500, the width becomes 500
        // * 16 / 9 = 888.9, cut to 888.
        assertEquals(607, layout.measuredHeight)
        layout.measure(exactly(1080), atMost(500))
        assertEquals(888, layout.measuredWidth)
        assertEquals(500, layout.measuredHeight)
    }

    @Test
    fun aspectRatioMeasureRules() {
        val w = exactly(1080)
        val h = atMost(500)
        // no usable ratio, or no size at all: specs pass through
        assertArrayEquals(intArrayOf(w, h), AspectRatioHelper.calculatorRatioMeasureSpec(w, h, 0, 9))
        val none = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Size 0 in both specs gives no basis, so they come back unchanged.
        assertArrayEquals(intArrayOf(none, none), AspectRatioHelper.calculatorRatioMeasureSpec(none, none, 16, 9))
        // no width: the height is the basis
        val spec = AspectRatioHelper.calculatorRatioMeasureSpec(none, exactly(900), 16, 9)
        // 900 * 16 / 9 = 1600, and the derived width is made EXACTLY.
        assertEquals(1600, MeasureSpec.getSize(spec[0]))
        assertEquals(900, MeasureSpec.getSize(spec[1]))
        assertEquals(MeasureSpec.EXACTLY, MeasureSpec.getMode(spec[0]))
        // an unbounded height keeps the width basis
        val tall = AspectRatioHelper.calculatorRatioMeasureSpec(exactly(300), none, 1, 2)
        // 300 * 2 / 1 = 600.
        assertEquals(600, MeasureSpec.getSize(tall[1]))
    }
}
