package com.pelvalor.license

import android.app.Application
import android.os.Looper
import android.view.View
import com.pelvalor.license.ui.activity.LicenseUpgradeActivity
import com.pelvalor.license.ui.activity.LicenseUpgradeActivity_GeneratedInjector
import com.pelvalor.license.ui.dialog.PriceLoadFailedDialog
import dagger.hilt.android.internal.managers.ActivityComponentManager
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The library upgrade screen (J31) on the billing stand-in. The app's Hilt component is not built in
 * a unit test; nothing is injected into this screen, so its entry point is a no-op here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenseUpgradeActivityTest {

    class Screen : LicenseUpgradeActivity() {
        override fun createComponentManager() = object : ActivityComponentManager(this) {
            override fun generatedComponent(): Any = object : LicenseUpgradeActivity_GeneratedInjector {
                override fun injectLicenseUpgradeActivity(licenseUpgradeActivity: LicenseUpgradeActivity) {}
            }
        }
    }

    @Before
    fun setUp() = LicenseTestEnv.setUp(RuntimeEnvironment.getApplication())

    private fun open(): Screen {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return screen
    }

    @Test
    fun defaultStandInShowsNoProductsAndThePriceLoadFailedDialog() {
        val screen = open()
        val views = screen.mViewBinding
        assertEquals(View.GONE, views.vLoadingPrice.visibility)
        assertEquals(View.GONE, views.vUpgraded.visibility)
        assertEquals(0, screen.adapter.models?.size ?: 0)
        assertTrue(ShadowDialog.getLatestDialog() is PriceLoadFailedDialog)
    }

    @Test
    fun testProductDetailsAreListedWithTheClaimBanner() {
        LicenseTestEnv.addMonthlyAndLifetimeProducts()
        val screen = open()
        assertEquals(2, screen.adapter.models!!.size)
        assertEquals(View.VISIBLE, screen.mViewBinding.tvClaim.visibility)
        assertEquals(View.GONE, screen.mViewBinding.vUpgraded.visibility)
    }
}
