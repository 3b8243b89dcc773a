/*
 * Inflates the settings screen under the app theme and toggles its beep switch, checking that the
 * listener hears each real change exactly once.
 */
package com.pelvalor.widget

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.ActivitySettingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetSwitchButtonTest {

    @Test
    fun settingSwitchTogglesOnTapAndReportsEachChange() {
        // The binding is inflated through a wrapper carrying the app theme, from which the
        // layout's attributes are resolved.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_QRScanner)
        val binding = ActivitySettingBinding.inflate(LayoutInflater.from(context))
        val beep = binding.sbBeep
        val reports = mutableListOf<Pair<SwitchButton?, Boolean>>()
        beep.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                reports.add(view to isChecked)
            }
        })
        assertFalse(beep.isChecked)
        beep.performClick()
        assertTrue(beep.isChecked)
        // Setting the current value again must not report, so the list holds only the two tap
        // changes.
        beep.isChecked = true // no change, no report
        beep.performClick()
        assertFalse(beep.isChecked)
        assertEquals(listOf<Pair<SwitchButton?, Boolean>>(beep to true, beep to false), reports)
    }
}
