/*
 * Checks AdManager.shouldShowAd and the interstitial frequency rules against remote values set
 * through AdsTestEnv.remote, which uses keys with the ads_ prefix. Time windows are tested by
 * moving the main looper's clock with pass, so the intervals count against that clock. setUp
 * clears remote values, the show count and the ad unit ids before each test.
 */
package com.pelvalor.ad

import android.os.Looper
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.config.AdManagerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * AdManager.shouldShowAd and the interstitial frequency rules, with remote values under the "ads"
 * prefix.
 */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so it is built after AdsTestEnv.setUp has run.
     */
    private val listener by lazy { AdManager.AdsListenerImpl(app) }

    @Before
    fun setUp() {
        AdsTestEnv.setUp(app)
    }

    /**
     * Moves the main looper's clock forward and runs whatever falls due, which is how the interval
     * windows expire here.
     */
    private fun pass(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Test
    fun globalSwitchesAndDisabledScenesBlockAds() {
        assertTrue(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))
        AdManagerConfig.setAdsEnabled(app, false)
        assertFalse(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))
        AdManagerConfig.setAdsEnabled(app, true)
        AdsTestEnv.remote("ads_IsAdEnabled" to "false")
        // The local switch and the remote ads_IsAdEnabled each block ads on their own.
        assertFalse(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))

        // A null value removes the key, so the earlier false no longer applies.
        AdsTestEnv.remote("ads_IsAdEnabled" to null, "ads_DisabledScenes" to "[\"N_Disabled\"]")
        assertTrue(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))
        assertFalse(AdManager.shouldShowAd(app, AdType.Native, "N_Disabled"))
        // The all-scenes switch overrides the disabled list. It is reset afterwards so the region
        // check below is not masked.
        AdManagerConfig.setAllScenesEnabled(app, true)
        assertTrue(AdManager.shouldShowAd(app, AdType.Native, "N_Disabled"))
        AdManagerConfig.setAllScenesEnabled(app, false)
        // a region listed in DisableAdsRegion
        AdsTestEnv.remote("ads_DisableAdsRegion" to "[\"${com.pelvalor.utils.tool.AndroidUtils.getRegion(app)}\"]")
        assertFalse(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))
    }

    @Test
    fun globalAndSceneIntervalsEachHoldBackInterstitials() {
        // Trace: after a close at t, t+1 s blocks both scenes. At t+31 s the 30 s global window
        // has ended but the scene's 60 s window has not. At t+61 s the scene shows as well.
        AdsTestEnv.remote("ads_InterstitialInterval" to "30s", "ads_InterstitialIntervalByScene" to "{\"I_Scene\": \"60s\"}")
        listener.onInterstitialAdClosed("I_Scene")
        pass(Duration.ofSeconds(1))
        assertFalse(AdManager.shouldShowAd(app, AdType.Interstitial, "I_Scene"))
        assertFalse(AdManager.shouldShowAd(app, AdType.Interstitial, "I_Other"))
        // past the 30 s global window other scenes show again; the scene keeps its own 60 s window
        pass(Duration.ofSeconds(30))
        assertTrue(AdManager.shouldShowAd(app, AdType.Interstitial, "I_Other"))
        assertFalse(AdManager.shouldShowAd(app, AdType.Interstitial, "I_Scene"))
        pass(Duration.ofSeconds(30))
        assertTrue(AdManager.shouldShowAd(app, AdType.Interstitial, "I_Scene"))
        // a choice list whose weights are all zero gives the default: no global interval
        AdsTestEnv.remote("ads_InterstitialInterval" to "30s{0}|60s{0}")
        // A fresh close starts new windows, but with every choice weighted 0 there is no global
        // wait, so the other scene shows after 1 s.
        listener.onInterstitialAdClosed("I_Scene")
        pass(Duration.ofSeconds(1))
        assertTrue(AdManager.shouldShowAd(app, AdType.Interstitial, "I_Other"))
    }

    @Test
    fun noAdShowsRightAfterAnAppOpenAd() {
        AdsTestEnv.remote("ads_InterstitialIntervalBetweenAppOpen" to "10s")
        // Closing an app-open ad blocks every type, native included, for the 10 s set by
        // ads_InterstitialIntervalBetweenAppOpen.
        AdManager.reportAppOpenClose()
        pass(Duration.ofSeconds(1))
        assertFalse(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))
        pass(Duration.ofSeconds(10))
        assertTrue(AdManager.shouldShowAd(app, AdType.Native, "N_MainBottom"))
    }

    @Test
    fun sessionCapStopsInterstitialLoadsOrSwitchesToTheFallbackUnit() {
        // A cap of 2: after the second show, interstitial loads stop, while native loads are not
        // affected.
        AdsTestEnv.remote("ads_MaxInterstitialShowCountPerSession" to "2")
        listener.onInterstitialAdShowed("I_A")
        assertTrue(AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Interstitial))
        listener.onInterstitialAdShowed("I_A")
        assertFalse(AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Interstitial))
        assertTrue(AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Native))

        // Once a fallback unit is configured, a show past the cap turns loading back on and
        // switches the interstitial unit to it.
        AdsTestEnv.remote("ads_InterstitialUnitIdAfterExceedMaxShow" to "fallback-unit")
        listener.onInterstitialAdShowed("I_A")
        assertTrue(AdsCore.adsCallback.shouldLoadAdGlobal(AdType.Interstitial))
        assertEquals("fallback-unit", AdsCore.adsConfig.interstitialAdUnitId)
    }
}
