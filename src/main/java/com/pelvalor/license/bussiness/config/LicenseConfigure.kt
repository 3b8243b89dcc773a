/*
 * Holds a host-supplied LicenseInitCallback in a global field and exposes static accessors that
 * forward to it. init must run first. Until then, accessors that return values give null or false,
 * and startFeedbackForLicenseIssue does nothing. init also passes the callback's account service
 * host name to the PurchaseApi singleton, so purchase calls use that host.
 */
package com.pelvalor.license.bussiness.config

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.pelvalor.license.bussiness.PurchaseApi
import com.pelvalor.license.bussiness.model.SkuListType

import kotlin.jvm.JvmStatic

object LicenseConfigure {
    /**
     * Implemented by the host app to supply billing keys, product data, user details and UI hooks.
     * Only shouldAutoRestorePurchase and getAccountServiceHostName have default bodies.
     */
    interface LicenseInitCallback {
        fun startFeedbackForLicenseIssue(activity: Activity)
        fun shouldAutoRestorePurchase(): Boolean = true
        fun getPlayIabProductInfo(): Map<SkuListType, String>
        fun getFreeTrialSubsConvertRateJsonConfig(): String?
        fun getPlayBillingBase64ApiPublicKey(): String
        fun getAccountServiceHostName(): String = "labsapi.example"
        fun getUserContactEmail(): String
        fun getUserRegion(): String
        fun getAppName(): String
        fun getLicenseUpgradeActivity(): Class<out FragmentActivity>
        fun isUsingStagingServer(): Boolean
    }

    /**
     * Set by init and read by every accessor below. A null value means not initialized.
     */
    @JvmField
    var gLicenseInitCallback: LicenseInitCallback? = null

    /**
     * A null callback throws IllegalArgumentException before anything is stored, so earlier state
     * stays intact. Calling init again replaces the callback and resets the PurchaseApi host.
     */
    fun init(context: Context, initParamsCallback: LicenseInitCallback?) {
        if (initParamsCallback == null) {
            throw IllegalArgumentException("InitParamsCallback shouldn't be null")
        }
        gLicenseInitCallback = initParamsCallback
        PurchaseApi.getInstance(context).setAccountServiceHost(initParamsCallback.getAccountServiceHostName())
    }

    @JvmStatic
    fun isInitialized(): Boolean = gLicenseInitCallback != null

    @JvmStatic
    fun getPlayIabProductInfoJsonBySkuType(type: SkuListType?): String? {
        // Null when uninitialized or when the callback's map has no entry for the given type.
        return if (!isInitialized()) null else gLicenseInitCallback!!.getPlayIabProductInfo()[type]
    }

    @JvmStatic
    fun getFreeTrialSkuConvertRateJsonConfig(): String? {
        return if (!isInitialized()) null else gLicenseInitCallback!!.getFreeTrialSubsConvertRateJsonConfig()
    }

    @JvmStatic
    fun getPlayBillingBase64ApiPublicKey(): String? {
        return if (!isInitialized()) null else gLicenseInitCallback!!.getPlayBillingBase64ApiPublicKey()
    }

    @JvmStatic
    fun shouldAutoRestorePurchase(): Boolean = isInitialized() && gLicenseInitCallback!!.shouldAutoRestorePurchase()

    @JvmStatic
    fun getUserContactEmail(): String? {
        return if (!isInitialized()) null else gLicenseInitCallback!!.getUserContactEmail()
    }

    @JvmStatic
    fun getUserRegion(): String? {
        return if (!isInitialized()) null else gLicenseInitCallback!!.getUserRegion()
    }

    @JvmStatic
    fun getAppName(): String? {
        return if (!isInitialized()) null else gLicenseInitCallback!!.getAppName()
    }

    @JvmStatic
    fun getLicenseUpgradeActivity(): Class<out FragmentActivity>? {
        return if (!isInitialized()) null else gLicenseInitCallback!!.getLicenseUpgradeActivity()
    }

    @JvmStatic
    fun startFeedbackForLicenseIssue(activity: Activity) {
        if (!isInitialized()) {
            // Before init the request is dropped, so no feedback screen opens.
            return
        }
        gLicenseInitCallback!!.startFeedbackForLicenseIssue(activity)
    }

    @JvmStatic
    fun isUsingStagingServer(): Boolean {
        // Before init this reports false, so callers assume the production server.
        return if (!isInitialized()) {
            false
        } else gLicenseInitCallback!!.isUsingStagingServer()
    }
}
