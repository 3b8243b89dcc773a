/*
 * Opens the library's LicenseUpgradeActivity under Robolectric and checks its views once price
 * loading has settled. With an empty test billing store, the loading and upgraded views are
 * hidden, the list is empty and the price-load failure dialog is shown. After the two products are
 * added, both are listed and the claim text is visible. Each test resets the shared environment
 * first.
 */
package com.pelvalor.license

import android.os.Looper
import android.view.View
import com.pelvalor.license.ui.activity.LicenseUpgradeActivity
import com.pelvalor.license.ui.dialog.PriceLoadFailedDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The library upgrade screen on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class LicenseUpgradeActivityTest {

    @Before
    fun setUp() = LicenseTestEnv.setUp(RuntimeEnvironment.getApplication())

    /**
     * setup() takes the activity through create, start and resume. The main looper is then
     * advanced 3 s, so work posted in that window, including the price load, finishes before the
     * views are read.
     */
    private fun open(): LicenseUpgradeActivity {
        val screen = Robolectric.buildActivity(LicenseUpgradeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return screen
    }

    @Test
    fun defaultStandInShowsNoProductsAndThePriceLoadFailedDialog() {
        val screen = open()
        val views = screen.mViewBinding
        assertEquals(View.GONE, views.vLoadingPrice.visibility)
        assertEquals(View.GONE, views.vUpgraded.visibility)
        // The adapter's model list can be null when nothing was loaded, and that case counts as
        // zero items.
        assertEquals(0, screen.adapter.models?.size ?: 0)
        assertTrue(ShadowDialog.getLatestDialog() is PriceLoadFailedDialog)
    }

    @Test
    fun testProductDetailsAreListedWithTheClaimBanner() {
        LicenseTestEnv.addMonthlyAndLifetimeProducts()
        val screen = open()
        // The two items are the monthly and lifetime products added just above.
        assertEquals(2, screen.adapter.models!!.size)
        assertEquals(View.VISIBLE, screen.mViewBinding.tvClaim.visibility)
        assertEquals(View.GONE, screen.mViewBinding.vUpgraded.visibility)
    }
}
