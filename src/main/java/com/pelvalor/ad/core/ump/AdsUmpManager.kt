/*
 * Wraps the Google UMP consent SDK: it reads consent state, runs consent info updates with a
 * 10-second timeout, shows the consent or privacy-options form, and stores the last consent status
 * through AdsUmpConfig. handleUmp is the main entry and picks one of three paths: trust a stored
 * status and refresh in the background, reuse a preload made within ten minutes, or request fresh
 * info and then show the form. preloadUmp stamps sLastPreloadTime, which handleUmp reads. The
 * umpResetTimeout flag is shared between requestUmp's timeout runnable and its SDK callbacks.
 */
package com.pelvalor.ad.core.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.pelvalor.ad.core.utils.AdsUtils
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AppContext
import java.util.Locale

object AdsUmpManager {

    @JvmField
    val gDebug: Logger = Logger.createLogger(AdsUmpManager::class.java.simpleName)

    /**
     * Set true by the timeout runnable so that a late SDK callback skips onSuccess or onError;
     * requestUmp resets it to false at the start of each call, and volatile makes writes visible
     * across threads.
     */
    @Volatile
    @JvmField
    var umpResetTimeout = false
    /**
     * elapsedRealtime of the last successful preload; zero means no preload yet, and handleUmp
     * treats a stamp as fresh for 10 minutes.
     */
    @JvmField
    var sLastPreloadTime: Long = 0

    /**
     * Read once at the start of requestUmp to decide whether EEA debug geography is attached to
     * the request.
     */
    @JvmField
    var sDebugEeaEnabled = false

    fun setDebugEeaEnabled(enabled: Boolean) {
        sDebugEeaEnabled = enabled
    }

    // 是否使用上次结果
    fun setUseLastConsentStatusEnabled(enabled: Boolean) {
        // Persists the flag that handleUmp reads to decide whether a stored NotRequired or
        // Obtained status lets it finish without waiting for the network.
        AdsUmpConfig.setUseLastConsentStatus(AppContext.get(), enabled)
    }

    /**
     * 判断当前是否可以获取广告，无论是否有consent form关系都取决于返回
     */
    fun canRequestAds(context: Context): Boolean {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds()
    }

    fun getConsentStatus(context: Context): UmpConsentType {
        return UmpConsentType.parse(UserMessagingPlatform.getConsentInformation(context).consentStatus)
    }

    /**
     * 是否可以申请Privacy form表单
     */
    fun isConsentFormAvailable(context: Context): Boolean {
        return UserMessagingPlatform.getConsentInformation(context).isConsentFormAvailable
    }

    /**
     * 是否需要显示privacy表单入口
     */
    fun getPrivacyOptionsRequirementStatus(context: Context): String {
        // Only the two known values get labels; any other value, such as UNKNOWN, yields
        // "Unknown".
        return when (UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus) {
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED -> "Required"
            ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED -> "NotRequired"
            else -> "Unknown"
        }
    }

    fun getConsentInformation(information: ConsentInformation): String {
        val sb = StringBuilder()
        // Builds a single bracketed line with the raw consent status, its parsed UmpConsentType in
        // parentheses, and the enum name of the privacy options status, used in the debug logs.
        sb.append("[")
            .append("canRequest:").append(information.canRequestAds()).append(", ")
            .append("consentState:").append(information.consentStatus).append("(")
            .append(UmpConsentType.parse(information.consentStatus)).append("), ")
            .append("isConsentFormAvailable:").append(information.isConsentFormAvailable).append(", ")
            .append("privacyOptionsRequirementStatus:").append(information.privacyOptionsRequirementStatus.name)
            .append("]")
        return sb.toString()
    }

    fun getUmpStatus(context: Context): String {
        val information = UserMessagingPlatform.getConsentInformation(context)
        return getConsentInformation(information)
    }

    // 可以提供入口，不管是否进行过consent request
    fun canShowUmpFormAgain(context: Context): Boolean {
        // Only REQUIRED gives true; NOT_REQUIRED and UNKNOWN both give false.
        return UserMessagingPlatform.getConsentInformation(context)
            .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    // 判断是否进行过consent request
    fun hasEverRequestUmpStatus(context: Context): Boolean {
        // UNKNOWN is the status before any successful update, so any other value means an update
        // has completed at some point.
        return UserMessagingPlatform.getConsentInformation(context).consentStatus != ConsentInformation.ConsentStatus.UNKNOWN
    }

    fun showUmpFormAgain(activity: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError: FormError? ->
            if (formError != null) {
                gDebug.e("Failed to show ump form, error: ${formError.message}, code: ${formError.errorCode}")
            } else {
                gDebug.d("Show ump form successfully")
            }
            // The status is read and stored whether or not the form failed, so the stored value
            // follows the SDK's current state either way.
            val consentStatus = getConsentStatus(activity)
            gDebug.d("Cache last consent status in showUmpFormAgain:" + consentStatus.name)
            AdsUmpConfig.setLastConsentStatus(activity, consentStatus)
        }
    }

    fun resetUmp(context: Context) {
        // Clearing the stored copy as well keeps handleUmp's fast path from reusing a stale
        // Obtained or NotRequired after the SDK state is wiped.
        UserMessagingPlatform.getConsentInformation(context).reset()
        AdsUmpConfig.setLastConsentStatus(context, UmpConsentType.Unknown)
    }

    fun preloadUmp(activity: Activity, callback: UmpPreloadCallback?) {
        // Only a successful update stamps sLastPreloadTime; a failure or timeout keeps the
        // previous stamp and reports false.
        AdsUmpManager.requestUmp(
            activity, {
                sLastPreloadTime = SystemClock.elapsedRealtime()
                callback?.onComplete(true)
            }) {
            callback?.onComplete(false)
        }
    }

    fun requestUmp(activity: Activity, onSuccess: () -> Unit, onError: () -> Unit) {
        gDebug.d("==> request ads ump")

        val debugEnable = sDebugEeaEnabled // debug开关可以伪装成ump EEA用户
        var debugSettings: ConsentDebugSettings? = null
        if (debugEnable) {
            val testDevices = AdsUtils.getAdmobTestDeviceId(activity)
            // With no test device id, debugSettings stays null and the request goes out with no
            // debug geography even though the switch is on.
            if (testDevices != null) {
                debugSettings = ConsentDebugSettings.Builder(activity.applicationContext)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(testDevices)
                    .build()
            }
            gDebug.d("debugSettings ==> test devices:$testDevices")
        }
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

        val information = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
        // Must be cleared before the timer is posted, or a flag left true by an earlier timeout
        // would suppress this call's callbacks.
        umpResetTimeout = false
        // The timer is cancelled once the update reports back, so onError only runs from it when
        // no result has arrived within 10 s.
        val timeoutHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            umpResetTimeout = true
            onError()
        }
        timeoutHandler.postDelayed(timeoutRunnable, 10 * 1000)
        information.requestConsentInfoUpdate(
            activity,
            params,
            {
                gDebug.d("==> onConsentInfoUpdateSuccess: ${getConsentInformation(information)}")
                timeoutHandler.removeCallbacks(timeoutRunnable)
                // The status is stored even after a timeout, so a later handleUmp can still use
                // it; only the callback is suppressed.
                AdsUmpConfig.setLastConsentStatus(activity, getConsentStatus(activity))
                // Example: if the update returns at 12 s, the runnable already called onError at
                // 10 s, so onSuccess is skipped and the caller gets exactly one outcome.
                if (!umpResetTimeout) {
                    onSuccess()
                }
            }
        ) { formError: FormError ->
            gDebug.e("==> onConsentInfoUpdateFailure: ${getConsentInformation(information)}" +
                    "[${formError.errorCode}, ${formError.message}]")
            timeoutHandler.removeCallbacks(timeoutRunnable)
            // The failure path stores no status, so the previously stored value stays in place.
            if (!umpResetTimeout) {
                onError()
            }
        }
    }

    fun handleUmp(activity: Activity, callback: UmpCallback?) {
        // Both values come from AdsUmpConfig; the stored status is written by the update, form and
        // reset paths in this object.
        val lastConsentStatus = AdsUmpConfig.getLastConsentStatus(activity)
        val shouldUseLastConsentStatus = AdsUmpConfig.shouldUseLastConsentStatus(activity)
        gDebug.d("==> lastConsentStatus:${lastConsentStatus.name}, shouldUseLastConsentStatus:$shouldUseLastConsentStatus")
        // On this fast path both callbacks fire at once and no form is shown; requestUmp still
        // runs with empty callbacks so the SDK state and stored status are refreshed for the next
        // launch.
        if (shouldUseLastConsentStatus &&
            (lastConsentStatus == UmpConsentType.NotRequired || lastConsentStatus == UmpConsentType.Obtained)) {
            gDebug.d("use last consent status")
            callback?.onNetworkRequestComplete()
            callback?.onComplete()
            requestUmp(activity, {}, {})
            return
        }
        // Example: a preload at 100000 ms and handleUmp at 500000 ms differ by 400000 ms, under
        // the 600000 ms limit, so if the SDK status is not UNKNOWN the cached info is used without
        // a new update.
        if (sLastPreloadTime > 0 && SystemClock.elapsedRealtime() - sLastPreloadTime < 10 * 60 * 1000 &&
            UserMessagingPlatform.getConsentInformation(activity).consentStatus
            != ConsentInformation.ConsentStatus.UNKNOWN) {
            gDebug.d("use ump cache")
            // onComplete runs on both branches; only a form result without error is stored.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError: FormError? ->
                if (formError == null) {
                    callback?.onComplete()
                    val consentStatus = getConsentStatus(activity)
                    gDebug.d("last ump cache: " + consentStatus.name)
                    AdsUmpConfig.setLastConsentStatus(activity, consentStatus)
                } else {
                    gDebug.e("load ump cache failed: [${formError.errorCode}, ${formError.message}]")
                    callback?.onComplete()
                }
            }
            // onNetworkRequestComplete is posted 200 ms later and runs independently of the form
            // result; onComplete is called when the form finishes, with or without error.
            callback?.run {
                Handler(Looper.getMainLooper()).postDelayed({
                    onNetworkRequestComplete()
                }, 200)
            }
            return
        }

        // Fresh path: onNetworkRequestComplete fires before the form loads, while on failure or
        // timeout both callbacks fire at once and no form is shown.
        requestUmp(activity, {
            callback?.onNetworkRequestComplete()
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError: FormError? ->
                if (formError != null) {
                    gDebug.e("show form error: [${formError.errorCode}, ${formError.message}]")
                } else {
                    val consentStatus = getConsentStatus(activity)
                    AdsUmpConfig.setLastConsentStatus(activity, consentStatus)
                    gDebug.d("show form success: " + consentStatus.name)
                }
                // Runs after the form whether or not it failed, so the caller is always released;
                // the status is stored only on success.
                callback?.onComplete()
            }
        }) {
            callback?.onNetworkRequestComplete()
            callback?.onComplete()
        }
    }

    fun getTCString(context: Context): String? {
        // Reads the app's default shared preferences file, the place where IAB TCF keys such as
        // IABTCF_TCString are kept; it returns null when no TC string has been saved.
        val sp = context.getSharedPreferences(
            context.packageName + "_preferences", Context.MODE_PRIVATE
        ) ?: return null
        return sp.getString("IABTCF_TCString", null)
    }

    interface UmpCallback {
        /**
         * The empty default lets callers implement only onComplete.
         */
        fun onNetworkRequestComplete() {}
        fun onComplete()
    }

    interface UmpPreloadCallback {
        /**
         * With a default body, an implementation may override nothing.
         */
        fun onComplete(isSuccess: Boolean) {}
    }

    /**
     * Null until the first isEEAUserBySim call, then holds that answer for the life of the
     * process, so later SIM or locale changes are not seen.
     */
    @JvmField
    var sIsEEAUserCache: Boolean? = null
    /**
     * Holds upper-case two-letter codes, matching the upper-cased value isEEAUserBySim looks up.
     */
    @JvmField
    val EEA_COUNTRIES: HashSet<String> = hashSetOf(
        "AT",
        "BE",
        "BG",
        "CZ",
        "CY",
        "DK",
        "DE",
        "EE",
        "GR",
        "ES",
        "FI",
        "FR",
        "HR",
        "HU",
        "IE",
        "IT",
        "LV",
        "LT",
        "LU",
        "MT",
        "NL",
        "PL",
        "PT",
        "RO",
        "SI",
        "SK",
        "SE",
        "GB" // 英国
    )
    fun isEEAUserBySim(context: Context): Boolean {
        if (sIsEEAUserCache != null) return sIsEEAUserCache!!
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var simCountry = manager.simCountryIso
        // Example: a SIM country of "de" becomes "DE" and gives true; with no SIM country the
        // locale's country is used, so "US" gives false.
        if (simCountry.isNullOrEmpty()) simCountry = Locale.getDefault().country
        sIsEEAUserCache = EEA_COUNTRIES.contains(simCountry.uppercase(Locale.getDefault()))
        return sIsEEAUserCache!!
    }
}
