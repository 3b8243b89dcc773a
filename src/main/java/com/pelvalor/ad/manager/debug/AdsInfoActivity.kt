/*
 * Debug screen that lists ad settings and test actions in a RecyclerView and shows a status line
 * for native, interstitial and rewarded ad readiness, refreshed every second. Each row is an
 * AdsInfo model: a tap flips the model's toggle state and hands the model to clickItem, which
 * routes on the row's tag to AdManagerConfig, AdsUmpManager or AdsCore. Banner, native and a
 * directly loaded Admob native ad are shown in two containers of the layout. Their presenters and
 * the ad object are kept in fields so they can be paused, resumed, replaced and destroyed.
 */
package com.pelvalor.ad.manager.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.hjq.toast.Toaster
import com.pelvalor.ad.R
import com.pelvalor.ad.admob.AdmobAdMediation
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.BannerAdShowListener
import com.pelvalor.ad.core.listener.InterstitialAdShowListener
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.listener.RewardedAdShowListener
import com.pelvalor.ad.core.presenter.BannerAdPresenter
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.databinding.ActivityAdsInfoBinding
import com.pelvalor.ad.databinding.ViewItemAdsInfoBinding
import com.pelvalor.ad.manager.config.AdManagerConfig
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.ad.max.MaxAdMediation
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.CustomLocaleUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 广告调试
 */
class AdsInfoActivity : BaseActivity<ActivityAdsInfoBinding>(ActivityAdsInfoBinding::inflate) {

    /**
     * Created in initView; initData writes to it, so initView must run first or this lateinit
     * property throws when accessed.
     */
    lateinit var adapter: BindingAdapter

    /**
     * Kept so the previous ad can be destroyed when a new one loads in showAdmobNativeAd, and
     * again in onDestroy.
     */
    var mAdmobNativeAd: NativeAd? = null

    /**
     * Returned by AdsCore.showBannerAd and kept so lifecycle callbacks can forward pause, resume
     * and destroy to it.
     */
    var mBannerAdPresenter: BannerAdPresenter? = null

    /**
     * Returned by AdsCore.loadNativeAd; the load callback in showNativeAd reads it back through
     * this field to show the ad.
     */
    var mNativeAdPresenter: NativeAdPresenter? = null

    /**
     * Drives refreshAdLoadedStatus once a second; cancelled first thing in onDestroy.
     */
    var mRefreshLoadStatusTimer: Timer? = null

    val gDebug = Logger.createLogger("AdsInfoActivity")

    /**
     * Each tag identifies one row and is matched in clickItem; tags must stay distinct, because
     * when takes the first matching branch and a duplicate would send two rows to the same action.
     */
    val TAG_MEDIATION = "MEDIATION"
    val TAG_ADS_ENABLED = "ENABLE_AD"
    val TAG_TEST_ADS_ENABLE = "TEST_ADS_ENABLE"
    val TAG_ENABLE_ALL_SCENES = "ENABLE_ALL_SCENES"
    val TAG_ALWAYS_SHOW_ADS = "ALWAYS_SHOW_ADS"
    val TAG_ENABLE_SHOW_TOAST_WHEN_SHOW_AD = "ENABLE_SHOW_TOAST_WHEN_SHOW_AD"
    val TAG_AD_LOG = "AD_LOG"
    val TAG_MEDIATION_AD_INFO = "MEDIATION_AD_INFO"
    val TAG_UPDATE_UMP_AND_SHOW_FORM = "UPDATE_UMP_AND_SHOW_FORM"
    val TAG_SHOW_UMP_FORM_AGAIN = "SHOW_UMP_FORM_AGAIN"
    val TAG_RESET_UMP = "RESET_UMP"
    val TAG_UMP_TC_STRING = "UMP_TC_STRING"
    val TAG_SHOW_BANNER = "SHOW_BANNER"
    val TAG_SHOW_NATIVE = "SHOW_NATIVE"
    val TAG_SHOW_ADMOB_NATIVE = "SHOW_ADMOB_NATIVE"
    val TAG_SHOW_INTERSTITIAL = "SHOW_INTERSTITIAL"
    val TAG_SHOW_REWARDED = "SHOW_REWARDED"
    val TAG_CLEAR_AD_VIEW = "CLEAR_AD_VIEW"

    /**
     * Order matters: the adapter is built, then filled, then the status line is written once, so
     * it is populated before the first timer tick one second later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        refreshAdLoadedStatus()
        mRefreshLoadStatusTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes off the main thread, so the view update is posted to
                    // Dispatchers.Main; lifecycleScope also stops launching work once the activity
                    // is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        refreshAdLoadedStatus()
                    }
                }
            }, 1000L, 1000L)
        }
        // Runs the consent flow on entry with no callback, so nothing here reacts when it
        // finishes.
        AdsUmpManager.handleUmp(this, null)
    }


    override fun onResume() {
        super.onResume()
        mBannerAdPresenter?.resume()
    }

    override fun onPause() {
        super.onPause()
        mBannerAdPresenter?.pause()
    }


    /**
     * The timer is cancelled before the ads are destroyed, so no further status refreshes are
     * scheduled while teardown runs.
     */
    override fun onDestroy() {
        mRefreshLoadStatusTimer?.cancel()
        mNativeAdPresenter?.destroy()
        mBannerAdPresenter?.destroy()
        mAdmobNativeAd?.destroy()
        super.onDestroy()
    }

    private fun initView() {
        mViewBinding.apply {

            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }

            // The adapter returned by setup is stored in the field so initData can assign its
            // models.
            adapter = rvAdsInfo.linear().divider(com.pelvalor.basic.R.drawable.shape_item_divider).setup {

                addType<AdsInfo>(R.layout.view_item_ads_info)

                // The toggle is flipped on the model and its label updated in place without
                // rebinding; clickItem then reads the new value. The flip happens for every row,
                // including rows whose toggle is hidden.
                onClick(R.id.item_ad_info) {
                    val model = getModel<AdsInfo>()
                    val binding = ViewItemAdsInfoBinding.bind(itemView)
                    model.isToggleOn = !model.isToggleOn
                    binding.tvToggle.text = if (model.isToggleOn) "ON" else "OFF"
                    clickItem(model)
                }

                // An empty subtitle hides the subtitle view; the toggle label is visible only on
                // rows built with showToggle = true.
                onBind {
                    val model = getModel<AdsInfo>()
                    val binding = ViewItemAdsInfoBinding.bind(itemView)
                    binding.tvTitle.text = model.title
                    if (model.subtitle.isNotEmpty()) {
                        binding.tvSubtitle.isVisible = true
                        binding.tvSubtitle.text = model.subtitle
                    } else {
                        binding.tvSubtitle.isVisible = false
                    }
                    if (model.showToggle) {
                        binding.tvToggle.isVisible = true
                        binding.tvToggle.text = if (model.isToggleOn) "ON" else "OFF"
                    } else {
                        binding.tvToggle.isVisible = false
                    }
                }

            }

        }
    }

    /**
     * Rebuilds the whole row list from current stored settings and replaces the adapter models,
     * which is why UMP actions call it again to show fresh state.
     */
    private fun initData() {
        val list = mutableListOf<AdsInfo>()

        // Any mediation other than MaxAdMediation is labelled "Admob"; the label is also used in
        // the Ad Info row title.
        val mediationName = if (AdsCore.getAdMediation() is MaxAdMediation) {
            "Max"
        } else {
            "Admob"
        }

        list.add(AdsInfo("Mediation", TAG_MEDIATION, mediationName))
        list.add(AdsInfo("Ads Enable", TAG_ADS_ENABLED, showToggle = true, isToggleOn = AdManagerConfig.isAdsEnabled(this)))
        list.add(AdsInfo("Test Ads Enable", TAG_TEST_ADS_ENABLE, showToggle = true, isToggleOn = AdManagerConfig.isTestAdsEnabled(this)))
        list.add(AdsInfo("Enable All Scenes", TAG_ENABLE_ALL_SCENES, showToggle = true, isToggleOn = AdManagerConfig.isAllScenesEnabled(this)))
        list.add(AdsInfo("Always Show Ads", TAG_ALWAYS_SHOW_ADS, showToggle = true, isToggleOn = AdManagerConfig.isAlwaysShowAdsEnabled(this)))
        list.add(AdsInfo("Toast Info when Ad Shown", TAG_ENABLE_SHOW_TOAST_WHEN_SHOW_AD, showToggle = true, isToggleOn = AdManagerConfig.isShowToastWhenShowAdEnabled(this)))
        list.add(AdsInfo("Ad Log", TAG_AD_LOG, showToggle = true, isToggleOn = AdManagerConfig.isAdLogEnabled(this)))
        list.add(AdsInfo("$mediationName Ad Info", TAG_MEDIATION_AD_INFO))
        // This row carries AdsUmpManager.getUmpStatus as its third argument, read at build time,
        // so it only changes when initData runs again.
        list.add(AdsInfo("Update UMP and Show Form if Needed", TAG_UPDATE_UMP_AND_SHOW_FORM, AdsUmpManager.getUmpStatus(this)))
        list.add(AdsInfo("Show UMP form again", TAG_SHOW_UMP_FORM_AGAIN))
        list.add(AdsInfo("Reset UMP", TAG_RESET_UMP))
        list.add(AdsInfo("UMP TC String", TAG_UMP_TC_STRING))
        list.add(AdsInfo("Show Banner Ad", TAG_SHOW_BANNER))
        list.add(AdsInfo("Show Native Ad", TAG_SHOW_NATIVE))
        list.add(AdsInfo("Show Admob Native Ad", TAG_SHOW_ADMOB_NATIVE))
        list.add(AdsInfo("Show Interstitial Ad", TAG_SHOW_INTERSTITIAL))
        list.add(AdsInfo("Show Rewarded Ad", TAG_SHOW_REWARDED))
        list.add(AdsInfo("Clear Ad View", TAG_CLEAR_AD_VIEW))

        adapter.models = list

    }

    /**
     * Polls readiness for the three ad types and formats it, for example "Native Ad: true,
     * Interstitial Ad: false, Rewarded Ad: false, Refresh Time: " followed by the time in pattern
     * yyyyMMdd HH:mm:ss using the locale from CustomLocaleUtils.
     */
    fun refreshAdLoadedStatus() {
        val nativeStatus = AdsCore.isNativeAdReady()
        val interstitialStatus = AdsCore.isInterstitialAdReady()
        val rewardedStatus = AdsCore.isRewardedAdReady()
        val newStatus =
            "Native Ad: $nativeStatus, Interstitial Ad: $interstitialStatus, Rewarded Ad: $rewardedStatus, Refresh Time: ${SimpleDateFormat("yyyyMMdd HH:mm:ss", CustomLocaleUtils.getLocale()).format(Date())}"
        mViewBinding.adLoadStatusView.text = newStatus
    }

    /**
     * Called from the row click after the toggle has been flipped, so info.isToggleOn already
     * holds the value the user just chose.
     */
    fun clickItem(info: AdsInfo) {
        when (info.tag) {
            // The mediation row only displays information and has no action.
            TAG_MEDIATION -> {}

            TAG_ADS_ENABLED -> {
                AdManagerConfig.setAdsEnabled(this, info.isToggleOn)
                // After storing the flag, ads are reloaded so the new enabled state applies to
                // what AdsCore loads next.
                AdsCore.reloadAds()
            }

            TAG_TEST_ADS_ENABLE -> {
                AdManagerConfig.setTestAdsEnabled(this, info.isToggleOn)
                // The current process is ended right after the flag is saved, so the new setting
                // is only read once the app is started again.
                Process.killProcess(Process.myPid())
            }

            // These toggles only persist their flag; unlike Ads Enable, no reload or restart
            // follows.
            TAG_ENABLE_ALL_SCENES -> {
                AdManagerConfig.setAllScenesEnabled(this, info.isToggleOn)
            }

            TAG_ALWAYS_SHOW_ADS -> {
                AdManagerConfig.setAlwaysShowAdsEnabled(this, info.isToggleOn)
            }

            TAG_ENABLE_SHOW_TOAST_WHEN_SHOW_AD -> {
                AdManagerConfig.setShowToastWhenShowAdEnabled(this, info.isToggleOn)
            }

            TAG_AD_LOG -> {
                AdManagerConfig.setAdLogEnabled(this, info.isToggleOn)
            }

            TAG_MEDIATION_AD_INFO -> {
                // The block applies only when Admob is the active mediation and neither test ads
                // nor a registered test device is in use; with any other mediation the test suite
                // always opens.
                if (
                    AdsCore.getAdMediation() is AdmobAdMediation &&
                    AdManagerConfig.isTestAdsEnabled(this).not() &&
                    AdRequest.Builder().build().isTestDevice(this).not()
                ) {
                    Toaster.show("Please enable Use Test Ads or add your device as Test Device")
                } else {
                    AdsCore.openTestSuite(this)
                }
            }

            TAG_UPDATE_UMP_AND_SHOW_FORM -> {
                // The callback toasts and rebuilds the list on completion, refreshing the UMP
                // status row.
                AdsUmpManager.handleUmp(this, object : AdsUmpManager.UmpCallback {

                    override fun onComplete() {
                        Toaster.show("Update UMP complete")
                        initData()
                    }

                })
            }

            TAG_SHOW_UMP_FORM_AGAIN -> {
                // Two guards run in order: the status must have been requested at least once, and
                // the form must be reshowable; either failure shows a toast and returns.
                if (AdsUmpManager.hasEverRequestUmpStatus(this).not()) {
                    Toaster.show("Please update UMP status first")
                    return
                }
                if (AdsUmpManager.canShowUmpFormAgain(this).not()) {
                    Toaster.show("Failed to show UMP form")
                    return
                }
                AdsUmpManager.showUmpFormAgain(this)
            }

            // After the reset the list is rebuilt so the status row reflects the cleared state.
            TAG_RESET_UMP -> {
                AdsUmpManager.resetUmp(this)
                initData()
                Toaster.show("UMP cleared")
            }

            TAG_UMP_TC_STRING -> {
                val tcString = AdsUmpManager.getTCString(this)
                // A null or empty TC string only shows a toast and nothing is copied.
                if (tcString.isNullOrEmpty()) {
                    Toaster.show("Ump TC String is not found")
                    return
                }
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE)
                if (clipboardManager is ClipboardManager) {
                    // The clip is created with a null label and the string as plain text.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, tcString))
                    Toaster.show("Already copied to ClipBoard.")
                } else {
                    // Reached only if the clipboard system service is not a ClipboardManager, in
                    // which case an AssertionError propagates out of the click handler.
                    throw AssertionError()
                }
            }

            TAG_SHOW_BANNER -> {
                showBannerAd()
            }

            TAG_SHOW_NATIVE -> {
                showNativeAd()
            }

            TAG_SHOW_ADMOB_NATIVE -> {
                showAdmobNativeAd()
            }

            TAG_SHOW_INTERSTITIAL -> {
                // "I_Test" is the scene name passed to AdsCore; the listener only logs whether the
                // ad showed.
                AdsCore.showInterstitialAd(this, "I_Test", object : InterstitialAdShowListener {

                    override fun onAdShowed() {
                        gDebug.e("==> onAdShowed: Interstitial Ad")
                    }

                    override fun onAdFailedToShow() {
                        gDebug.e("==> onAdFailedToShow: Interstitial Ad")
                    }

                })
            }

            TAG_SHOW_REWARDED -> {
                // Uses the "R_Test" scene; only the close event is handled, by logging.
                AdsCore.showRewardedAd(this, "R_Test", object : RewardedAdShowListener {
                    override fun onAdClosed() {
                        gDebug.e("==> onAdClosed: Rewarded Ad")
                    }
                })
            }

            TAG_CLEAR_AD_VIEW -> {
                clearAdView()
            }
        }
    }

    /**
     * Any earlier banner presenter is destroyed first so only one is held; the container is made
     * visible before AdsCore places the banner in it.
     */
    fun showBannerAd() {
        mBannerAdPresenter?.destroy()
        mBannerAdPresenter = null
        mViewBinding.bannerAdContainer.isVisible = true
        mBannerAdPresenter = AdsCore.showBannerAd(this, mViewBinding.bannerAdContainer, "B_Test", object : BannerAdShowListener {

            override fun onAdFailedToShow() {
                gDebug.e("==> onAdFailedToShow: Banner Ad")
            }

        })
    }

    /**
     * The previous native presenter is destroyed before the shouldShowAd check, so when the
     * "N_Test" scene is not allowed the method returns with no native presenter held.
     */
    fun showNativeAd() {
        mNativeAdPresenter?.destroy()
        mNativeAdPresenter = null
        if (AdsCore.shouldShowAd(AdType.Native, "N_Test").not()) {
            return
        }
        val view = mViewBinding.nativeAdContainer
        val viewCreator = NativeAdViewFactory.native3()
        // The layout from native3 is placed in the container before loading starts.
        viewCreator.place(this, view)
        // The load callback reaches the presenter through the field, so it has effect only once
        // loadNativeAd has returned and the field is set.
        mNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {

            override fun onNativeAdLoaded() {
                view.isVisible = true
                // A new NativeAdViewFactory.native3() instance is created here to supply the fill
                // argument for showAd.
                mNativeAdPresenter?.showAd(view, NativeAdViewFactory.native3().fill(), "N_Test", object : NativeAdShowListener {

                    override fun onAdShowed() {
                        gDebug.e("==> onAdShowed: Native Ad")
                    }

                    override fun onAdFailedToShow() {
                        gDebug.e("==> onAdFailedToShow: Native Ad")
                    }

                })
            }

        })
    }

    /**
     * Loads a native ad straight through the Google Mobile Ads AdLoader, bypassing AdsCore, using
     * one of two fixed ad unit IDs chosen at random on each call.
     */
    fun showAdmobNativeAd() {
        gDebug.e("==> showAdmobNativeAd")
        val admobAdUnitId = if (Random().nextBoolean()) {
            "ca-app-pub-3940256099942544/1044960115"
        } else {
            "ca-app-pub-3940256099942544/2247696110"
        }
        // On load the previous ad is destroyed and replaced, the container cleared, and a fresh
        // NativeAdView inflated without attaching, populated, then added.
        val adLoader = AdLoader.Builder(this, admobAdUnitId).forNativeAd {
            gDebug.e("==> onAdLoaded")
            mAdmobNativeAd?.destroy()
            mAdmobNativeAd = it
            val adView = mViewBinding.nativeAdContainer
            adView.removeAllViews()
            val nativeAdView = layoutInflater.inflate(R.layout.admob_native_ad_unified, adView, false) as NativeAdView
            populateNativeAdView(it, nativeAdView)
            adView.addView(nativeAdView)
            adView.isVisible = true
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                gDebug.e("==> onAdFailedToLoad: error_code:${adError.code}, msg:${adError.message}")
            }
        }).withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(false).build()).build()).build()

        // A plain AdRequest with no extra parameters starts the load; the result arrives through
        // the callbacks above.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Only removes views and hides both containers; the presenters and mAdmobNativeAd stay held
     * until the next show call or onDestroy destroys them.
     */
    fun clearAdView() {
        mViewBinding.bannerAdContainer.apply {
            removeAllViews()
            isVisible = false
        }
        mViewBinding.nativeAdContainer.apply {
            removeAllViews()
            isVisible = false
        }
    }

    /**
     * Asset views are registered on the NativeAdView first, then filled from the ad; headline and
     * media are always set. A missing optional asset becomes INVISIBLE, keeping its layout space,
     * except the icon, which becomes GONE.
     */
    fun populateNativeAdView(nativeAd: NativeAd, view: NativeAdView) {
        view.mediaView = view.findViewById<MediaView>(R.id.ad_media)
        view.headlineView = view.findViewById(R.id.ad_headline)
        view.bodyView = view.findViewById(R.id.ad_body)
        view.callToActionView = view.findViewById(R.id.ad_call_to_action)
        view.iconView = view.findViewById(R.id.ad_app_icon)
        view.priceView = view.findViewById(R.id.ad_price)
        view.starRatingView = view.findViewById(R.id.ad_stars)
        view.storeView = view.findViewById(R.id.ad_store)
        view.advertiserView = view.findViewById(R.id.ad_advertiser)
        (view.headlineView as TextView).text = nativeAd.headline
        view.mediaView!!.setMediaContent(nativeAd.mediaContent)
        if (nativeAd.body == null) {
            view.bodyView!!.visibility = View.INVISIBLE
        } else {
            view.bodyView!!.visibility = View.VISIBLE
            (view.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            view.callToActionView!!.visibility = View.INVISIBLE
        } else {
            view.callToActionView!!.visibility = View.VISIBLE
            (view.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            view.iconView!!.visibility = View.GONE
        } else {
            (view.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            view.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            view.priceView!!.visibility = View.INVISIBLE
        } else {
            view.priceView!!.visibility = View.VISIBLE
            (view.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd.store == null) {
            view.storeView!!.visibility = View.INVISIBLE
        } else {
            view.storeView!!.visibility = View.VISIBLE
            (view.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            view.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (view.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            view.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            view.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (view.advertiserView as TextView).text = nativeAd.advertiser
            view.advertiserView!!.visibility = View.VISIBLE
        }
        // setNativeAd is called after every asset view is assigned and filled, so the registered
        // views are in place when the ad is bound.
        view.setNativeAd(nativeAd)
        val videoController = nativeAd.mediaContent?.videoController
        // Video lifecycle callbacks are attached only when media content exists and has video;
        // each callback only writes a debug log line.
        if (nativeAd.mediaContent != null && nativeAd.mediaContent!!.hasVideoContent()) {
            nativeAd.mediaContent!!.videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoStart() {
                    gDebug.d("Video Started")
                }

                override fun onVideoPlay() {
                    gDebug.d("Video Played")
                }

                override fun onVideoPause() {
                    gDebug.d("Video Paused")
                }

                override fun onVideoEnd() {
                    gDebug.d("Video Ended")
                }

                override fun onVideoMute(isMuted: Boolean) {
                    gDebug.d("Video Muted")
                }
            })
        }
    }

}
