/*
 * Drives the QR colour dialog with single touch-down events. A tap at the bottom of the palette
 * shows black, and a tap outside the palette is clamped. A tap in the middle of the hue bar
 * reports progress 50 and selects cyan. ConfigHost keeps black until confirm stores cyan, fires
 * the change callback once and closes the dialog.
 */
package com.pelvalor.widget

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.ui.dialog.ColorPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetColorPickerTest {

    /**
     * Sends one ACTION_DOWN with no matching up event, which is enough for the picker to take the
     * position.
     */
    private fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun pickedColourIsStoredAsTheQrColourOnConfirm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var changed = 0
        val dialog = ColorPickerDialog(activity) { changed++ }
        dialog.show()
        ShadowLooper.idleMainLooper()
        val picker = dialog.mViewBinding.colorPickerView
        val progress = mutableListOf<Int>()
        picker.setOnProgressChangeListener { progress.add(it) }
        val palette = picker.findViewById<View>(R.id.fl_color)
        val bar = picker.findViewById<View>(R.id.rl_color_bar)

        touch(palette, 0f, palette.height.toFloat()) // bottom of the palette: black
        assertEquals(Color.BLACK, (dialog.mViewBinding.viewSelectColor.background as android.graphics.drawable.ColorDrawable).color)
        touch(palette, palette.width + 50f, -20f) // outside: clamped to the top right, full red
        touch(bar, bar.width / 2f, 0f) // middle of the hue bar: cyan
        // Only the hue bar reports progress; the two palette taps add nothing, and the mid-bar tap
        // gives 50.
        assertEquals(listOf(50), progress)
        assertEquals(Color.BLACK, ConfigHost.getImageColor(activity)) // nothing stored before confirm

        dialog.mViewBinding.tvConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Color.CYAN, ConfigHost.getImageColor(activity))
        assertEquals(1, changed)
        assertFalse(dialog.isShowing)
    }
}
