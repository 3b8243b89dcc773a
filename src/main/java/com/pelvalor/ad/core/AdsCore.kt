/*
 * Coordinates app-wide ad loading and display on top of an ad mediation created by a factory,
 * routing every request to one provider per ad format. Setup stores the config, callback and
 * mediation and builds the providers, while startLoading records a holder activity; the mediation
 * initializes only after both have happened, in either order. Initialization hooks
 * foreground/background and network-availability events to pause or resume loading, then loads all
 * formats and resumes any native or banner requests queued earlier. Before initialization, native
 * and banner requests get pending presenters, and show requests fail through their listener if
 * setup has not run.
 */
package com.pelvalor.ad.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import com.pelvalor.ad.core.base.AdMediation
import com.pelvalor.ad.core.base.AdsCallback
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.config.AdsConfig
import com.pelvalor.ad.core.listener.AdsListener
import com.pelvalor.ad.core.listener.AppOpenAdShowListener
import com.pelvalor.ad.core.listener.BannerAdShowListener
import com.pelvalor.ad.core.listener.InterstitialAdShowListener
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.RewardedAdShowListener
import com.pelvalor.ad.core.listener.RewardedInterstitialAdShowListener
import com.pelvalor.ad.core.manager.AdMediationFactory
import com.pelvalor.ad.core.manager.AdsLifecycleManager
import com.pelvalor.ad.core.manager.AdsListenerManager
import com.pelvalor.ad.core.manager.BackToFrontAppOpenAdManager
import com.pelvalor.ad.core.manager.NativeAdManager
import com.pelvalor.ad.core.presenter.BannerAdPresenter
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.core.presenter.PendingAdPresenter
import com.pelvalor.ad.core.provider.AppOpenAdProvider
import com.pelvalor.ad.core.provider.BannerAdProvider
import com.pelvalor.ad.core.provider.InterstitialAdProvider
import com.pelvalor.ad.core.provider.NativeAdProvider
import com.pelvalor.ad.core.provider.RewardedAdProvider
import com.pelvalor.ad.core.provider.RewardedInterstitialAdProvider
import com.pelvalor.logger.Logger

/**
 * Process-wide singleton, so all state below is shared by every caller and lives for the whole
 * process.
 */
object AdsCore {

    private val gDebug = Logger.createLogger("AdsCore")

    /**
     * Becomes true only inside the mediation's onInitialized callback; it is volatile so a write
     * on one thread is seen on others.
     */
    @Volatile
    private var mInitialized = false
    /**
     * Set by setup; blocks repeated setup calls and is one of the two gates checked by
     * doInitializeIfNeeded.
     */
    @Volatile
    private var mHasSetup = false
    /**
     * Set by startLoading; the second gate for doInitializeIfNeeded.
     */
    @Volatile
    private var mHasStartLoading = false
    /**
     * Cached so doInitializeIfNeeded can apply them to the mediation before it initializes.
     */
    private var mLogEnabled = false
    private var mTestAdsEnabled = false

    /**
     * Main-thread handler, used to move network callbacks and native ad delivery onto the main
     * looper.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mAdsListenerManager = AdsListenerManager()
    /**
     * Keeps native and banner presenters created before initialization; they are resumed once the
     * mediation reports it is initialized.
     */
    private val mPendingAds = PendingAdPresenter()

    /**
     * Assigned in setup; reading any of these earlier throws UninitializedPropertyAccessException,
     * which is why the show and ready methods check isInitialized first.
     */
    private lateinit var mAdsConfig: AdsConfig
    private lateinit var mAdsCallback: AdsCallback
    private lateinit var mAdMediation: AdMediation

    private lateinit var mApplication: Application

    /**
     * Filled by createAdProviders from the mediation, one provider per format.
     */
    private lateinit var mInterstitialAdProvider: InterstitialAdProvider
    private lateinit var mRewardedAdProvider: RewardedAdProvider
    private lateinit var mRewardedInterstitialAdProvider: RewardedInterstitialAdProvider
    private lateinit var mNativeAdProvider: NativeAdProvider
    private lateinit var mBannerAdProvider: BannerAdProvider
    private lateinit var mAppOpenAdProvider: AppOpenAdProvider

    /**
     * Later calls are ignored entirely, even if they pass a different config. The mediation must
     * exist before createAdProviders runs, and mHasSetup is set before doInitializeIfNeeded so
     * that initialization proceeds at once if startLoading has already been called.
     */
    fun setup(
        application: Application,
        adsConfig: AdsConfig,
        adMediationFactory: AdMediationFactory,
        adsCallback: AdsCallback
    ) {
        gDebug.d("==> setup, $adsConfig")
        if (mHasSetup) return
        mAdsConfig = adsConfig
        mAdMediation = adMediationFactory.createAdMediation(application, mAdsListenerManager)
        mAdsCallback = adsCallback
        mApplication = application

        createAdProviders()
        mHasSetup = true
        doInitializeIfNeeded()
    }

    /**
     * Needs mAdMediation to be assigned, so it is only valid after the mediation is created in
     * setup.
     */
    fun createAdProviders() {
        mInterstitialAdProvider = mAdMediation.interstitialAdProvider()
        mRewardedAdProvider = mAdMediation.rewardedAdProvider()
        mRewardedInterstitialAdProvider = mAdMediation.rewardedInterstitialAdProvider()
        mNativeAdProvider = mAdMediation.nativeAdProvider()
        mBannerAdProvider = mAdMediation.bannerAdProvider()
        mAppOpenAdProvider = mAdMediation.appOpenAdProvider()
    }

    /**
     * Proceeds only when both setup and startLoading have run, so whichever arrives second starts
     * initialization. Example: startLoading first sets mHasStartLoading but returns at the
     * mHasSetup check; a later setup then finds both flags true and continues.
     */
    fun doInitializeIfNeeded() {
        gDebug.d("==> doInitializeIfNeeded")
        if (!mHasSetup) return
        if (!mHasStartLoading) return
        // Other providers are paused or resumed only after initialization, but the app-open
        // provider is paused or resumed on every app-state change.
        AdsLifecycleManager.addListener(object : AdsLifecycleManager.AppStateChangeListener {
            override fun onAppGoBackground() {
                gDebug.d("==> onAppGoBackground")
                if (mInitialized) {
                    gDebug.i("Pause ads loading")
                    pauseLoadAds()
                }
                mAppOpenAdProvider.pauseLoadAd()
            }

            override fun onAppGoForeground() {
                gDebug.d("==> onAppGoForeground")
                if (mInitialized) {
                    gDebug.i("Resume ads loading")
                    resumeLoadAds()
                }
                mAppOpenAdProvider.resumeLoadAd()
            }
        })
        // Check network
        val connectivityManager =
            mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A default request with no added constraints, so the callback fires whenever any network
        // becomes available.
        val networkRequest = NetworkRequest.Builder().build()
        // A failure to register is only logged; initialization continues without network-based
        // resumption.
        try {
            connectivityManager.registerNetworkCallback(
                networkRequest,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        gDebug.d("==> onNetworkAvailable")
                        // Posted to the main thread because network callbacks arrive on another
                        // thread; nothing resumes while the app is in the background.
                        mHandler.post {
                            if (!AdsLifecycleManager.isForeground()) return@post
                            if (mInitialized) {
                                gDebug.d("Resume ads loading")
                                resumeLoadAds()
                            }
                            mAppOpenAdProvider.resumeLoadAd()
                        }
                    }
                })
        } catch (e: Exception) {
            gDebug.e(e)
        }
        // START initialize AdMediation
        val startInitializeTimestamp = SystemClock.elapsedRealtime()
        // Logging, privacy, test-ads and mute settings are applied before initialize so they are
        // already set when the mediation starts.
        mAdsCallback.onPreInitialize()
        mAdMediation.setLogEnabled(mLogEnabled)
        mAdMediation.grantPrivacySettings()
        mAdMediation.setTestAdsEnabled(mTestAdsEnabled)
        mAdMediation.setMute(mAdsConfig.mute)
        mAdMediation.initialize(object : AdMediation.OnAdMediationInitializedListener {
            override fun onInitialized() {
                gDebug.i(
                    "AdMediation initialized, " +
                            "used ${SystemClock.elapsedRealtime() - startInitializeTimestamp}ms"
                )
                // Set before loadAds and resumePendingAds so that loadNativeAd or showBannerAd
                // called from this point on take the real path instead of creating new pending
                // presenters.
                mInitialized = true
                loadAds()
                mAdsCallback.onPostInitialize()
                // Resume pending ads
                mPendingAds.resumePendingAds()
            }
        })
        // Skip events from the back-to-front manager go to every registered AdsListener; the
        // activity passed on may be null.
        BackToFrontAppOpenAdManager.initialize(mApplication)
        BackToFrontAppOpenAdManager.setCallback(object : BackToFrontAppOpenAdManager.Callback {
            override fun onBackToFrontActivitySkipped(activity: Activity?) {
                mAdsListenerManager.trigger(object : AdsListenerManager.ListenerCallback {
                    override fun onListener(listener: AdsListener?) {
                        listener?.onBackToFrontAppOpenAdSkipped(activity)
                    }
                })
            }
        })
        // END initialize AdMediation
        mAppOpenAdProvider.loadAd()
    }

    /**
     * Only swaps the config object: later checks in shouldShowAd, loadNativeAd and showBannerAd
     * read the new values, but existing providers are not rebuilt.
     */
    fun refreshAdsConfig(adsConfig: AdsConfig) {
        mAdsConfig = adsConfig
    }

    fun isInitialized(): Boolean = mInitialized

    fun addAdsListener(adsListener: AdsListener) {
        mAdsListenerManager.addAdsListener(adsListener)
    }

    /**
     * Both getters throw if read before setup has assigned the backing fields.
     */
    val adsCallback: AdsCallback get() = mAdsCallback

    val adsConfig: AdsConfig get() = mAdsConfig

    fun getAdMediation(): AdMediation = mAdMediation

    /**
     * Stores the flag for the next initialization and also forwards it to the mediation
     * immediately.
     */
    fun setLogEnabled(enabled: Boolean) {
        mLogEnabled = enabled
        mAdMediation.setLogEnabled(enabled)
    }

    fun setTestAdsEnabled(enabled: Boolean) {
        mTestAdsEnabled = enabled
        mAdMediation.setTestAdsEnabled(enabled)
    }

    /**
     * Reloads only after initialization and only while a holder activity is set; otherwise it does
     * nothing.
     */
    fun reloadAds() {
        if (mInitialized) {
            if (HolderActivity.holderActivity != null) {
                loadAds()
            }
        }
    }

    /**
     * Both must hold: the callback allows the scene and the config has a unit id for the type.
     * Example: the callback returns true but getAdUnitId returns null or "", so the result is
     * false.
     */
    fun shouldShowAd(adType: AdType, scene: String): Boolean {
        return mAdsCallback.shouldShowAdGlobal(adType, scene)
                && !mAdsConfig.getAdUnitId(adType).isNullOrEmpty()
    }

    /**
     * Banners are not preloaded here; they load on demand through showBannerAd.
     */
    fun loadAds() {
        gDebug.d("==> loadAds")
        mAppOpenAdProvider.loadAd()
        mInterstitialAdProvider.loadAd()
        mRewardedAdProvider.loadAd()
        mRewardedInterstitialAdProvider.loadAd()
        mNativeAdProvider.loadAd()
    }

    fun resumeLoadAds() {
        gDebug.d("==> resumeLoadAds")
        mAppOpenAdProvider.resumeLoadAd()
        mInterstitialAdProvider.resumeLoadAd()
        mRewardedAdProvider.resumeLoadAd()
        mRewardedInterstitialAdProvider.resumeLoadAd()
        mNativeAdProvider.resumeLoadAd()
    }

    fun pauseLoadAds() {
        gDebug.d("==> pauseLoadAds")
        mAppOpenAdProvider.pauseLoadAd()
        mInterstitialAdProvider.pauseLoadAd()
        mRewardedAdProvider.pauseLoadAd()
        mRewardedInterstitialAdProvider.pauseLoadAd()
        mNativeAdProvider.pauseLoadAd()
    }

    /**
     * First activity wins: a later call never replaces an activity that is already held.
     */
    fun setHeldActivity(heldActivity: Activity) {
        gDebug.d("setHeldActivity, heldActivity: ${heldActivity::class.java.simpleName}")
        // Set holder activity only if none is held yet
        if (HolderActivity.holderActivity == null) {
            HolderActivity.holderActivity = heldActivity
        }
    }

    /**
     * One-shot: a second call returns at once, even with a different activity.
     */
    fun startLoading(heldActivity: Activity) {
        gDebug.d("==> startLoading, heldActivity: ${heldActivity::class.java.simpleName}")
        if (mHasStartLoading) return
        // Set holder activity only if none is held yet
        if (HolderActivity.holderActivity == null) {
            HolderActivity.holderActivity = heldActivity
        }
        mHasStartLoading = true
        doInitializeIfNeeded()
    }

    fun openTestSuite(fromActivity: Activity) {
        mAdMediation.openTestSuite(fromActivity)
    }

    // Interstitial Ad
    fun isInterstitialAdReady(): Boolean =
        ::mInterstitialAdProvider.isInitialized && mInterstitialAdProvider.isAdReady()

    fun showInterstitialAd(activity: Activity, scene: String) {
        showInterstitialAd(activity, scene, null)
    }

    /**
     * Fails through the listener when setup has not run; otherwise the provider decides whether to
     * show and reports through the same listener.
     */
    fun showInterstitialAd(activity: Activity, scene: String, listener: InterstitialAdShowListener?) {
        if (!::mAdsConfig.isInitialized || !::mInterstitialAdProvider.isInitialized) {
            listener?.onAdFailedToShow()
            return
        }
        mInterstitialAdProvider.showAd(activity, scene, listener)
    }

    // Rewarded Ad
    fun isRewardedAdReady(): Boolean =
        ::mRewardedAdProvider.isInitialized && mRewardedAdProvider.isAdReady()

    /**
     * Same guard as interstitial, but the callback is required, so a failure before setup is
     * always reported.
     */
    fun showRewardedAd(activity: Activity, scene: String, callback: RewardedAdShowListener) {
        if (!::mAdsConfig.isInitialized || !::mRewardedAdProvider.isInitialized) {
            callback.onAdFailedToShow()
            return
        }
        mRewardedAdProvider.showAd(activity, scene, callback)
    }

    // Rewarded Interstitial Ad
    fun isRewardedInterstitialAdReady(): Boolean =
        ::mRewardedInterstitialAdProvider.isInitialized && mRewardedInterstitialAdProvider.isAdReady()

    /**
     * Same guard as the rewarded flow; the provider handles readiness and scene checks.
     */
    fun showRewardedInterstitialAd(
        activity: Activity,
        scene: String,
        callback: RewardedInterstitialAdShowListener
    ) {
        if (!::mAdsConfig.isInitialized || !::mRewardedInterstitialAdProvider.isInitialized) {
            callback.onAdFailedToShow()
            return
        }
        mRewardedInterstitialAdProvider.showAd(activity, scene, callback)
    }

    // Native Ad
    fun isNativeAdReady(): Boolean =
        ::mNativeAdProvider.isInitialized && mNativeAdProvider.isAdReady()

    /**
     * Three outcomes: a pending presenter before initialization; null when the native unit id is
     * empty or global loading is refused, with the listener not told; otherwise a new presenter
     * that is returned at once. On the next main-loop turn that presenter either takes the ready
     * ad or is queued in NativeAdManager, so the caller already holds it before delivery.
     */
    fun loadNativeAd(listener: NativeAdLoadListener?): NativeAdPresenter? {
        var nativeAd: NativeAdPresenter? = null
        if (!mInitialized) {
            gDebug.d("Ads is not initialized, create PendingNativeAdPresenter")
            nativeAd = mPendingAds.newPendingNativeAdPresenter(listener)
        } else {
            if (mAdsConfig.nativeAdUnitId.isEmpty() || !mAdsCallback.shouldLoadAdGlobal(AdType.Native)) {
                gDebug.d("Ads unit id is empty or should show global is false")
            } else {
                gDebug.d("Ads real load")
                val baseNativeAdPresenter = mAdMediation.createNativeAdPresenter()
                baseNativeAdPresenter.setLoadNativeAdCallback(listener)
                nativeAd = baseNativeAdPresenter
                mHandler.post {
                    if (mNativeAdProvider.isAdReady()) {
                        gDebug.d("Native ad is ready, consume ad directly")
                        mNativeAdProvider.consumeAd(baseNativeAdPresenter)
                    } else {
                        gDebug.d("Native ad is not ready, push presenter")
                        NativeAdManager.push(baseNativeAdPresenter)
                    }
                }
            }
        }
        return nativeAd
    }

    // Banner Ad
    fun showBannerAd(
        activity: Activity,
        adContainer: ViewGroup,
        scene: String,
        listener: BannerAdShowListener?
    ) = showBannerAd(activity, adContainer, scene, listener, null)

    /**
     * Before initialization a pending presenter is returned. Otherwise an empty unit id, a global
     * load refusal or a scene refusal reports failure to the listener and returns null; if all
     * checks pass, the provider builds and returns the presenter.
     */
    fun showBannerAd(
        activity: Activity,
        adContainer: ViewGroup,
        scene: String,
        listener: BannerAdShowListener?,
        options: BannerOptions?
    ): BannerAdPresenter? {
        var bannerAdPresenter: BannerAdPresenter? = null
        if (!mInitialized) {
            gDebug.d("Ads is not initialized, create PendingBannerAdPresenter")
            bannerAdPresenter =
                mPendingAds.newPendingBannerAdPresenter(activity, adContainer, scene, listener)
        } else {
            if (mAdsConfig.bannerAdUnitId.isEmpty()
                || !mAdsCallback.shouldLoadAdGlobal(AdType.Banner)
                || !mAdsCallback.shouldShowAdGlobal(AdType.Banner, scene)
            ) {
                listener?.onAdFailedToShow()
            } else {
                bannerAdPresenter =
                    mBannerAdProvider.showBannerAd(activity, adContainer, scene, listener, options)
            }
        }
        return bannerAdPresenter
    }

    // App Open Ad
    fun isAppOpenAdReady(): Boolean =
        ::mAppOpenAdProvider.isInitialized && mAppOpenAdProvider.isAdReady()

    /**
     * Fails through the listener when setup has not run; otherwise the provider handles readiness
     * and display.
     */
    fun showAppOpenAd(activity: Activity, scene: String, listener: AppOpenAdShowListener?) {
        if (!::mAdsConfig.isInitialized || !::mAppOpenAdProvider.isInitialized) {
            listener?.onAdFailedToShow()
            return
        }
        mAppOpenAdProvider.showAd(activity, scene, listener)
    }

    /**
     * Marks the next back-to-front app-open ad to be skipped once, without affecting app-open ads
     * shown through showAppOpenAd.
     */
    fun markBackToFrontAppOpenAdSkipOnce() {
        BackToFrontAppOpenAdManager.markSkipAdOneTime()
    }

    /**
     * The constructor is private, so instances come only from Builder; a builder that is never
     * configured produces a non-collapsible banner.
     */
    class BannerOptions private constructor(@JvmField val isCollapsible: Boolean) {
        class Builder {
            var mIsCollapsible = false
            fun setIsCollapsible(isCollapsible: Boolean): Builder {
                mIsCollapsible = isCollapsible
                return this
            }

            fun build(): BannerOptions {
                return BannerOptions(mIsCollapsible)
            }
        }
    }
}
