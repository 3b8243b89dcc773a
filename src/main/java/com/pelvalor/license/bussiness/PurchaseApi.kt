/*
 * Sends purchase records and license queries from the device to a billing server as blocking HTTP
 * POSTs with form-encoded bodies. A single shared instance, obtained through getInstance, holds
 * the context and a host name, and baseServerUrl turns that host into the API root. Each call
 * builds a form, posts it to that root plus an endpoint path from the companion, and parses the
 * reply as JSON. A 200 reply becomes a Boolean, a result wrapper or a subscription license, and
 * any other status becomes an ApiException carrying the server's error_code and error text. The
 * two query calls share initCommonPostParamsBuilder for package, token, device and locale fields,
 * and the network methods are meant to run off the main thread.
 */
package com.pelvalor.license.bussiness

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import com.pelvalor.database.UserAnalysisManager
import com.pelvalor.license.bussiness.config.LicenseConfigure
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.entity.LicenseInfos
import com.pelvalor.license.bussiness.exception.ApiException
import com.pelvalor.license.bussiness.model.PaymentMethod
import com.pelvalor.license.bussiness.utils.GoogleIdUtils
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.CustomLocaleUtils
import com.pelvalor.utils.tool.StringUtils
import java.io.IOException
import kotlin.Throws
import kotlin.jvm.JvmStatic
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from getInstance in the companion.
 */
class PurchaseApi private constructor(val context: Context) {
    /**
     * The host is chosen once, at construction, from the LicenseConfigure staging flag, and
     * setAccountServiceHost can replace it later.
     */
    private var mAccountServiceHost: String = if (LicenseConfigure.isUsingStagingServer())
        "billing.license-service.example" else "billing.license-service.example"

    val baseServerUrl: String
        get() = "https://$mAccountServiceHost/api/"

    /**
     * The host is not checked, and only requests built after this call use it.
     */
    fun setAccountServiceHost(host: String) {
        mAccountServiceHost = host
    }

    /**
     * Posts a purchase record keyed by product id. It returns false without any request when
     * orderId or payKey is empty or method is null. On a 200 reply it returns true only for a
     * non-empty track_id. A missing field or an unparsable body becomes ApiException with code -1.
     * Any other status throws ApiException with the server's code, and an IOException from the
     * call passes through to the caller.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun trackUserPurchaseRecord(productId: String?, method: PaymentMethod?,
                                orderId: String?, payKey: String?, email: String?, adid: String?
    ): Boolean {
        if (orderId.isNullOrEmpty() || payKey.isNullOrEmpty() || method == null) {
            return false
        }
        try {
            val client = OkHttpClient()
            val formBodyBuilder = FormBody.Builder()
                .add("product_id", StringUtils.nonNullString(productId))
                .add("email", StringUtils.nonNullString(email))
                .add("order_id", StringUtils.nonNullString(orderId))
                .add("pay_key", StringUtils.nonNullString(payKey))
                .add("pay_method", StringUtils.nonNullString(method.value))
                .add("device_uuid", StringUtils.nonNullString(AndroidUtils.getAndroidId(context)))
            // The adid field is left out entirely when it is null or empty, rather than sent
            // blank.
            if (!adid.isNullOrEmpty()) {
                formBodyBuilder.add("adid", adid)
            }
            gDebug.e("==> product_id:" + productId +",email:"+email+",order_id:"+orderId
                    +",pay_method:"+method.value
                    +",device_uuid:"+AndroidUtils.getAndroidId(context)+",adid:"+adid)

            val formBody: RequestBody = formBodyBuilder.build()
            val request: Request = Request.Builder().url(baseServerUrl + API_URL_TRACK_USER_PURCHASE)
                .addHeader("X-Pelvalor-API-Version",
                    "1.1")
                .post(formBody)
                .build()
            val response: Response = client.newCall(request).execute()
            val body: ResponseBody? = response.body
            // The body can be read only once, so the string is kept for both logging and parsing.
            var jsonStr = body?.string()

            gDebug.e("==> " + jsonStr)
            // A missing body is parsed as "{}". The getString or getInt below then throws
            // JSONException, which the catch turns into ApiException with code -1.
            if(jsonStr == null){
                jsonStr = "{}"
            }
            val json = JSONObject(jsonStr)
            if (response.code == 200) {
                val trackId = json.getString("track_id")
                // getString never yields null here, so this check only rejects an empty track_id.
                if(trackId.isNullOrEmpty()){
                    return false
                }
                return true
            } else {
                val errorCode = json.getInt("error_code")
                val errorMsg = json.getString("error")

                gDebug.e("track UserPurchase failed, errorCode=$errorCode")
                throw ApiException(errorMsg, JSONException("track user purchase failed"), errorCode)
            }
        } catch (e: JSONException) {
            gDebug.e("JSONException when track UserPurchased: ", e)
            throw ApiException("Track Json Error", e, -1)
        }
    }
    /**
     * This variant sends the package name instead of a product id, and it adds the Firebase user
     * id when one is available. Unlike the other overload, a JSON failure returns false instead of
     * throwing. A missing body leaves json null, which gives false on 200 and an ApiException with
     * null message and code on any other status.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun trackUserPurchaseRecord( method: PaymentMethod?,
                                orderId: String?, payKey: String?, email: String?, adid: String?): Boolean {
        if (orderId.isNullOrEmpty() || payKey.isNullOrEmpty() || method == null) {
            return false
        }
        try {
            val client = OkHttpClient()
            val formBodyBuilder = FormBody.Builder()
                .add("package_name", context.packageName)
                .add("email", StringUtils.nonNullString(email))
                .add("order_id", StringUtils.nonNullString(orderId))
                .add("pay_key", StringUtils.nonNullString(payKey))
                .add("pay_method", StringUtils.nonNullString(method.value))
                .add("device_uuid", StringUtils.nonNullString(AndroidUtils.getAndroidId(context)))
            if (!adid.isNullOrEmpty()) {
                formBodyBuilder.add("adid", adid)
            }
            // The Firebase id is fetched synchronously, so this call blocks as well.
            val googleIdUtil = GoogleIdUtils.getInstance()
            val firebaseId = googleIdUtil.getGoogleFirebaseUserIdSync(context)
            if (!firebaseId.isNullOrEmpty()) {
                formBodyBuilder.add("firebase_user_id", firebaseId)
            }

            val formBody: RequestBody = formBodyBuilder.build()
            val request = Request.Builder()
                .url(baseServerUrl + API_URL_TRACK_USER_PURCHASE)
                .addHeader("X-Pelvalor-API-Version",
                    "1.1")
                .addHeader("Content-Type","application/json")
                .post(formBody)
                .build()
            val response: Response = client.newCall(request).execute()
            val body: ResponseBody? = response.body
            val jsonStr = body?.string()
            var json : JSONObject? = null
            if(jsonStr !=null){
                json = JSONObject(jsonStr)
            }
            return if (response.code == 200) {
                // With no body, json is null, so this falls back to "" and the method returns
                // false.
                val trackId = json?.getString("track_id") ?: ""
                if(trackId.isNullOrEmpty()){
                    false
                }else{
                    true
                }
            } else {
                val errorCode = json?.getInt("error_code")
                val errorMsg = json?.getString("error")
                gDebug.e("track UserPurchase failed, errorCode=$errorCode")
                throw ApiException(errorMsg, JSONException("track user purchase failed"), errorCode)
            }
        } catch (e: JSONException) {
            gDebug.e(e)
            return false
        }
    }


    /**
     * Wraps the is_active flag from the lifetime query.
     */
    class QueryPlayIabLifetimeSubProductResult(val isActive: Boolean)

    /**
     * 查询是否是LifetimeSubs Product
     */
    @WorkerThread
    @Throws(ApiException::class)
    fun queryPlayIabLifetimeSubProduct(packageName: String?, productId: String?,
                                       purchaseToken: String?): QueryPlayIabLifetimeSubProductResult? {
        if (packageName.isNullOrEmpty() || productId.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) {
            gDebug.d("empty parameter passed")
            return null
        }
        gDebug.d("""
            $packageName
            $productId
            """.trimIndent())
        try {
            val client = OkHttpClient()
            val builder = initCommonPostParamsBuilder(packageName, purchaseToken)
            builder.add("product_id", StringUtils.nonNullString(productId))
            val googleIdUtil = GoogleIdUtils.getInstance()
            // Unlike queryPlayIabSubProduct, this method fetches the advertising id itself instead
            // of taking it from the caller.
            val adid = googleIdUtil.getGoogleAdvertisingIdSync(context)
            if (adid.isNotEmpty()) {
                builder.add("adid", adid)
            }
            val firebaseId = googleIdUtil.getGoogleFirebaseUserIdSync(context)
            if (!firebaseId.isNullOrEmpty()) {
                builder.add("firebase_user_id", firebaseId)
            }
            val formBody: RequestBody = builder.build()
            val request: Request = Request.Builder().url(baseServerUrl + API_URL_QUERY_LIFETIME)
                .addHeader("X-Pelvalor-API-Version", "1.1")
                .addHeader("Content-Type","application/json")
                .post(formBody)
                .build()
            val response: Response = client.newCall(request).execute()
            val body: ResponseBody? = response.body
            val responseBody = body ?: throw ApiException("responseBody == null", JSONException("responseBody is null"), -1)

            val json = JSONObject(responseBody.string())
            if (response.code == 200) {
                return QueryPlayIabLifetimeSubProductResult(json.getBoolean("is_active"))
            } else {
                val errorCode = json.getInt("error_code")
                val errorMsg = json.getString("error")

                gDebug.e("query User Sub Purchase failed, errorCode=$errorCode")
                throw ApiException(errorMsg, JSONException("query user sub purchase failed"), errorCode)
            }
        } catch (e: JSONException) {
            gDebug.e(e)
            return null
        }
    }

    /**
     * Turns a subscription status reply into a ProSubsLicenseInfo made by LicenseController. Empty
     * parameters or unparsable JSON give null, and a non-200 status throws ApiException with the
     * server's code.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun queryPlayIabSubProduct(packageName: String?, subscriptionId: String?,
                               purchaseToken: String?, adid: String?
    ): LicenseInfos.ProSubsLicenseInfo? {
        if (packageName.isNullOrEmpty() || subscriptionId.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) {
            gDebug.d("empty parameter passed")
            return null
        }
        gDebug.d("""
                $packageName
                $subscriptionId
                """.trimIndent())
        try {
            val client = OkHttpClient()
            val builder = initCommonPostParamsBuilder(packageName, purchaseToken)
            builder.add("subscription_product_id", StringUtils.nonNullString(subscriptionId))
            if (!adid.isNullOrEmpty()) {
                builder.add("adid", adid)
            }
            val googleIdUtil = GoogleIdUtils.getInstance()
            val firebaseId = googleIdUtil.getGoogleFirebaseUserIdSync(context)
            if (!firebaseId.isNullOrEmpty()) {
                builder.add("firebase_user_id", firebaseId)
            }
            val formBody: RequestBody = builder.build()
            val request: Request = Request.Builder().url(baseServerUrl + API_URL_QUERY_USER_PURCHASE)
                .addHeader("X-Pelvalor-API-Version", "1.1")
                .addHeader("Content-Type", "application/json")
                .post(formBody)
                .build()
            val response: Response = client.newCall(request).execute()
            // If the body is absent, the !! throws NullPointerException, which the JSONException
            // catch does not handle.
            val body: ResponseBody = response.body!!
            val json = JSONObject(body.string())
            if (response.code == 200) {
                // The start and expiry times are required, so a missing one sends the method to
                // the catch, which returns null.
                val beginMillis = json.getLong("start_time_millis")
                val expireMillis = json.getLong("expiry_time_millis")
                // A missing or malformed is_active marks the payment as not valid instead of
                // failing the whole query.
                var isValid: Boolean
                try {
                    isValid = json.getBoolean("is_active")
                } catch (e: Exception) {
                    isValid = false
                    gDebug.e(e)
                }
                val isPaused = json.optBoolean("is_paused", false)
                val isAccountHold = json.optBoolean("is_account_hold", false)
                val subsLicense: LicenseInfos.ProSubsLicenseInfo =
                    LicenseController.getInstance(context).createProSubsLicenseInfo()
                // Both millisecond values are stored exactly as the server returned them.
                subsLicense.beginDate = beginMillis
                subsLicense.endDate = expireMillis
                subsLicense.purchaseToken = purchaseToken
                subsLicense.subscriptionId = subscriptionId
                subsLicense.isPaymentStateValid = isValid
                subsLicense.isPaused = isPaused
                return subsLicense
            } else {
                val errorCode = json.getInt("error_code")
                val errorMsg = json.getString("error")
                gDebug.e("query User Sub Purchase failed, errorCode=$errorCode")
                throw ApiException(errorMsg, JSONException("query user sub purchase failed"), errorCode)
            }
        } catch (e: JSONException) {
            gDebug.e(e)
            return null
        }
    }

    /**
     * Returns an unbuilt builder so that callers can append endpoint-specific fields before
     * build(). If the version lookup returns null, app_version is sent as "". The language field
     * joins the locale's language and country, for example "en" and "US" give "en_US", and an
     * empty country gives "en_".
     */
    fun initCommonPostParamsBuilder(packageName: String?, purchaseToken: String?): FormBody.Builder {
        val info = AndroidUtils.getVersionCode(context, packageName)
        val builder = FormBody.Builder()
        builder.add("package_name", StringUtils.nonNullString(packageName))
            .add("purchase_token", StringUtils.nonNullString(purchaseToken))
            .add("dcid", UserAnalysisManager.getAnalysisID(context))
            .add("region", AndroidUtils.getRegion(context))
            .add("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().language + "_" +
                                CustomLocaleUtils.getLocale().country))
            .add("device_model", StringUtils.nonNullString(Build.MODEL))
            .add("os_version", StringUtils.nonNullString(Build.VERSION.RELEASE))
            .add("app_version", if (info == null) "" else info.versionName!!)
        return builder
    }

    // 支付状态 0~3 视为有效
    fun isPaymentStateValid(paymentState: Int): Boolean {
        // Worked values: 0 and 3 pass, while -1 and 4 fail.
        return paymentState >= 0 && paymentState < 4
    }

    companion object{
        /**
         * These endpoint paths are relative to baseServerUrl.
         */
        const val API_URL_QUERY_USER_PURCHASE = "play_billing/query_subscription"
        const val API_URL_QUERY_LIFETIME = "play_billing/query_lifetime"
        const val API_URL_TRACK_USER_PURCHASE = "order/track_purchase"
        /**
         * One logger is shared by all instances, and it is also used by the catch blocks.
         */
        private val gDebug = Logger.createLogger("PurchaseApi")

        @SuppressLint("StaticFieldLeak")
        private var gInstance: PurchaseApi? = null

        /**
         * Uses double-checked locking. The context from the first call is kept for the life of the
         * process, and contexts passed in later calls are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): PurchaseApi {
            if (gInstance == null) {
                synchronized(PurchaseApi::class.java) {
                    if (gInstance == null) {
                        gInstance = PurchaseApi(context)
                    }
                }
            }
            return gInstance!!
        }
    }

}
