/*
 * Exercises the consent flow of AdsUmpManager and AdManager.handleUmp, and the ads debug screen,
 * recording callback order in a shared list. Results arrive on the main looper, so tests run it
 * with idle() or idleFor before checking order. setUp clears the cached consent status, the
 * use-last-status switch and the preload time, so no state left by an earlier test counts as
 * recent or cached.
 */
package com.pelvalor.ad

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvalor.ad.core.ump.AdsUmpConfig
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.core.ump.UmpConsentType
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.config.AdManagerConfig
import com.pelvalor.ad.manager.debug.AdsInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Consent handling (AdsUmpManager, AdManager.handleUmp) and the ads debug screen. */
@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its logged events are read back to check the ump_request events.
     */
    private val firebase = FirebaseAnalytics.getInstance(app) // where the app's tracker logs events
    private lateinit var activity: FragmentActivity
    /**
     * Holds callback names in the order they fire, so tests can assert both the sequence and that
     * nothing fired yet.
     */
    private val calls = ArrayList<String>()
    private val callback = object : AdsUmpManager.UmpCallback {
        override fun onNetworkRequestComplete() { calls += "network" }
        override fun onComplete() { calls += "complete" }
    }

    @Before
    fun setUp() {
        AdsTestEnv.setUp(app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdsUmpManager.resetUmp(app)
        AdsUmpConfig.setUseLastConsentStatus(app, false)
        // Zeroing the preload time keeps a preload from another test from being taken as recent.
        AdsUmpManager.sLastPreloadTime = 0
    }

    /**
     * Runs every task already posted to the main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstRequestAsksTheSdkAndCachesTheStatus() {
        assertEquals(UmpConsentType.Unknown, AdsUmpConfig.getLastConsentStatus(app))
        AdsUmpManager.handleUmp(activity, callback)
        // The callbacks are posted rather than called inline, so none have fired before the looper
        // runs.
        assertTrue(calls.isEmpty())
        idle()
        assertEquals(listOf("network", "complete"), calls)
        // After one request, the answer is cached as NotRequired, which also allows ads.
        assertEquals(UmpConsentType.NotRequired, AdsUmpConfig.getLastConsentStatus(app))
        assertTrue(AdsUmpManager.canRequestAds(app))
    }

    @Test
    fun lastConsentStatusAnswersAtOnceWhenEnabled() {
        AdsUmpConfig.setUseLastConsentStatus(app, true)
        AdsUmpConfig.setLastConsentStatus(app, UmpConsentType.Obtained)
        AdsUmpManager.handleUmp(activity, callback)
        // With the cached-status switch on and Obtained stored, both callbacks fire at once, with
        // no idle needed.
        assertEquals(listOf("network", "complete"), calls)
        // a Required status is not trusted: the form flow runs
        calls.clear()
        AdsUmpConfig.setLastConsentStatus(app, UmpConsentType.Required)
        AdsUmpManager.handleUmp(activity, callback)
        assertTrue(calls.isEmpty())
        idle()
        // For Required, the full request runs, so the callbacks again appear only after idle().
        assertEquals(listOf("network", "complete"), calls)
    }

    @Test
    fun recentPreloadIsUsedInsteadOfANewRequest() {
        var preloaded: Boolean? = null
        AdsUmpManager.preloadUmp(activity, object : AdsUmpManager.UmpPreloadCallback {
            override fun onComplete(isSuccess: Boolean) { preloaded = isSuccess }
        })
        idle()
        assertEquals(true, preloaded)
        AdsUmpManager.handleUmp(activity, callback)
        idle()
        // After a successful preload, complete fires first and network is held back. It arrives
        // only once the clock has moved 200 ms.
        assertEquals(listOf("complete"), calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("complete", "network"), calls)
    }

    @Test
    fun adManagerHandlesConsentWhenRemoteEnablesUmp() {
        AdsTestEnv.remote("ads_HandleUmpEnabled" to "true")
        AdManager.handleUmp(activity, callback)
        // Waits up to about 100 rounds of 20 ms real time plus an idle, since this path finishes
        // over more than one looper pass.
        repeat(100) {
            if ("complete" !in calls) {
                Thread.sleep(20)
                idle()
            }
        }
        assertEquals(listOf("network", "complete"), calls)
        assertTrue(AdManager.canRequestAdsByUmp())
        // Only events whose names start with ump_request are compared, so other logged events do
        // not matter.
        assertEquals(listOf("ump_request_start", "ump_request_complete"),
            firebase.loggedEvents.map { it.first }.filter { it.startsWith("ump_request") })
    }

    @Test
    fun adsInfoScreenTogglesSwitchesAndResetsConsent() {
        val controller = Robolectric.buildActivity(AdsInfoActivity::class.java).setup()
        val screen = controller.get()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_ads_info)
        // A 20000 px tall layout lets all 18 rows bind, so findViewHolderForAdapterPosition
        // returns a holder for any position.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        assertEquals(18, list.adapter!!.itemCount)
        fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

        // Row positions follow the screen's list order. Position 1 turns ads off, and position 10
        // clears the cached consent status.
        row(1).performClick() // "Ads Enable"
        assertFalse(AdManagerConfig.isAdsEnabled(app))
        row(10).performClick() // "Reset UMP"
        assertEquals(UmpConsentType.Unknown, AdsUmpConfig.getLastConsentStatus(app))
        controller.pause().stop().destroy()
    }
}
