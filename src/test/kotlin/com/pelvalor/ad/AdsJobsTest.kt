/*
 * Runs the ad library's flows against one shared setup. setUp prepares the library through
 * AdsTestEnv and idles after building EmptyHolderActivity. Each test drives one flow through a
 * public entry point, runs idle so posted callbacks fire, and asserts on what its listeners
 * recorded. Singleton state a test changes, such as the pro flag and
 * HolderActivity.holderActivity, is put back in finally blocks so later tests see it unchanged.
 */
package com.pelvalor.ad

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.ui.activity.B2FLandingActivity
import com.pelvalor.ad.admob.AdmobAdMediation
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.AppOpenAdShowListener
import com.pelvalor.ad.core.listener.BannerAdShowListener
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.listener.RewardedAdShowListener
import com.pelvalor.ad.core.listener.RewardedInterstitialAdShowListener
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.manager.BackToFrontAppOpenAdManager
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.config.AdManagerConfig
import com.pelvalor.ad.manager.core.InterstitialAdManager
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.ad.manager.holder.AdsNetworkChangeReceiver
import com.pelvalor.ad.manager.holder.EmptyHolderActivity
import com.pelvalor.ad.max.MaxAppOpenAdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The ad jobs through the library's entry points (AdManager, AdsCore, InterstitialAdManager,
 * NativeAdViewFactory) on the stand-in SDKs, as the app's AdsDelegate has set them up.
 */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AdsTestEnv.setUp(app)
        // EmptyHolderActivity starts the loading, as after a skipped B2F ad
        Robolectric.buildActivity(EmptyHolderActivity::class.java).setup()
        idle()
    }

    /**
     * Runs only the main-looper tasks already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds and sets up a new host Activity.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun setupChoosesAdmobMediationAndLoadsEachFormat() {
        assertTrue(AdsCore.getAdMediation() is AdmobAdMediation)
        assertTrue(AdsCore.isInterstitialAdReady())
        assertTrue(AdsCore.isRewardedAdReady())
        assertFalse(AdsCore.isRewardedInterstitialAdReady()) // the app sets no unit for it
        assertTrue(AdsCore.isNativeAdReady())
        assertTrue(AdsCore.isAppOpenAdReady())
    }

    @Test
    fun interstitialShowsThenClosesAndReportsRevenueToTheTracker() {
        val stages = ArrayList<String>()
        // Callbacks are recorded in order, so the assertion also checks that shown came before
        // closed and that failed never ran.
        InterstitialAdManager.show(activity(), "I_EnterMainPage", object : InterstitialAdManager.ShowAdCallback {
            override fun onAdShown() { stages += "shown" }
            override fun onAdClosed() { stages += "closed" }
            override fun onAdFailedToShow() { stages += "failed" }
        })
        idle()
        assertEquals(listOf("shown", "closed"), stages)
        assertEquals(1, ConfigHost.getInterstitialShowCount(app)) // AdsDelegate counts the closes
        // single fails unless exactly one revenue event was recorded.
        val revenue = AdsTestEnv.revenues.single()
        assertEquals("admob", revenue.mediation)
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", revenue.adUnit)
        assertTrue(AdsCore.isInterstitialAdReady()) // the next one is loaded after the close
    }

    @Test
    fun rewardedAdGrantsTheReward() {
        // Stays null until the callback fires, so the check fails both when the ad never closes
        // and when it closes without a reward.
        var closedWithReward: Boolean? = null
        AdsCore.showRewardedAd(activity(), "R_Test", object : RewardedAdShowListener {
            override fun onAdClosed(isUserEarnedReward: Boolean) { closedWithReward = isUserEarnedReward }
        })
        idle()
        assertEquals(true, closedWithReward)
    }

    @Test
    fun maxAppOpenAdIsReloadedAfterItCloses() {
        // Built directly with its own listener manager, so this covers MaxAppOpenAdProvider apart
        // from AdsCore.
        val provider = MaxAppOpenAdProvider(app, AdsListenerManager())
        provider.loadAd()
        idle()
        var closed = false
        provider.showAd(activity(), "O_Test", object : AppOpenAdShowListener {
            override fun onAdClosed() { closed = true }
        })
        idle()
        assertTrue(closed)
        // Ready again right after the close, so a reload followed it.
        assertTrue(provider.isAdReady())
    }

    @Test
    fun nativeAdIsPlacedThenFilledIntoTemplate8() {
        val container = FrameLayout(activity())
        container.layoutParams = FrameLayout.LayoutParams(-1, -2)
        // The template is placed before the load and filled when the ad arrives; place must report
        // success.
        assertTrue(NativeAdViewFactory.native8().place(app, container))
        var shown = false
        // lateinit because the load listener refers to presenter. This works only while the
        // callback runs after loadNativeAd has returned, here during idle; a synchronous callback
        // would throw an uninitialized property error.
        lateinit var presenter: com.pelvalor.ad.core.presenter.NativeAdPresenter
        presenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                presenter.showAd(container, NativeAdViewFactory.native8().fill(), "N_MainBottom",
                    object : NativeAdShowListener {
                        override fun onAdShowed() { shown = true }
                    })
            }
        })!!
        idle()
        assertTrue(shown)
        assertEquals("Ad headline", container.findViewById<TextView>(R.id.tv_head).text.toString())
    }

    @Test
    fun testAdsGiveBannerAndRewardedInterstitialUnitsOnANetworkChange() {
        AdManagerConfig.setTestAdsEnabled(app, true)
        // what AdManager's AdsNetworkChangeReceiver does on a connectivity change
        AdsNetworkChangeReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The receiver alone swaps the banner unit; reloadAds then loads with the new units.
        assertEquals("ca-app-pub-3940256099942544/9214589741", AdsCore.adsConfig.bannerAdUnitId)
        AdsCore.reloadAds()
        idle()
        val host = activity()
        val container = FrameLayout(host)
        // The container is set as content so the banner is shown inside a view attached to the
        // Activity's window.
        host.setContentView(container)
        var shown = false
        AdsCore.showBannerAd(host, container, "B_Test", object : BannerAdShowListener {
            override fun onAdShowed() { shown = true }
        })
        var earned = false
        AdsCore.showRewardedInterstitialAd(activity(), "RI_Test", object : RewardedInterstitialAdShowListener {
            override fun onUserEarnedReward() { earned = true }
        })
        idle()
        assertTrue(shown)
        // Exactly one child: the banner view was added once.
        assertEquals(1, container.childCount)
        assertTrue(earned)
    }

    @Test
    fun proLicenceShowsNoAd() {
        AdsTestEnv.setPro(app, true)
        // The pro flag is reset in finally, so a failed assertion cannot leave later tests without
        // ads.
        try {
            assertFalse(AdsCore.shouldShowAd(AdType.Native, "N_MainBottom"))
            assertFalse(AdManager.shouldShowAd(app, AdType.Interstitial, "I_EnterMainPage"))
            var failed = false
            InterstitialAdManager.show(activity(), "I_EnterMainPage", object : InterstitialAdManager.ShowAdCallback {
                override fun onAdFailedToShow() { failed = true }
            })
            // Checked before any idle, so the failure callback must come synchronously from show.
            assertTrue(failed)
            assertFalse(AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Interstitial))
        } finally {
            AdsTestEnv.setPro(app, false)
        }
    }

    /** The user leaves the app and comes back: the process lifecycle (from the manifest) tells the ad library. */
    private fun leaveAndComeBack(screen: ActivityController<TestTopActivity>): Intent? {
        // Pausing and stopping the screen sends the app to the background.
        screen.pause().stop()
        // Moves the looper clock one second so work the stop posts with a delay runs before the
        // return; idle alone runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.restart().resume()
        idle()
        // Returns the Activity the comeback started from this screen, or null.
        return shadowOf(screen.get()).nextStartedActivity
    }

    @Test
    fun backToFrontStartsTheLandingScreenWhichShowsTheAppOpenAd() {
        AdsTestEnv.startProcessLifecycle(app)
        ConfigHost.setLaunchTimes(app, 1) // the app's landing shows no ad on the first launch
        AdsTestEnv.setPro(app, true)
        val screen = Robolectric.buildActivity(TestTopActivity::class.java).setup()
        try {
            // With pro set, the comeback must start anything but the landing screen, nothing at
            // all included.
            assertTrue(leaveAndComeBack(screen)?.component?.className != B2FLandingActivity::class.java.name)
        } finally {
            AdsTestEnv.setPro(app, false)
        }
        // Without pro, the second comeback must start B2FLandingActivity.
        val started = leaveAndComeBack(screen)!!
        assertEquals(B2FLandingActivity::class.java.name, started.component!!.className)

        // The landing screen handles consent, waits for the app-open ad on a background thread,
        // shows it and finishes once it is closed
        val landing = Robolectric.buildActivity(B2FLandingActivity::class.java, started).setup().get()
        // Polls at most 100 times, sleeping 20 ms of real time and idling each round while the
        // screen is not finishing, so the background wait gets about 2 seconds.
        repeat(100) {
            if (!landing.isFinishing) {
                Thread.sleep(20)
                idle()
            }
        }
        assertTrue(landing.hasShownAd())
        assertTrue(landing.isFinishing)
    }

    @Test
    fun skippedBackToFrontAdStartsTheEmptyHolder() {
        val top = Robolectric.buildActivity(TestTopActivity::class.java).setup().get()
        val held = HolderActivity.holderActivity
        // The static holder is cleared for the test and put back in finally, so later tests see
        // the value it held.
        HolderActivity.holderActivity = null
        try {
            AdsCore.markBackToFrontAppOpenAdSkipOnce()
            // The manager is told the top Activity before the foreground event, since the empty
            // holder is expected to start from it.
            BackToFrontAppOpenAdManager.onActivityStarted(top)
            BackToFrontAppOpenAdManager.onAppGoForeground()
            idle()
            assertEquals(EmptyHolderActivity::class.java.name, shadowOf(top).nextStartedActivity.component!!.className)
        } finally {
            HolderActivity.holderActivity = held
        }
    }
}
