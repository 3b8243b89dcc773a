/*
 * Sets up the process at launch: it applies the saved language, initialises dialogs, logging,
 * crash logging and licensing, then walks the delegates through their phases. Each delegate call
 * goes through mDelegates in list order, and the version check and remote-config setup share
 * stored values in ConfigHost. checkVersion must run before initRemoteConfig, because on a first
 * launch it writes the fresh-install version code that the remote parameters then read. The class
 * is also the licensing library's callback and answers it with app values such as the product
 * JSON, region, name and upgrade screen.
 */
package com.calrelin.scanner.application

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.calrelin.scanner.BuildConfig
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.config.RemoteHelper
import com.calrelin.scanner.log.CrashLogger
import com.calrelin.scanner.model.LanguageType
import com.calrelin.scanner.ui.activity.UpgradeActivity
import com.calrelin.scanner.utils.Utils
import com.kongzue.dialogx.DialogX
import com.pelvalor.basic.BaseApplication
import com.pelvalor.license.bussiness.config.LicenseConfigure
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.model.SkuListType
import com.pelvalor.logger.Logger
import com.pelvalor.logger.config.LogConfig
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.remote.callback.AppRemoteInitCallback
import com.pelvalor.remote.entity.RemoteParams
import com.pelvalor.remote.provider.FirebaseRemoteProvider
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.CustomLocaleUtils
import dagger.hilt.android.HiltAndroidApp

/**
 * Starts the libraries, then forwards the lifecycle to the delegates: onCreate, onFreshInstall or
 * onUpgrade by the stored version code, the remote-config hooks, and onPostCreate last.
 */
@HiltAndroidApp(BaseApplication::class)
class MainApplication : Hilt_MainApplication(), LicenseConfigure.LicenseInitCallback {

    /**
     * Fixed order: CommonDelegate receives each phase before AdsDelegate.
     */
    private val mDelegates: List<ApplicationDelegate> = listOf(CommonDelegate(), AdsDelegate())

    override fun onCreate() {
        // The stored language is the custom locale that BaseApplication applies; the system choice sets none.
        ConfigHost.getLanguageType(this).takeIf { it != LanguageType.LANGUAGE_SYSTEM }?.let { CustomLocaleUtils.setLocale(it.local) }
        super.onCreate()
        DialogX.init(this)
        Logger.init(
            LogConfig.Builder().tagName("QRScanner").logLevel(if (BuildConfig.DEBUG) 2 else 5).build()
        )
        CrashLogger.init(this)
        // Passes this as the LicenseInitCallback, so the overrides below supply the licensing
        // values; it runs before any delegate starts.
        LicenseController.getInstance(this).init(this)

        // Delegates start only after every library above is initialised, so they may use any of
        // them.
        mDelegates.forEach { it.onCreate(this) }
        checkVersion()
        initRemoteConfig()
        mDelegates.forEach { it.onPostCreate(this) }
    }

    /**
     * Compares the stored version code with this build's. Examples: stored 0 with build 12 is a
     * fresh install; stored 10 with build 12 calls onUpgrade(10, 12) and saves 10 as the last
     * version; stored 12 or 13 with build 12 calls neither hook.
     */
    private fun checkVersion() {
        val oldVersion = ConfigHost.getVersionCode(this)
        val newVersion = BuildConfig.VERSION_CODE
        // Zero or below counts as no earlier run.
        if (oldVersion <= 0) {
            ConfigHost.setIsFreshInstall(this, true)
            ConfigHost.setFreshInstallVersionCode(this, newVersion)
            ConfigHost.setFirstOpenTime(this, System.currentTimeMillis())
            mDelegates.forEach { it.onFreshInstall(this, newVersion) }
        } else if (oldVersion < newVersion) {
            // The fresh-install flag set on a first launch stays true over later launches of the
            // same build and is cleared only here, at the first upgrade.
            ConfigHost.setIsFreshInstall(this, false)
            ConfigHost.setLastVersionCode(this, oldVersion)
            mDelegates.forEach { it.onUpgrade(this, oldVersion, newVersion) }
        }
        // Written in every case, so the next launch compares against this build.
        ConfigHost.setVersionCode(this, newVersion)
    }

    private fun initRemoteConfig() {
        val params = RemoteParams(
            ConfigHost.getUserRandomNumber(this),
            AndroidUtils.getRegion(this),
            BuildConfig.FLAVOR,
            ConfigHost.getPromotionSource(this) ?: "",
            ConfigHost.getInstallTime(this),
            ConfigHost.getFreshInstallVersionCode(this)
        )
        // The provider gets the app's XML defaults resource through this callback.
        val provider = FirebaseRemoteProvider(object : FirebaseRemoteProvider.ParamsCallback {
            override val firebaseDefaultConfigResId: Int = R.xml.firebase_remote_config_default
        })
        AppRemoteController.init(this, provider, params, object : AppRemoteInitCallback {
            override fun onReady() {
                // this@MainApplication is needed because a bare this here is the callback object.
                mDelegates.forEach { it.onRemoteConfigReady(this@MainApplication) }
            }

            override fun onRefresh() {
                mDelegates.forEach { it.onRemoteConfigRefreshed(this@MainApplication) }
            }
        })
    }

    override fun startFeedbackForLicenseIssue(activity: Activity) {
        Utils.sendEmailToCompany(activity)
    }

    /**
     * A single entry: the one JSON string from RemoteHelper serves for SkuListType.ALL.
     */
    override fun getPlayIabProductInfo(): Map<SkuListType, String> {
        return mapOf(SkuListType.ALL to RemoteHelper.getIabProductInfoJson())
    }

    override fun getFreeTrialSubsConvertRateJsonConfig(): String? = null

    // No key ships with the app: purchases are then not verified and the user stays free.
    override fun getPlayBillingBase64ApiPublicKey(): String = ""

    override fun getUserContactEmail(): String = ""

    override fun getUserRegion(): String = AndroidUtils.getRegion(this)

    override fun getAppName(): String = getString(R.string.app_name)

    override fun getLicenseUpgradeActivity(): Class<out FragmentActivity> = UpgradeActivity::class.java

    override fun isUsingStagingServer(): Boolean = false
}
