/*
 * Keeps Pro purchase state in a key-value store named license_config and uses PurchaseApi for
 * server checks. Order details for lifetime, subscription and in-app purchases are saved as JSON
 * strings under the CFG_KEY constants. Readers parse them back into JSONObject or small holder
 * types. Entries are cleared by writing an empty string, which the readers treat as nothing
 * cached. The same keys serve as field names when all entries are exported to one JSONObject and
 * imported again, while product catalogues arriving as JSON are parsed into IabProductInfo lists
 * and async server calls run in coroutines that report through callback interfaces.
 */
package com.pelvalor.license.bussiness.controller

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.WorkerThread

import com.pelvalor.database.preferences.StoreProxy
import com.pelvalor.license.bussiness.PurchaseApi
import com.pelvalor.license.bussiness.entity.BillingPeriod
import com.pelvalor.license.bussiness.entity.BillingPeriod.PeriodType
import com.pelvalor.license.bussiness.entity.IabInAppPurchaseInfo
import com.pelvalor.license.bussiness.entity.IabItemInfoListSummary
import com.pelvalor.license.bussiness.entity.IabItemInfos.IabProductInfo
import com.pelvalor.license.bussiness.entity.IabItemInfos.InappProProductInfo
import com.pelvalor.license.bussiness.entity.IabItemInfos.SubsProductInfo
import com.pelvalor.license.bussiness.entity.LicenseInfos.ProSubsLicenseInfo
import com.pelvalor.license.bussiness.exception.ApiException
import com.pelvalor.license.bussiness.model.PaymentMethod
import com.pelvalor.license.bussiness.utils.GoogleIdUtils
import com.pelvalor.logger.Logger

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Private constructor: callers get the shared object through getInstance, which builds it once
 * with the first Context passed in.
 */
class PurchaseController private constructor(val context: Context) : StoreProxy("license_config") {

    /**
     * Server client used by the track and query methods, set once in init from the same context.
     */
    val mPurchaseApi: PurchaseApi
    /**
     * When true, isPlayPurchaseSupportedRegion rejects the cn region; it defaults to false, so
     * every region passes until setExcludeCN(true) is called.
     */
    @JvmField
    var mExcludeCN: Boolean = false

    init {
        mPurchaseApi = PurchaseApi.getInstance(context)
    }

    fun setExcludeCN(excludeCN: Boolean) {
        mExcludeCN = excludeCN
    }

    /**
     * The match ignores case, so with exclusion on both CN and cn give false, while a null region
     * or any other code gives true. With exclusion off the region is not examined at all.
     */
    fun isPlayPurchaseSupportedRegion(region: String?): Boolean {
        return if (mExcludeCN) {
            !"cn".equals(region, ignoreCase = true)
        } else true
    }

    fun setPurchaseConfigChanged() {
    }

    /**
     * Returns null when the root lacks iab_items or recommended_id or any parse step throws, since
     * every Exception is caught. Items that parse to null are left out of the list rather than
     * failing the whole catalogue.
     */
    fun parseIabSubProductItemsFromJson(json: String): IabItemInfoListSummary? {
        val retList: MutableList<IabProductInfo> = ArrayList()
        try {
            val jsonConfig = JSONObject(json)
            val iabItemsJsonArray = jsonConfig.getJSONArray("iab_items")
            val recommendProductItemId = jsonConfig.getString("recommended_id")
            // price_period is read only when unit_price is true. For example, unit_price true with
            // price_period m gives MONTH, while a missing or unrecognised code such as q keeps the
            // default WEEK.
            val unitPrice = jsonConfig.optBoolean("unit_price", false)
            var pricePeriodType: PeriodType = PeriodType.WEEK
            if (unitPrice) {
                val pricePeriod = jsonConfig.optString("price_period")
                when (pricePeriod) {
                    "w" -> pricePeriodType = PeriodType.WEEK
                    "m" -> pricePeriodType = PeriodType.MONTH
                    "y" -> pricePeriodType = PeriodType.YEAR
                    "d" -> pricePeriodType = PeriodType.DAY
                }
            }
            // Stays 0 when no item matches recommended_id, so the first position is the fallback
            // recommendation.
            var recommendProductItemPosition = 0
            for (i in 0 until iabItemsJsonArray.length()) {
                val jsonObjIabItem = iabItemsJsonArray.getJSONObject(i)
                val iabProductInfo = parseIabProductConfigFromJson(jsonObjIabItem)
                if (iabProductInfo != null) {
                    retList.add(iabProductInfo)
                    // The comparison ignores case, and if several items match, the last match
                    // wins. The value stored is i, the index within iab_items.
                    if (!recommendProductItemId.isNullOrEmpty() && iabProductInfo.iabProductItemId.equals(
                            recommendProductItemId,
                            ignoreCase = true
                        )
                    ) {
                        recommendProductItemPosition = i
                    }
                }
            }
            return IabItemInfoListSummary(
                retList,
                recommendProductItemPosition,
                unitPrice,
                pricePeriodType
            )
        } catch (e: Exception) {
            gDebug.e(e)
        }
        return null
    }

    /**
     * Returns SubsProductInfo for type subs, InappProProductInfo for inapp (both matched ignoring
     * case), and null otherwise. A missing iab_type or product_id throws a JSONException that is
     * caught below, so the result is null in that case too.
     */
    fun parseIabProductConfigFromJson(jsonObjIabInfo: JSONObject): IabProductInfo? {
        try {
            val iabItemType = jsonObjIabInfo.getString("iab_type")
            val productId = jsonObjIabInfo.getString("product_id")
            // An absent discount_percent means 0.0.
            val discount = jsonObjIabInfo.optDouble("discount_percent", 0.0)
            if (IAB_PRODUCT_ITEM_TYPE_SUBS.equals(iabItemType, ignoreCase = true)) {
                val subsPeriodStr = jsonObjIabInfo.getString("subs_period")
                // The period text is trimmed first, and a period that cannot be parsed drops the
                // item by returning null.
                val period = BillingPeriod.parseBillingPeriod(subsPeriodStr.trim())
                    ?: return null
                val productInfo =
                    SubsProductInfo(productId, period, discount)

                // trial_days is required only when support_trial is true. If it is then absent,
                // getInt throws and the whole item is discarded, not just its trial.
                val hasFreeTrial = jsonObjIabInfo.optBoolean("support_trial")
                if (hasFreeTrial) {
                    productInfo.supportFreeTrial = true
                    productInfo.freeTrialDays = jsonObjIabInfo.getInt("trial_days")
                }
                return productInfo
            } else if (IAB_PRODUCT_ITEM_TYPE_INAPP.equals(iabItemType, ignoreCase = true)) {
                return InappProProductInfo(productId, discount)
            } else {
                gDebug.e("Unknown iabItemType: $iabItemType")
            }
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return null
    }

    /**
     * Builds the holder from the cached lifetime JSON. All three keys must be present as strings;
     * otherwise the JSONException is logged and null is returned.
     */
    fun getCachedProLifetimePayOrderInfo(): CachedProLifeTimePayOrderInfo? {
        val jsonOrder = getCachedProLifetimeOrderJson()
        if (jsonOrder != null) {
            try {
                val orderId = jsonOrder.getString(JSON_KEY_ORDER_ID)
                val paymentId = jsonOrder.getString(JSON_KEY_PAYMENT_ID)
                val paymentMethodStr = jsonOrder.getString(JSON_KEY_PAYMENT_METHOD)
                val paymentMethod = PaymentMethod.valueOfTypeName(paymentMethodStr)
                val retOrderInfo = CachedProLifeTimePayOrderInfo()
                retOrderInfo.orderId = orderId
                retOrderInfo.paymentId = paymentId
                retOrderInfo.paymentMethod = paymentMethod
                return retOrderInfo
            } catch (e: JSONException) {
                gDebug.e(e)
            }
        }
        return null
    }

    /**
     * A cleared entry holds an empty string, and JSONObject of an empty string throws
     * JSONException. Cleared, malformed and never-written values therefore all come back as null.
     */
    fun getCachedProLifetimeOrderJson(): JSONObject? {
        val orderInfo =
            getValue<String?>(context, CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO, null)
        if (orderInfo != null) {
            try {
                return JSONObject(orderInfo)
            } catch (e: JSONException) {
                gDebug.e(e)
            }
        }
        return null
    }

    /**
     * Writes orderId, paymentId and paymentMethod.value as one JSON string, replacing any earlier
     * lifetime order. org.json drops a key whose value is null, so a null orderId or paymentId is
     * stored without that field, and getCachedProLifetimePayOrderInfo will then return null.
     */
    fun cacheProLifetimeOrderInfo(
        orderId: String?,
        paymentId: String?,
        paymentMethod: PaymentMethod
    ): Boolean {
        val jsonOrder = JSONObject()
        try {
            jsonOrder.put(JSON_KEY_ORDER_ID, orderId)
            jsonOrder.put(JSON_KEY_PAYMENT_ID, paymentId)
            jsonOrder.put(JSON_KEY_PAYMENT_METHOD, paymentMethod.value)
            val strOrderInfo = jsonOrder.toString()
            setValue(context, CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO, strOrderInfo)
            setPurchaseConfigChanged()
            return true
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return false
    }

    /**
     * Writes an empty string instead of removing the key, after which
     * getCachedProLifetimeOrderJson yields null.
     */
    fun clearCachedProLifetimeOrderInfo() {
        setValue(context, CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO, "")
        setPurchaseConfigChanged()
    }

    /**
     * Follows the same rules as the lifetime reader: empty, absent or malformed content gives
     * null. No field is checked here, so any valid JSON object counts as a cached subscription.
     */
    fun getCachedProSubsOrderJson(): JSONObject? {
        val orderInfo =
            getValue<String?>(context, CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, null)
        if (orderInfo != null) {
            try {
                return JSONObject(orderInfo)
            } catch (e: JSONException) {
                gDebug.e(e)
            }
        }
        return null
    }

    /**
     * Stores orderId, iabProductItemId and paymentId under the same field keys the in-app reader
     * uses. Null arguments are dropped from the JSON.
     */
    fun cacheProSubsOrderInfo(
        orderId: String?,
        iabProductItemId: String?,
        paymentId: String?
    ): Boolean {
        val jsonOrderInfo = JSONObject()
        try {
            jsonOrderInfo.put(JSON_KEY_ORDER_ID, orderId)
            jsonOrderInfo.put(JSON_KEY_PLAY_IAB_ITEM_ID, iabProductItemId)
            jsonOrderInfo.put(JSON_KEY_PAYMENT_ID, paymentId)
            val orderInfo = jsonOrderInfo.toString()
            setValue(context, CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, orderInfo)
            setPurchaseConfigChanged()
            return true
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return false
    }

    fun clearCachedProSubsOrderInfo() {
        setValue(context, CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, "")
        setPurchaseConfigChanged()
    }

    /**
     * Returns the raw text as stored, with no JSON parsing of backup entries. The clear methods
     * above leave these backup entries untouched.
     */
    val backupProLifetimeOrderInfo: String?
        get() = getValue(context, CFG_KEY_BACKUP_PRO_LIFETIME_PAY_ORDER_INFO, null)

    fun setBackupProLifetimeOrderInfo(orderInfo: String) {
        setValue(context, CFG_KEY_BACKUP_PRO_LIFETIME_PAY_ORDER_INFO, orderInfo)
        setPurchaseConfigChanged()
    }

    fun getBackupProSubsOrderInfo(): String? {
        return getValue(context, CFG_KEY_BACKUP_PRO_SUBS_ORDER_INFO, null)
    }

    fun setBackupProSubsOrderInfo(orderInfo: String) {
        setValue(context, CFG_KEY_BACKUP_PRO_SUBS_ORDER_INFO, orderInfo)
        setPurchaseConfigChanged()
    }

    fun getBackupProInAppOrderInfo(): String? {
        return getValue(context, CFG_KEY_BACKUP_PRO_INAPP_ORDER_INFO, null)
    }

    fun setBackupProInAppOrderInfo(orderBackupInfo: String) {
        setValue(context, CFG_KEY_BACKUP_PRO_INAPP_ORDER_INFO, orderBackupInfo)
        setPurchaseConfigChanged()
    }

    /**
     * Unlike the other readers, this one checks for an empty string before parsing. It also
     * requires all three fields; if one is missing, the error is logged and null is returned.
     */
    fun getCachedProInAppIabPurchaseInfo(): IabInAppPurchaseInfo? {
        val iabOrderInfo =
            getValue<String?>(context, CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, null)
        var retOrderInfo: IabInAppPurchaseInfo? = null
        if (iabOrderInfo != null && !iabOrderInfo.isEmpty()) {
            try {
                val jsonOrderInfo = JSONObject(iabOrderInfo)
                val orderId =
                    jsonOrderInfo.getString(JSON_KEY_ORDER_ID)
                val iabProductItemId =
                    jsonOrderInfo.getString(JSON_KEY_PLAY_IAB_ITEM_ID)
                val paymentId =
                    jsonOrderInfo.getString(JSON_KEY_PAYMENT_ID)
                retOrderInfo =
                    IabInAppPurchaseInfo(orderId, iabProductItemId, paymentId)
            } catch (e: JSONException) {
                gDebug.e(e)
            }
        }
        return retOrderInfo
    }

    /**
     * A null purchaseInfo returns false without touching the store. Otherwise the three fields are
     * written in the shape getCachedProInAppIabPurchaseInfo expects.
     */
    fun cacheProInAppIabPurchaseInfo(purchaseInfo: IabInAppPurchaseInfo?): Boolean {
        if (purchaseInfo == null) return false
        val orderId = purchaseInfo.orderId
        val iabProductItemId = purchaseInfo.iabProductItemId
        val paymentId = purchaseInfo.paymentId
        val jsonOrderInfo = JSONObject()
        try {
            jsonOrderInfo.put(JSON_KEY_ORDER_ID, orderId)
            jsonOrderInfo.put(JSON_KEY_PLAY_IAB_ITEM_ID, iabProductItemId)
            jsonOrderInfo.put(JSON_KEY_PAYMENT_ID, paymentId)
            val orderInfo = jsonOrderInfo.toString()
            setValue(context, CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, orderInfo)
            setPurchaseConfigChanged()
            return true
        } catch (e: JSONException) {
            gDebug.e(e)
        }
        return false
    }

    fun clearCachedProInAppIabPurchaseInfo() {
        setValue(context, CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, "")
        setPurchaseConfigChanged()
    }

    /**
     * The id is stored as given and read back through toConsumeProInAppPaymentId. It is also
     * carried through export and import.
     */
    fun setToConsumeProInAppPaymentId(paymentId: String) {
        setValue(context, CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID, paymentId)
        setPurchaseConfigChanged()
    }

    val toConsumeProInAppPaymentId: String?
        get() = getValue(context, CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID, null)

    /**
     * True when any of the three cached orders parses: lifetime or subscription as any JSON
     * object, in-app only when all three fields are present. Backup entries and the to-consume
     * payment id are not counted.
     */
    fun hasCachedProPurchases(): Boolean {
        if (getCachedProLifetimeOrderJson() != null) {
            return true
        }
        return if (getCachedProSubsOrderJson() != null || getCachedProInAppIabPurchaseInfo() != null) {
            true
        } else false
    }

    /**
     * Performs the same check as the in-app part of hasCachedProPurchases.
     */
    fun hasCachedUnconfirmedProInAppIabPurchase(): Boolean {
        return getCachedProInAppIabPurchaseInfo() != null
    }

    /**
     * Each stored string is copied verbatim under its own preference key, and empty or missing
     * entries are skipped, so importing the result writes back exactly the non-empty entries. The
     * tracked flag is always included. Returns null if any put fails.
     */
    fun getPurchaseConfigExportJson(): JSONObject? {
        val purchaseConfig = JSONObject()
        try {
            val proLifetimeOrderInfo =
                getValue<String?>(context, CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO, null)
            if (proLifetimeOrderInfo != null && !proLifetimeOrderInfo.isEmpty()) {
                purchaseConfig.put(CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO, proLifetimeOrderInfo)
            }
            val proSubsOrderInfo =
                getValue<String?>(context, CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, null)
            if (proSubsOrderInfo != null && !proSubsOrderInfo.isEmpty()) {
                purchaseConfig.put(CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, proSubsOrderInfo)
            }
            val proInAppOrderInfo =
                getValue<String?>(context, CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, null)
            if (proInAppOrderInfo != null && !proInAppOrderInfo.isEmpty()) {
                purchaseConfig.put(CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, proInAppOrderInfo)
            }
            val toConsumePaymentId =
                getValue<String?>(context, CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID, null)
            if (toConsumePaymentId != null && !toConsumePaymentId.isEmpty()) {
                purchaseConfig.put(
                    CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID,
                    toConsumePaymentId
                )
            }
            val proLifetimeOrderInfoBackup = backupProLifetimeOrderInfo
            if (proLifetimeOrderInfoBackup != null && !proLifetimeOrderInfoBackup.isEmpty()) {
                purchaseConfig.put(
                    CFG_KEY_BACKUP_PRO_LIFETIME_PAY_ORDER_INFO,
                    proLifetimeOrderInfoBackup
                )
            }
            val proSubsOrderInfoBackup = getBackupProSubsOrderInfo()
            if (proSubsOrderInfoBackup != null && !proSubsOrderInfoBackup.isEmpty()) {
                purchaseConfig.put(
                    CFG_KEY_BACKUP_PRO_SUBS_ORDER_INFO,
                    proSubsOrderInfoBackup
                )
            }
            val proInAppOrderInfoBackup = getBackupProInAppOrderInfo()
            if (proInAppOrderInfoBackup != null && !proInAppOrderInfoBackup.isEmpty()) {
                purchaseConfig.put(
                    CFG_KEY_BACKUP_PRO_INAPP_ORDER_INFO,
                    proInAppOrderInfoBackup
                )
            }
            val isTrackedPurchase = isUserPurchaseTracked
            purchaseConfig.put(CFG_KEY_IS_USER_PURCHASE_TRACKED, isTrackedPurchase)
        } catch (e: JSONException) {
            gDebug.e(e.message, e)
            return null
        }
        return purchaseConfig
    }

    /**
     * Reverses getPurchaseConfigExportJson using the same keys, and a null argument does nothing.
     * The only call here that can throw is getBoolean, when the flag holds something other than a
     * boolean or the strings true or false. It runs after all string entries are written, so those
     * entries stay written.
     */
    fun importPurchaseConfigFromConfigJson(jsonCfg: JSONObject?) {
        if (jsonCfg == null) {
            return
        }
        try {
            var proLifetimeOrderInfo =
                jsonCfg.optString(CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO, "null")
            if (proLifetimeOrderInfo != null) {
                setValue(
                    context,
                    CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO,
                    proLifetimeOrderInfo
                )
            }
            var proSubsOrderInfo =
                jsonCfg.optString(CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, "null")
            if (proSubsOrderInfo != null) {
                setValue(context, CFG_KEY_PRO_IAB_SUBS_ORDER_INFO, proSubsOrderInfo)
            }
            var proInAppOrderInfo =
                jsonCfg.optString(CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, "null")
            if (proInAppOrderInfo != null) {
                setValue(context, CFG_KEY_PRO_IAB_INAPP_ORDER_INFO, proInAppOrderInfo)
            }
            var toConsumePaymentId =
                jsonCfg.optString(CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID, "null")
            if (toConsumePaymentId != null) {
                setValue(
                    context,
                    CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID,
                    toConsumePaymentId
                )
            }
            var proLifetimeOrderInfoBackup =
                jsonCfg.optString(CFG_KEY_BACKUP_PRO_LIFETIME_PAY_ORDER_INFO, "null")
            if (proLifetimeOrderInfoBackup != null) {
                setValue(
                    context,
                    CFG_KEY_BACKUP_PRO_LIFETIME_PAY_ORDER_INFO,
                    proLifetimeOrderInfoBackup
                )
            }
            var proSubsOrderInfoBackup =
                jsonCfg.optString(CFG_KEY_BACKUP_PRO_SUBS_ORDER_INFO, "null")
            if (proSubsOrderInfoBackup != null) {
                setValue(
                    context,
                    CFG_KEY_BACKUP_PRO_SUBS_ORDER_INFO,
                    proSubsOrderInfoBackup
                )
            }
            var proInAppOrderInfoBackup =
                jsonCfg.optString(CFG_KEY_BACKUP_PRO_INAPP_ORDER_INFO, "null")
            if (proInAppOrderInfoBackup != null) {
                setValue(
                    context,
                    CFG_KEY_BACKUP_PRO_INAPP_ORDER_INFO,
                    proInAppOrderInfoBackup
                )
            }
            // The tracked flag is overwritten only when the key exists, so an import without it
            // keeps the current value.
            if (jsonCfg.has(CFG_KEY_IS_USER_PURCHASE_TRACKED)) {
                val isTracked =
                    jsonCfg.getBoolean(CFG_KEY_IS_USER_PURCHASE_TRACKED)
                setValue(context, CFG_KEY_IS_USER_PURCHASE_TRACKED, isTracked)
            }
        } catch (e: JSONException) {
            gDebug.e(e.message, e)
        }
        return
    }

    /**
     * Defaults to false when never set.
     */
    val isUserPurchaseTracked: Boolean
        get() = getValue(context, CFG_KEY_IS_USER_PURCHASE_TRACKED, false)

    fun setIsUserPurchaseTracked(isTracked: Boolean) {
        setValue(context, CFG_KEY_IS_USER_PURCHASE_TRACKED, isTracked)
        setPurchaseConfigChanged()
    }

    /**
     * Runs on the IO dispatcher and calls the callback on that background thread, not the main
     * thread, unlike the query methods. The advertising id is fetched synchronously first and sent
     * with the record.
     */
    fun trackUserPurchaseAsync(
        paymentMethod: PaymentMethod,
        oderId: String,
        paymentId: String,
        userAccountEmail: String?,
        callback: TrackUserPurchaseAsyncCallback?
    ) {
        MainScope().launch(Dispatchers.IO) {
            try {
                val adId = GoogleIdUtils.getInstance().getGoogleAdvertisingIdSync(context)
                val purchaseSuccess = mPurchaseApi.trackUserPurchaseRecord(
                    paymentMethod, oderId, paymentId, userAccountEmail,
                    adId
                )
                // The tracked flag is set only when the API reports success. onTrackSuccess,
                // however, runs whenever no ApiException or IOException was thrown.
                if (purchaseSuccess) {
                    setIsUserPurchaseTracked(true)
                }
                callback?.onTrackSuccess()
            } catch (e: ApiException) {
                gDebug.e("Failed to track purchase with error ", e)
                callback?.onTrackFailed()
            } catch (e: IOException) {
                gDebug.e("failed to track purchase for network io error ", e)
                callback?.onTrackFailed()
            }
        }
    }

    /**
     * An ApiException or IOException is only logged, and the callback then receives neither
     * method. A null license from the API is reported as onQueryFailed on the main thread.
     */
    fun queryPlayIabSubProductAsync(
        packageName: String?, productId: String?, purchaseToken: String?,
        callback: QueryPlayIabSubProductCallback?
    ) {
        MainScope().launch(Dispatchers.IO) {
            try {
                val adId = GoogleIdUtils.getInstance().getGoogleAdvertisingIdSync(context)
                val licenseInfo = mPurchaseApi.queryPlayIabSubProduct(
                    packageName, productId, purchaseToken,
                    adId
                )
                withContext(Dispatchers.Main) {
                    if (callback != null) {
                        if (licenseInfo == null) {
                            callback.onQueryFailed()
                        } else {
                            callback.onQuerySuccess(licenseInfo)
                        }
                    }
                }
            } catch (e: ApiException) {
                gDebug.e(e)
            } catch (e: IOException) {
                gDebug.e(e)
            }
        }
    }

    /**
     * Unlike the subscription query, this sends no advertising id and catches only ApiException.
     * The callback gets just the isActive flag of the result, on the main thread.
     */
    fun queryPlayIabLifetimeSubProduct(
        packageName: String?, productId: String?,
        purchaseToken: String?, callback: QueryPlayIabLifetimeSubProductCallback?
    ) {
        MainScope().launch(Dispatchers.IO) {
            try {
                val licenseInfo = mPurchaseApi.queryPlayIabLifetimeSubProduct(
                    packageName,
                    productId, purchaseToken
                )
                withContext(Dispatchers.Main) {
                    if (callback != null) {
                        if (licenseInfo == null) {
                            callback.onQueryFailure()
                        } else {
                            callback.onQuerySuccess(licenseInfo.isActive)
                        }
                    }
                }
            } catch (e: ApiException) {
                gDebug.e(e)
            }
        }
    }

    /**
     * Blocking counterpart of queryPlayIabSubProductAsync for callers already off the main thread.
     * extUserId goes in the argument position that the async version fills with the advertising
     * id. A null result means either the API returned null or an IOException or ApiException was
     * logged.
     */
    @WorkerThread
    fun getLatestProSubLicenseInfo(
        appPackageName: String?,
        iabProductId: String?,
        purchaseToken: String?,
        extUserId: String?
    ): ProSubsLicenseInfo? {
        var licenseInfo: ProSubsLicenseInfo?
        try {
            licenseInfo = mPurchaseApi.queryPlayIabSubProduct(
                appPackageName, iabProductId,
                purchaseToken, extUserId
            )
            return licenseInfo
        } catch (e: IOException) {
            gDebug.e("Failed to queryPlayIabSubProducttrack purchase for network io error ", e)
        } catch (e: ApiException) {
            gDebug.e("Failed to queryPlayIabSubProductAsync with error ", e)
        }
        return null
    }

    /**
     * Both methods are called on an IO dispatcher thread.
     */
    interface TrackUserPurchaseAsyncCallback {
        fun onTrackSuccess()
        fun onTrackFailed()
    }

    /**
     * Called on the main thread; onQueryFailed fires only when the server answered with no
     * license.
     */
    interface QueryPlayIabSubProductCallback {
        fun onQuerySuccess(licenseInfo: ProSubsLicenseInfo)
        fun onQueryFailed()
    }

    /**
     * hasLifeTimePro carries the isActive flag of the returned license.
     */
    interface QueryPlayIabLifetimeSubProductCallback {
        fun onQuerySuccess(hasLifeTimePro: Boolean)
        fun onQueryFailure()
    }

    /**
     * Plain holder returned by getCachedProLifetimePayOrderInfo, which sets all three fields.
     */
    class CachedProLifeTimePayOrderInfo {
        var orderId: String? = null
        var paymentId: String? = null
        var paymentMethod: PaymentMethod? = null
    }

    companion object {
        /**
         * CFG_KEY values name entries in the license_config store and double as field names in the
         * export JSON.
         */
        const val CFG_KEY_PRO_IAB_SUBS_ORDER_INFO = "pro_subs_order_info"
        const val CFG_KEY_PRO_IAB_INAPP_ORDER_INFO = "pro_inapp_order_info"
        const val CFG_KEY_TO_CONSUME_PRO_IN_APP_PAYMENT_ID = "to_consume_pro_inapp_payment_id"
        const val CFG_KEY_PRO_LIFETIME_PAY_ORDER_INFO = "pro_lifetime_pay_order_info"
        const val CFG_KEY_BACKUP_PRO_SUBS_ORDER_INFO = "backup_pro_subs_order_info"
        const val CFG_KEY_BACKUP_PRO_INAPP_ORDER_INFO = "backup_pro_inapp_iab_order_info"
        const val CFG_KEY_BACKUP_PRO_LIFETIME_PAY_ORDER_INFO =
            "backup_pro_lifetime_pay_order_info"
        const val CFG_KEY_IS_USER_PURCHASE_TRACKED = "is_user_purchase_tracked"
        /**
         * JSON_KEY values name fields inside the stored order JSON strings.
         */
        const val JSON_KEY_ORDER_ID = "order_id"
        const val JSON_KEY_PAYMENT_ID = "payment_id"
        const val JSON_KEY_PAYMENT_METHOD = "payment_method"
        const val JSON_KEY_PLAY_IAB_ITEM_ID = "iab_product_item_id"
        /**
         * Matched against iab_type ignoring case.
         */
        const val IAB_PRODUCT_ITEM_TYPE_SUBS = "subs"
        const val IAB_PRODUCT_ITEM_TYPE_INAPP = "inapp"
        @JvmField
        val gDebug = Logger.createLogger("PurchaseController")

        /**
         * Holds the instance, and with it the Context from the first getInstance call, for as long
         * as it stays set.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var gInstance: PurchaseController? = null

        /**
         * Uses double-checked creation under the class lock. Later calls return the existing
         * instance and ignore their context argument.
         */
        @JvmStatic
        fun getInstance(context: Context): PurchaseController {
            if (gInstance == null) {
                synchronized(PurchaseController::class.java) {
                    if (gInstance == null) {
                        gInstance = PurchaseController(context)
                    }
                }
            }
            return gInstance!!
        }
    }
}
