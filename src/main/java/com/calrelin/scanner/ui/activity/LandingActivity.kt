/*
 * Landing screen shown at launch: it drops duplicate instances that are not the task root,
 * refreshes remote config, and records its start time. When the nextAction hook runs, the user
 * goes one of two ways. Users who have not agreed to the privacy policy get a consent layout, and
 * its Continue button starts the UMP flow. Users who have agreed go to MainActivity, with the
 * landing screen kept up for at least 2 seconds. After UMP completes, showInterstitialOrGoToMainUI
 * either polls for an interstitial through mCountDownTimer or opens main at once. Every path that
 * ends the screen calls startMainActivityAndFinishSelf or finish.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.config.RemoteHelper
import com.calrelin.scanner.databinding.ActivityLandingBinding
import com.gyf.immersionbar.ImmersionBar
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.ump.AdsUmpManager
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.core.InterstitialAdManager
import com.pelvalor.ad.manager.holder.BaseAppOpenLandingActivity
import com.pelvalor.basic.singleClick
import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.utils.tool.AppContext
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_LandingActivity on top of BaseAppOpenLandingActivity, and the binding
 * inflater is passed through it to supply mViewBinding.
 */
@AndroidEntryPoint(BaseAppOpenLandingActivity::class)
class LandingActivity :
    Hilt_LandingActivity<ActivityLandingBinding>(ActivityLandingBinding::inflate) {

    private val gDebug = Logger.createLogger("LandingActivity")
    /**
     * Scene key reported to the base landing class through this override.
     */
    override fun getScene(): String {
        return "O_AppOpen"
    }

    fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Upper bound for waiting on an interstitial: 10000 ms total, checked every 200 ms, so at most
     * about 50 polls.
     */
    private val PREPARE_AD_MAX_TIME = 10000L
    private val PREPARE_AD_PER_TIME = 200L

    /**
     * Monotonic timestamp, so the 2-second minimum in nextAction is not thrown off by changes to
     * the wall clock.
     */
    private var mCreateTime = 0L

    private var mIsRequestingNotificationPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A landing instance that is not the root of its task finishes at once and skips the
        // config refresh and timing below.
        if (!isTaskRoot) {
            gDebug.d("LandingActivity is task root, finish.")
            finish()
            return
        }
        initStatusBar()
        AppRemoteController.refresh()
        mCreateTime = SystemClock.elapsedRealtime()

    }

    override fun shouldShowAppOpenAds(): Boolean {
        // Returning users (launch count above zero) are always eligible for the app-open ad; on
        // first launch a remote flag decides.
        return if (ConfigHost.getLaunchTimes(this) > 0) {
            true
        } else {
            RemoteHelper.shouldShowAppOpenAdWhenFirstOpen()
        }
    }

    override fun nextAction() {
        gDebug.d("nextAction, mIsRequestingNotificationPermission:$mIsRequestingNotificationPermission")
        // Without consent, nothing proceeds here; the consent layout's Continue button drives the
        // rest of the flow.
        if (ConfigHost.isPrivacyPolicyAgree(this)) {
            if (mIsRequestingNotificationPermission) {
                showInterstitialOrGoToMainUI()
            } else {
                // Example: if this runs 500 ms after onCreate and no ad was shown, a 1500 ms delay
                // is posted; at 2500 ms, or after an ad, main opens directly.
                val waitTime = SystemClock.elapsedRealtime() - mCreateTime
                gDebug.d("waitTime: $waitTime, hasShownAd:${hasShownAd()}, mCreateTime:$mCreateTime")
                if (waitTime < 2000 && !hasShownAd()) {
                    // keep the landing screen for at least 2 seconds
                    val wait = 2000 - waitTime
                    gDebug.d("wait for $wait to start main activity")
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Stops main from launching if the activity began finishing during the
                        // delay, for example after Back.
                        if (!isFinishing) {
                            startMainActivityAndFinishSelf()
                        }
                    }, wait)
                } else {
                    startMainActivityAndFinishSelf()
                }
            }
        } else {
            initPrivacyPolicyMessage()
            showPrivacyPolicyLayout()
        }
    }

    /**
     * UMP is handled here when the first-open ad is enabled remotely or consent already exists;
     * otherwise it runs later from the Continue button.
     */
    override fun shouldHandleUMP(): Boolean {
        return RemoteHelper.shouldShowAppOpenAdWhenFirstOpen()
                || ConfigHost.isPrivacyPolicyAgree(this)
    }

    /**
     * Super is not called, so Back is ignored while loading and only closes the screen while the
     * consent button is showing.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (mViewBinding.btnContinue.isVisible) {
            finish()
        }
    }

    fun initPrivacyPolicyMessage() {
        val privacyPolicy = resources.getString(com.pelvalor.utils.R.string.privacy_policy)
        val message = resources.getString(R.string.msg_privacy_policy, privacyPolicy)
        val spannable = SpannableString(message)
        // If the formatted message does not contain the policy text, indexOf gives -1 and
        // tvMessage keeps its layout text with no link.
        val startIndex = message.indexOf(privacyPolicy)
        if (startIndex < 0) {
            return
        }
        // The underline and the click span cover the same range, so the underlined words are
        // exactly the tappable ones.
        spannable.setSpan(
            UnderlineSpan(),
            startIndex,
            startIndex + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    PrivacyPolicyActivity.start(this@LandingActivity)
                }
            },
            startIndex,
            startIndex + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mViewBinding.tvMessage.text = spannable
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        mViewBinding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    fun showPrivacyPolicyLayout() {
        mViewBinding.btnContinue.visibility = View.VISIBLE
        mViewBinding.tvMessage.visibility = View.VISIBLE
        mViewBinding.avLiv.visibility = View.GONE
        mViewBinding.tvLoading.visibility = View.GONE
        // Consent is saved before UMP starts, so a later nextAction takes the agreed branch.
        mViewBinding.btnContinue.singleClick {
            ConfigHost.setPrivacyPolicyAgree(this, true)
            mViewBinding.btnContinue.visibility = View.GONE
            mViewBinding.tvMessage.visibility = View.GONE
            mViewBinding.avLiv.visibility = View.VISIBLE
            mViewBinding.tvLoading.visibility = View.VISIBLE
            // The interstitial decision waits until the UMP callback completes.
            AdManager.handleUmp(this@LandingActivity, object : AdsUmpManager.UmpCallback {
                override fun onComplete() {
                    showInterstitialOrGoToMainUI()
                }
            })
        }
    }

    fun showInterstitialOrGoToMainUI() {
        if (AdsCore.shouldShowAd(AdType.Interstitial, "I_EnterMainPage")) {
            waitAndShowInterstitial()
        } else {
            gDebug.d("Should not show I_ENTER_MAIN_PAGE, just startMainActivityAndFinishSelf")
            startMainActivityAndFinishSelf()
        }
    }

    var mCountDownTimer: CountDownTimer? = null

    fun waitAndShowInterstitial() {
        gDebug.d("waitAndStartInterstitialAd")
        // Forces the loading views on, because this can also be reached from nextAction without
        // going through the consent button.
        mViewBinding.btnContinue.visibility = View.GONE
        mViewBinding.tvMessage.visibility = View.GONE
        mViewBinding.avLiv.visibility = View.VISIBLE
        mViewBinding.tvLoading.visibility = View.VISIBLE
        mCountDownTimer =
            object : CountDownTimer(PREPARE_AD_MAX_TIME, PREPARE_AD_PER_TIME) {
                // Each tick returns until an interstitial is ready. The first ready tick cancels
                // the timer, so onFinish does not also open main.
                override fun onTick(millisUntilFinished: Long) {
                    if (isFinishing) {
                        return
                    }
                    // wait till Interstitial Ad was ready
                    if (!AdsCore.isInterstitialAdReady()) {
                        return
                    }
                    mCountDownTimer?.cancel()
                    gDebug.d("InterstitialAdReady, show ad")
                    AppContext.runOnMainUiThread {
                        if (isFinishing) {
                            return@runOnMainUiThread
                        }
                        // A paused activity finishes instead of showing the ad or opening main.
                        if (mIsPaused) {
                            finish()
                            return@runOnMainUiThread
                        } else {
                            InterstitialAdManager.show(
                                this@LandingActivity,
                                "I_EnterMainPage",
                                object : InterstitialAdManager.ShowAdCallback {
                                    // One callback covers both a closed ad and a failed show, so
                                    // main opens in either case.
                                    override fun onAdClosedOrFailedToShow() {
                                        if (!isFinishing) {
                                            startMainActivityAndFinishSelf()
                                        }
                                    }
                                })
                            return@runOnMainUiThread
                        }
                    }
                }

                // Reached only when no ad became ready within 10000 ms: main opens unless the
                // activity is paused.
                override fun onFinish() {
                    AppContext.runOnMainUiThread {
                        if (mIsPaused) {
                            gDebug.d("Activity isPaused. Just finish")
                            finish()
                            return@runOnMainUiThread
                        }
                        gDebug.d("onFinish startMainActivityAndFinishSelf")
                        startMainActivityAndFinishSelf()
                    }
                }
            }
        mCountDownTimer?.start()
    }

    fun startMainActivityAndFinishSelf() {
        val main = Intent(this, MainActivity::class.java)
        startActivity(main)
        // The fade transition is set right after startActivity and before finish, so it replaces
        // the default animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

}
