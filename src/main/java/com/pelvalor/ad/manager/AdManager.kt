/*
 * Central gate and configuration point for ads. init stores the Application and host callback and
 * starts fetching the advertising id. setupAd runs once on the main thread after init: it picks
 * the mediation from the resolved unit-id config, sets up AdsCore with it, and loads scene and
 * app-open activity lists from remote config. shouldShowAd chains global switches, scene rules,
 * host callbacks and time intervals before any ad shows. AdsListenerImpl stamps interstitial show
 * and close times that those interval checks read. Remote-config refreshes rebuild AdsConfig only
 * while the mediation matches the one chosen at setup.
 */
package com.pelvalor.ad.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.annotation.MainThread
import com.hjq.toast.Toaster
import com.pelvalor.ad.admob.AdmobAdMediationFactory
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.config.AdsConfig
import com.pelvalor.ad.core.impression.ReportInfo
import com.pelvalor.ad.core.impression.ReporterManager
import com.pelvalor.ad.core.listener.SimpleAdsListener
import com.pelvalor.ad.core.manager.AdMediationFactory
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.manager.config.AdManagerConfig
import com.pelvalor.ad.manager.config.AdsUnitIdsConfig
import com.pelvalor.ad.manager.config.UmpTestData
import com.pelvalor.ad.manager.core.AdEvent
import com.pelvalor.ad.manager.core.AdRemoteManager
import com.pelvalor.ad.manager.core.InterstitialFrequencyManager
import com.pelvalor.ad.manager.holder.AdsNetworkChangeReceiver
import com.pelvalor.ad.manager.holder.BaseAppOpenLandingActivity
import com.pelvalor.ad.max.MaxAdMediationFactory
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.utils.ext.ifNull
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.AppContext
import com.pelvalor.utils.tool.EasyCrashlytics
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * 广告管理类
 */
object AdManager {

    internal val gDebug: Logger = Logger.createLogger("AdManager")

    /**
     * Cached advertising id. Once it is non-null, getGaid runs its callbacks at once instead of
     * starting a background fetch.
     */
    internal var sGaid: String? = null

    private lateinit var sApplication: Application
    /**
     * Assigned only by init. shouldShowAd and buildAdsConfig read it without a check, so calling
     * them before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var sParamsCallback: ParamsCallback

    // 是否已经调用过，防止重复初始化
    @Volatile
    private var sAdSetupCalled: Boolean = false

    // ============================最后一次全屏广告的播放间隔============================
    private var sLastInterstitialAdShowTime: Long = 0
    /**
     * Per-scene elapsedRealtime milliseconds of the last interstitial show or close. A missing
     * scene means that scene has no interval yet.
     */
    private val sLastInterstitialAdShowTimeByScene = HashMap<String, Long>()

    /**
     * Set by reportAppOpenClose. Zero means no app-open close has been recorded, and
     * checkIfInInterstitialAndAppOpenInterval then never blocks.
     */
    private var sLastAppOpenAdShowTime: Long = 0

    /**
     * Replaced wholesale from remote config on each refresh. A scene in this set blocks every ad
     * type in shouldShowAd unless all scenes are enabled by config.
     */
    private val sDisabledScenes = HashSet<String>()

    /**
     * Scenes that bypass the global interstitial interval but are still subject to their own
     * per-scene interval.
     */
    private val sInterstitialGlobalShowIntervalExcludeScenes = HashSet<String>()

    /**
     * Mediation name fixed in doSetupAd. Later refreshes compare against it, and while it is null
     * refreshes are cancelled.
     */
    private var sInitMediation: String? = null


    // UMP 逻辑
    // 是否可以请求广告
    internal var sCanRequestAds = false

    @Volatile
    internal var sFirstUmpHandle = false

    @Volatile
    private var sUmpHandledAndWaitForInitCall = false

    @Volatile
    internal var sUpdateUmpHandle = false

    /**
     * Only one wait is pending at a time: waitForRemoteConfigReady cancels the previous timer
     * before starting a new one.
     */
    internal var sWaitForRemoteConfigReadyTimer: CountDownTimer? = null

    /**
     * Entries are class-name suffixes matched with endsWith. They are filled by
     * refreshAppOpenConfig from both the host callback and remote config.
     */
    private val mBackToFrontActivitiesWhitelist: HashSet<String> = HashSet()
    private val mBackToFrontActivitiesBlackList: HashSet<String> = HashSet()


    /**
     * Must run before setupAd, whose checks throw otherwise. AdManagerInitCallback is handed to
     * getGaid and runs once the advertising id is available, on the main thread if a fetch was
     * needed.
     */
    fun init(application: Application, paramsCallback: ParamsCallback) {
        sApplication = application
        sParamsCallback = paramsCallback
        getGaid(sApplication, AdManagerInitCallback)
    }

    @MainThread
    fun setupAd() {
        // The flag is set only after every step below completes, so a call that throws partway
        // leaves it false and a later call repeats the setup. doSetupAd itself returns early once
        // AdsCore is initialized.
        if (sAdSetupCalled) {
            return
        }
        gDebug.d("doSetupAd")
        check(::sApplication.isInitialized) { "application is not init" }
        check(::sParamsCallback.isInitialized) { "params callback is not init" }

        doSetupAd(sApplication)
        setupInterstitialFrequencyHelper(sApplication)

        refreshAppOpenConfig()
        refreshDisabledScenes()
        refreshInterstitialGlobalShowIntervalExcludeScenes()

        // Because the whole method runs at most once successfully, the revenue reporter delegate
        // is added only once.
        if (sParamsCallback.shouldTrackAdRevenue()) {
            ReporterManager.addDelegate(AdRevenueReporter())
        }

        sAdSetupCalled = true
    }

    /**
     * 当远程配置初始化完成
     */
    fun onRemoteConfigReady(ignoredApplication: Application) {
        gDebug.d("onRemoteConfigReady")
        // A repeat of this call after setup is a no-op because of the guard in setupAd.
        setupAd()
    }

    /**
     * 当远程配置刷新
     */
    fun onRemoteConfigRefreshed(application: Application) {
        gDebug.d("onRemoteConfigRefreshed")
        // Before setup there is no chosen mediation and no AdsCore to refresh. setupAd reads the
        // current remote values itself when it eventually runs.
        if (!sAdSetupCalled) {
            gDebug.d("Ad not init, skip this refresh")
            return
        }

        val unitIdsConfig = getAdsUnitIdsConfig(application)
        // The mediation factory chosen at setup is never replaced, so only unit ids for the same
        // mediation are applied. For example, setup with "max" and a new config of "MAX"
        // refreshes, while a new config of "admob" is ignored.
        if (sInitMediation != null && sInitMediation!!.equals(unitIdsConfig.mediation, ignoreCase = true)) {
            gDebug.d("Refresh ads config, new config: $unitIdsConfig")
            AdsCore.refreshAdsConfig(buildAdsConfig(unitIdsConfig))
        } else {
            gDebug.w("Mediation not equals with initMediation, cancel refresh ad config")
        }

        // These lists are refreshed even when the unit-id refresh above was cancelled.
        refreshAppOpenConfig()
        refreshDisabledScenes()
        gDebug.d("Disabled Scenes Count after remote config refresh:" + sDisabledScenes.size)
        refreshInterstitialGlobalShowIntervalExcludeScenes()
    }

    @MainThread
    fun preloadUmp(activity: Activity, umpPreloadCallback: AdsUmpManager.UmpPreloadCallback) {
        // PreloadWaiter is run only after the advertising id lookup finishes, immediately if it is
        // already cached.
        getGaid(activity, PreloadWaiter(activity, umpPreloadCallback))
    }

    /**
     *  是否可以请求广告
     */
    fun canRequestAdsByUmp(): Boolean {
        return sCanRequestAds
    }

    fun setupTestAndCheckIfUmpEnabled(context: Context): Boolean {
        // Ump Test Data
        val umpTestData: UmpTestData? = if (sGaid != null) {
            AdRemoteManager.getUmpTestData(sGaid!!)
        } else {
            gDebug.d("Gaid is null, don't get ump test data")
            null
        }

        // Debug
        AdsUmpManager.sDebugEeaEnabled = umpTestData != null && umpTestData.debugEeaEnabled
        val umpEnabled =
            if (umpTestData != null) {
                umpTestData.umpEnabled
            } else {
                AdRemoteManager.isUmpEnabled(context)
            }

        return umpEnabled
    }

    @MainThread
    fun handleUmp(activity: Activity, callback: AdsUmpManager.UmpCallback) {
        gDebug.d("handleUmp, activity:" + activity::class.simpleName)
        // The activity is handed to AdsCore before the asynchronous id lookup, so it is already
        // held when HandleUmpWaiter runs.
        AdsCore.setHeldActivity(activity)

        getGaid(activity, HandleUmpWaiter(activity, callback))
        gDebug.d("handleUmp")
    }

    fun getUmpEventParams(context: Context): Map<String, String> {
        // Builds tracking parameters describing the current consent state, with each value
        // converted to a string.
        return EasyTracker.EventParamBuilder().add("can_request_ads", AdsUmpManager.canRequestAds(context).toString())
            .add("consent_status", AdsUmpManager.getConsentStatus(context).name)
            .add("is_form_available", AdsUmpManager.isConsentFormAvailable(context).toString())
            .add("privacy_option_status", AdsUmpManager.getPrivacyOptionsRequirementStatus(context))
            .build()
    }

    @MainThread
    fun canShowUmpFormAgain(context: Context): Boolean {
        return AdsUmpManager.canShowUmpFormAgain(context)
    }

    @MainThread
    fun showUmpFormAgain(activity: Activity) {
        AdsUmpManager.showUmpFormAgain(activity)
    }

    /**
     * 等待远程配置参数初始化完成
     */
    fun waitForRemoteConfigReady(callback: () -> Unit) {
        gDebug.d("waitForRemoteConfigReady")

        // Dropping any earlier timer means only the latest caller's callback is tied to a live
        // timer.
        sWaitForRemoteConfigReadyTimer?.cancel()
        sWaitForRemoteConfigReadyTimer = null

        // When remote config is already ready, the callback runs synchronously on the caller's
        // thread.
        if (AppRemoteController.isReady) {
            gDebug.d("Remote config is already ready, no need to wait")
            callback()
        } else {
            sWaitForRemoteConfigReadyTimer = RemoteConfigWaitTimer(callback).start()
        }
    }

    fun isAdSceneDisabled(adScene: String): Boolean {
        return sDisabledScenes.contains(adScene)
    }

    @MainThread
    fun shouldShowBackToFrontAppOpenAd(activity: Activity?): Boolean {
        // Checks run in this order: remote switches, null activity, the general shouldShowAd gate
        // under scene "O_AppBackToFront", activity type, whitelist, then blacklist. The first
        // failure returns false.
        if (!AdRemoteManager.isAppOpenAdEnabled()) {
            gDebug.d("App open ad is disabled by remote config, skip showing")
            return false
        }

        if (!AdRemoteManager.isAppOpenAdForBackToFrontEnabled()) {
            gDebug.d("Back to front app open ad is disabled by remote config, skip showing")
            return false
        }

        if (activity == null) {
            gDebug.d("TopActivity is null, skip showing app open ad")
            return false
        }

        // This applies every shouldShowAd rule, including disabled scenes and intervals, to the
        // fixed scene name used for back-to-front app-open ads.
        if (!shouldShowAd(activity, AdType.AppOpen, "O_AppBackToFront")) {
            gDebug.d("Should not show app open ad, skip showing app open ad")
            return false
        }

        val activityClassName = activity.componentName.className
        if (activity !is BaseActivity<*>) {
            gDebug.d("The top activity is not instance of BaseActivity, Skip showing back to front app open ad, className: $activityClassName")
            return false
        }

        if (activity is BaseAppOpenLandingActivity<*>) {
            gDebug.d("The top activity is instance of BaseAppOpenLandingActivity, Skip showing back to front app open ad, className: $activityClassName")
            return false
        }

        // A non-empty whitelist switches to whitelist mode, and the blacklist is still checked
        // afterwards. For example, for "com.app.MainActivity", the whitelist entry "MainActivity"
        // matches by suffix, but a blacklist entry "Activity" would still reject it.
        if (mBackToFrontActivitiesWhitelist.isNotEmpty()) {
            gDebug.d("BackToFrontActivitiesWhitelist is not empty. use white list mode")
            var match = false
            for (className: String in mBackToFrontActivitiesWhitelist) {
                if (activityClassName.endsWith(className)) {
                    match = true
                    break
                }
            }

            if (!match) {
                gDebug.d("Activity is not in whitelist, skip showing back to front app open ad.  ClassName: $activityClassName")
                return false
            }
        }

        if (mBackToFrontActivitiesBlackList.isNotEmpty()) {
            for (className: String in mBackToFrontActivitiesBlackList) {
                if (activityClassName.endsWith(className)) {
                    gDebug.d("Activity is in black, skip showing back to front app open ad.  ClassName: $activityClassName")
                    return false
                }
            }
        }

        gDebug.d("Should show AppOpen ads, activity class: $activityClassName")
        return true
    }

    @MainThread
    fun shouldShowAd(context: Context, adType: AdType, scene: String?): Boolean {
        // Rules are checked cheapest-global first, and any failure returns false immediately:
        // config and remote switches, VPN, region, the host's global disable, scene rules, the
        // host's per-scene decision, then the time intervals.
        if (!AdManagerConfig.isAdsEnabled(context) || !AdRemoteManager.isAdEnabled()) {
            gDebug.d("Ad is not enabled by remote config globally, should not show")
            return false
        }

        if (AdRemoteManager.isVpnDisableAdsEnabled() && AndroidUtils.isUsingVPN(context)) {
            gDebug.d("Is vpn, should not show ad")
            return false
        }

        val region = AndroidUtils.getRegion(context)
        if (AdRemoteManager.isAdsDisabledByRegion(region)) {
            gDebug.d("The ads is disable for the region, should not show ad. Region: $region")
            return false
        }

        if (sParamsCallback.shouldDisableAd()) {
            // 当禁用了广告，那么就禁用掉所有类型的广告
            return false
        }

        // Scene-level rules apply only to a non-null scene and are skipped entirely when all
        // scenes are enabled by config.
        if (scene != null && !AdManagerConfig.isAllScenesEnabled(AppContext.get())) {
            if (sParamsCallback.shouldDisableAdByScene(scene)) {
                return false
            }

            if (sDisabledScenes.contains(scene)) {
                return false
            }
        }

        // 插屏频率允许展示时，跳过场景回调的判断
        if (!AdManagerConfig.isAlwaysShowAdsEnabled(AppContext.get())
            && (adType != AdType.Interstitial || !InterstitialFrequencyManager.INSTANCE.shouldShow())
        ) {
            // Reached only when always-show is off and either the ad is not an interstitial or the
            // frequency manager declines. In that case a null scene blocks, and otherwise the host
            // decides. For example, an interstitial the frequency manager allows skips this block.
            if (scene == null) {
                return false
            }

            if (!sParamsCallback.shouldShow(adType, scene)) {
                return false
            }
        }

        if (adType == AdType.Interstitial) {
            // The global interval blocks unless the scene is excluded from it; the per-scene
            // interval is always checked for a non-null scene.
            if (!(scene != null && sInterstitialGlobalShowIntervalExcludeScenes.contains(scene)) && checkIfInGlobalInterstitialInterval()) {
                gDebug.d("Interstitial frequency exceed, should not show")
                return false
            }
            if (scene != null && checkIfInSceneInterstitialInterval(scene)) {
                gDebug.d("Interstitial frequency exceed, should not show")
                return false
            }
        }

        // This applies to every ad type, app-open included. Within the configured interval after
        // reportAppOpenClose, every ad is blocked.
        if (checkIfInInterstitialAndAppOpenInterval()) {
            gDebug.d("Interstitial frequency exceed, should not show")
            return false
        }

        return true
    }

    /**
     * On the fast path the callback runs synchronously on the caller's thread. Otherwise a new
     * MainScope coroutine fetches the id on IO and runs the callback on Main.
     */
    private fun getGaid(context: Context, doOnGaidGot: () -> Unit) {
        if (sGaid != null) {
            doOnGaidGot()
        } else {
            MainScope().launch(Dispatchers.IO) {
                getGaidInBackground(context, doOnGaidGot)
            }
        }
    }

    /**
     * 在子线程中获取gaid
     */
    private suspend fun getGaidInBackground(context: Context, doOnGotGaid: () -> Unit) {
        withContext(Dispatchers.IO) {
            // Two calls can both miss the cache in getGaid and both launch. This re-check lets a
            // later coroutine skip the fetch if an earlier one has already stored the id.
            if (sGaid != null) {
                withContext(Dispatchers.Main) {
                    doOnGotGaid()
                }
                return@withContext
            }

            sGaid = AndroidUtils.getGAIDSync(context)
            // ensureActive throws CancellationException if the coroutine was cancelled during the
            // blocking fetch, so the callback is then skipped, although the fetched id has already
            // been stored.
            currentCoroutineContext().ensureActive()
            gDebug.d("Get gaid, gaid: $sGaid")
            withContext(Dispatchers.Main) {
                doOnGotGaid()
            }
        }
    }

    private fun setupInterstitialFrequencyHelper(application: Application) {
        // Called once from setupAd. Its shouldShow result lets an interstitial bypass the host
        // shouldShow callback.
        InterstitialFrequencyManager.INSTANCE.init(InterstitialFrequencyCallback(application))
    }


    /**
     * Relies on AdsConfig equality: an unchanged rebuilt config does not reach AdsCore. Retry
     * interval and mute are re-read from remote config by buildAdsConfig, so a change to those
     * alone also counts as a difference.
     */
    fun refreshAdUnits(adsUnitIdsConfig: AdsUnitIdsConfig) {
        if (sInitMediation != null && sInitMediation!!.equals(adsUnitIdsConfig.mediation, ignoreCase = true)) {
            val adsConfig = buildAdsConfig(adsUnitIdsConfig)
            if (adsConfig == AdsCore.adsConfig) {
                gDebug.d("New ads config equals with the old one, no need to refresh")
            } else {
                AdsCore.refreshAdsConfig(adsConfig)
                gDebug.d("Refresh ads config, new config: $adsConfig")
            }
        } else {
            gDebug.w("Mediation not equals with initMediation, cancel refresh ad config")
        }
    }

    fun refreshAdUnitIds(context: Context) {
        if (sInitMediation == null) {
            gDebug.e("refreshAdUnitIds, sInitMediation is null, cancel refresh")
            return
        }

        val unitIdsConfig = getAdsUnitIdsConfig(context)
        // Here the mediation must match exactly, including case, so an init value of "max" against
        // a new value of "MAX" cancels the refresh.
        if (sInitMediation != unitIdsConfig.mediation) {
            gDebug.e("refreshAdUnitIds, mediation not equals with the init one, cancel refresh. InitMediation: " + sInitMediation + ", To be changed mediation:" +
                            unitIdsConfig.mediation
            )
            return
        }

        val adsConfig = buildAdsConfig(unitIdsConfig)
        if (adsConfig == AdsCore.adsConfig) {
            gDebug.d("refreshAdUnitIds, new ads config equals with the old one, no need to refresh")
        } else {
            gDebug.d("refreshAdUnitIds, adsUnitIdsConfig:$unitIdsConfig")
            AdsCore.refreshAdsConfig(adsConfig)
        }
    }

    private fun doSetupAd(application: Application) {
        // Once AdsCore is initialized, receiver registration, mediation choice and listener
        // registration are all skipped, so each happens at most once per process.
        if (AdsCore.isInitialized()) {
            return
        }
        registerNetworkChanged(application)

        val callback = AdsCallbackImpl(application)
        val unitIdsConfig = getAdsUnitIdsConfig(application)

        // A null mediation becomes "admob". Any name other than "max", ignoring case, gets the
        // Admob factory, so "Max" selects Max and "other" selects Admob.
        val mediation = getMediation(unitIdsConfig)
        sInitMediation = mediation

        var adMediationFactory: AdMediationFactory = if (sInitMediation.equals("max", ignoreCase = true)) {
            gDebug.d("Set Max as mediation")
            MaxAdMediationFactory()
        } else {
            gDebug.d("Set Admob as mediation")
            AdmobAdMediationFactory()
        }

        gDebug.d("Init with ad units: $unitIdsConfig")

        // Setup happens before the listener is added, which then feeds the interstitial timestamps
        // used by shouldShowAd.
        AdsCore.setup(application, buildAdsConfig(unitIdsConfig), adMediationFactory, callback)
        AdsCore.setLogEnabled(AdManagerConfig.isAdLogEnabled(application))
        AdsCore.addAdsListener(AdsListenerImpl(application))
    }

    private fun buildAdsConfig(config: AdsUnitIdsConfig): AdsConfig {
        // The back-to-front landing activity class from the host is paired with the app-open unit
        // id. The fallback ids are passed as one JSON array string together with the
        // always-fallback flag.
        return AdsConfig.Builder()
            .interstitialAdUnitId(ifNull(config.interstitial))
            .nativeAdUnitId(ifNull(config.nativeAd))
            .rewardedAdUnitId(ifNull(config.rewarded))
            .rewardedInterstitialAdUnitId(ifNull(config.rewardedInterstitial))
            .bannerAdUnitId(ifNull(config.banner))
            .appOpenAdUnitId(sParamsCallback.backToFrontAppOpenLandingActivityClass(), ifNull(config.appOpen))
            .appOpenAdmobFallbackAdUnitId(
                ifNull(stringArrayToJsonArrayString(config.appOpenAdmobFallback)),
                config.appOpenAdmobAlwaysFallback
            )
            .retryInterval(AdRemoteManager.getRetryInterval())
            .mute(AdRemoteManager.isMuteEnabled())
            .build()
    }

    private fun stringArrayToJsonArrayString(array: Array<String>?): String? {
        // A null or empty array gives null. Otherwise each entry is added in order, so ["a","b"]
        // becomes ["a","b"] as JSON text.
        if (array == null || array.size == 0) {
            return null
        }
        val jsonArray = JSONArray()
        for (s in array) {
            jsonArray.put(s)
        }

        return jsonArray.toString()
    }

    private fun refreshAppOpenConfig() {
        // Merges the host and remote lists into the sets. Nothing in this method removes entries
        // from them.
        sParamsCallback.backToFrontAppOpenAdTopActivityWhiteList()
            ?.let { mBackToFrontActivitiesWhitelist.addAll(it) }
        sParamsCallback.backToFrontAppOpenAdTopActivityBlackList()
            ?.let { mBackToFrontActivitiesBlackList.addAll(it) }

        AdRemoteManager.getAppOpenAdWhitelist()
            ?.let { mBackToFrontActivitiesWhitelist.addAll(it) }
        AdRemoteManager.getAppOpenAdBlacklist()
            ?.let { mBackToFrontActivitiesBlackList.addAll(it) }
    }

    fun reportAppOpenClose() {
        // Records the close time that checkIfInInterstitialAndAppOpenInterval measures from.
        sLastAppOpenAdShowTime = SystemClock.elapsedRealtime()
    }

    private fun refreshDisabledScenes() {
        val disabledScenes = AdRemoteManager.getDisabledScenes()
        // Clearing first means a null remote array leaves no disabled scenes, which re-enables
        // every scene.
        sDisabledScenes.clear()
        if (disabledScenes != null) {
            sDisabledScenes.addAll(listOf(*disabledScenes))
        }
    }

    private fun refreshInterstitialGlobalShowIntervalExcludeScenes() {
        val scenes = AdRemoteManager.getInterstitialAdShowIntervalExcludeScenes()
        sInterstitialGlobalShowIntervalExcludeScenes.clear()
        if (scenes != null) {
            sInterstitialGlobalShowIntervalExcludeScenes.addAll(listOf(*scenes))
        }
    }


    private fun checkIfInGlobalInterstitialInterval(): Boolean {
        // Example: a last show at 100000 ms with an interval of 30000 blocks at 120000 because
        // 20000 < 30000, and stops blocking at 135000. A difference of zero or less also does not
        // block.
        if (sLastInterstitialAdShowTime <= 0) {
            return false
        }
        val interval = AdRemoteManager.getInterstitialAdShowInterval()
        if (interval <= 0) {
            return false
        }
        val actualInterval = SystemClock.elapsedRealtime() - sLastInterstitialAdShowTime
        if (actualInterval > 0 && actualInterval < interval) {
            gDebug.d("In global interstitial interval. Interval: $interval, Period: $actualInterval")
            return true
        }
        return false
    }

    private fun checkIfInSceneInterstitialInterval(scene: String): Boolean {
        // A scene that has never shown an interstitial, or a non-positive interval, never blocks.
        // Otherwise the time window is measured the same way as the global check.
        val sceneTime = sLastInterstitialAdShowTimeByScene[scene]
        if (sceneTime == null || sceneTime <= 0) {
            return false
        }
        val interval = AdRemoteManager.getInterstitialAdShowIntervalByScene(scene)
        if (interval <= 0) {
            return false
        }
        val actualInterval = SystemClock.elapsedRealtime() - sceneTime
        if (actualInterval > 0 && actualInterval < interval) {
            gDebug.d("In scene interstitial interval. Scene Interval: $interval, Period: $actualInterval, Scene: $scene")
            return true
        }
        return false
    }

    private fun checkIfInInterstitialAndAppOpenInterval(): Boolean {
        // The same window rule as the global check, measured from the last app-open close and
        // using the interstitial-to-app-open interval from remote config.
        if (sLastAppOpenAdShowTime <= 0) {
            return false
        }
        val interval = AdRemoteManager.getInterstitialAdShowIntervalBetweenAppOpen()
        if (interval <= 0) {
            return false
        }
        val actualInterval = SystemClock.elapsedRealtime() - sLastAppOpenAdShowTime
        if (actualInterval > 0 && actualInterval < interval) {
            gDebug.d("In interstitial and AppOpen interval. Interval: $interval, Period: $actualInterval")
            return true
        }
        return false
    }

    fun getAdsUnitIdsConfig(context: Context): AdsUnitIdsConfig {
        // Unit ids are resolved in priority order: test ids, VPN-specific ids, region ids,
        // build-channel ids, remote default, and finally the host default.
        if (AdManagerConfig.isTestAdsEnabled(context)) {
            // 使用 Admob 测试单元id
            gDebug.d("Use test admob unit ids")
            val unitIdsConfig = AdsUnitIdsConfig()
            unitIdsConfig.mediation = "admob"
            // The native and interstitial test ids are picked at random on every call, so two
            // resolutions can differ and refreshAdUnitIds may then see a changed config.
            unitIdsConfig.nativeAd =
                if (Random().nextBoolean()) "ca-app-pub-3940256099942544/1044960115" else "ca-app-pub-3940256099942544/2247696110"
            unitIdsConfig.interstitial =
                if (Random().nextBoolean()) "ca-app-pub-3940256099942544/1033173712" else "ca-app-pub-3940256099942544/8691691433"
            unitIdsConfig.rewarded = "ca-app-pub-3940256099942544/5224354917"
            unitIdsConfig.rewardedInterstitial = "ca-app-pub-3940256099942544/5354046379"
            unitIdsConfig.banner = "ca-app-pub-3940256099942544/9214589741"
            // The app-open value is given as a JSON array string, not a bare unit id.
            unitIdsConfig.appOpen = "[\"ca-app-pub-3940256099942544/9257395921\"]"
            return unitIdsConfig
        }

        // check by vpn first
        if (AdRemoteManager.isVpnUserSpecificUnitIdsEnabled() && AndroidUtils.isUsingVPN(context)) {
            gDebug.d("Use vpn remote config")
            val unitIdsConfig: AdsUnitIdsConfig? = AdRemoteManager.vpnUserUnitIds
            if (unitIdsConfig != null) {
                return unitIdsConfig
            }
        }

        // check by region
        val region = AndroidUtils.getRegion(context)
        var unitIdsConfig: AdsUnitIdsConfig? = AdRemoteManager.getRegionUnitIds(region)
        if (unitIdsConfig != null) {
            gDebug.d("Get unit ids by the region:$region")
            return unitIdsConfig
        }

        // check by build channel
        val buildChannel = sParamsCallback.buildChannel
        unitIdsConfig = AdRemoteManager.getBuildChannelUnitIds(buildChannel)
        if (unitIdsConfig != null) {
            gDebug.d("Get unit ids by the build channel:$buildChannel")
            return unitIdsConfig
        }

        unitIdsConfig = AdRemoteManager.adsUnitIdsConfig
        if (unitIdsConfig == null) {
            unitIdsConfig = sParamsCallback.getDefaultAdsUnitIdsConfig()
        }

        return unitIdsConfig
    }

    private fun getMediation(unitIdsConfig: AdsUnitIdsConfig): String {
        var mediation = unitIdsConfig.mediation
        if (mediation == null) {
            mediation = "admob"
        }
        gDebug.d("Mediation: $mediation")
        return mediation
    }

    /**
     * Registered with the given context each time doSetupAd proceeds. It is not unregistered in
     * this object.
     */
    private fun registerNetworkChanged(context: Context) {
        val filter = IntentFilter()
        filter.addAction(CONNECTIVITY_ACTION)

        val receiver = AdsNetworkChangeReceiver()
        context.registerReceiver(receiver, filter)
    }

    @MainThread
    interface ParamsCallback {
        fun getDefaultAdsUnitIdsConfig(): AdsUnitIdsConfig
        /**
         * The class returned here is passed into AdsConfig alongside the app-open unit id.
         */
        fun backToFrontAppOpenLandingActivityClass(): Class<out BaseAppOpenLandingActivity<*>?>?

        /**
         * 关于渠道构建参数。
         *
         * 如果该参数被重载，并且返回了非空字符串的数据
         * 在未命中国家广告id配置的时候，会尝试通过该参数从远程配置中获取该渠道对应的广告id配置
         */
        val buildChannel: String?
            get() = ""

        /**
         * Both lists are read in setupAd and on each remote refresh and merged with the remote
         * lists as class-name suffixes.
         */
        fun backToFrontAppOpenAdTopActivityBlackList(): Array<String>?
        fun backToFrontAppOpenAdTopActivityWhiteList(): Array<String>?
        fun onInterstitialAdShown(scene: String) {}
        fun onInterstitialAdClosed(scene: String) {}
        /**
         * Consulted only when always-show is off and the interstitial frequency manager does not
         * allow the ad. A false result blocks it.
         */
        fun shouldShow(adType: AdType?, scene: String?): Boolean {
            return true
        }

        /**
         * Consulted only for a non-null scene when all scenes are not enabled by config.
         */
        fun shouldDisableAdByScene(scene: String): Boolean {
            return false
        }

        /**
         * 返回true时禁用所有广告
         */
        fun shouldDisableAd(): Boolean

        /**
         * 是否进行广告收益上报, 返回true时会向ReporterManager添加上报代理
         */
        fun shouldTrackAdRevenue(): Boolean {
            return false
        }

        /**
         * 在Ump 处理过之后
         */
        fun onUmpHandled() {}
    }

    /**
     * Registered with AdsCore in doSetupAd. Its callbacks update the timestamps that
     * shouldShowAd's interval checks read.
     */
    class AdsListenerImpl(val application: Application) : SimpleAdsListener() {
        override fun onInterstitialAdShowed(scene: String) {
            gDebug.i("==> onInterstitialAdShowed, scene: $scene")
            // Both show and close stamp the time, so the window ends up measured from the close.
            // For example, an ad shown at 10000 and closed at 25000 with an interval of 30000
            // blocks until after 55000.
            sLastInterstitialAdShowTime = SystemClock.elapsedRealtime()
            sLastInterstitialAdShowTimeByScene[scene] = SystemClock.elapsedRealtime()
            EventBus.getDefault().post(AdEvent(AdEvent.AdEventType.Show, AdEvent.AdType.Interstitial, scene))
            sParamsCallback.onInterstitialAdShown(scene)
            // The frequency manager is told only about shows, not closes.
            InterstitialFrequencyManager.INSTANCE.onInterstitialAdShow()
        }

        override fun onInterstitialAdClosed(scene: String) {
            gDebug.i("==> onInterstitialAdClosed, scene: $scene")
            sLastInterstitialAdShowTime = SystemClock.elapsedRealtime()
            sLastInterstitialAdShowTimeByScene[scene] = SystemClock.elapsedRealtime()
            EventBus.getDefault().post(AdEvent(AdEvent.AdEventType.Close, AdEvent.AdType.Interstitial, scene))
            sParamsCallback.onInterstitialAdClosed(scene)
        }

        override fun onNativeAdShowed(scene: String) {
            gDebug.i("==> onNativeAdShowed, scene: $scene")
        }

        override fun onBackToFrontAppOpenAdSkipped(activity: Activity?) {
            // OnBackToFrontAppOpenAdSkipped is invoked on the main thread with the activity, which
            // may be null, and this listener.
            MainScope().launch(Dispatchers.Main) {
                OnBackToFrontAppOpenAdSkipped(activity, this@AdsListenerImpl)()
            }
        }

        override fun onILRDInfo(reportInfo: ReportInfo) {
            gDebug.i("==> onILRDInfo, reportInfo: $reportInfo")
            // Every impression-level revenue record goes to ReporterManager, including any
            // delegate added in setupAd.
            ReporterManager.report(application, reportInfo)

            // Adapter credentials are logged only for networks other than the two named ones, with
            // no third-party placement id, with credentials present, and with the remote switch
            // on.
            if (reportInfo.networkName != "admob_native" &&
                reportInfo.networkName != "applovin_sdk" &&
                reportInfo.thirdPartyAdPlacementId.isEmpty() &&
                reportInfo.adapterCredentials != null &&
                AdRemoteManager.isTrackAdapterCredentialsEnabled()
            ) {
                EasyCrashlytics.getInstance().logException(
                    AdmobAdapterCredentialsLogException(
                        reportInfo.networkName,
                        reportInfo.adapterCredentials
                    )
                )
            }

            if (AdManagerConfig.isShowToastWhenShowAdEnabled(AppContext.get())) {
                AppContext.runOnMainUiThread {
                    // For example, currency "USD" with revenue 0.0012 renders as $0.001200. Any
                    // other currency shows its code in place of the dollar sign.
                    Toaster.show(
                        String.format(
                            Locale.US, "[%s] %s, %s%.6f, %s",
                            reportInfo.adType.short,
                            reportInfo.networkName,
                            if ("USD".equals(
                                    reportInfo.currency,
                                    ignoreCase = true
                                )
                            ) "$" else reportInfo.currency,
                            reportInfo.revenue,
                            reportInfo.scene
                        )
                    )
                }
            }
        }
    }

    /**
     * Carries only a message and is passed to crash logging, never thrown here.
     */
    class AdmobAdapterCredentialsLogException(
        networkName: String,
        credential: String
    ) : Exception(
        "Network Name: $networkName, Credential: $credential"
    )
}
