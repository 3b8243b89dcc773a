/*
 * Holds the setup shared by the licence tests. setUp passes a callback to LicenseConfigure: it
 * returns a two-product config for SkuListType.ALL and fixed or empty answers for everything else.
 * setUp then calls reset, which clears BillingClient.TestStore, points PurchaseApi at the local
 * server, and removes the saved licence and the cached in-app purchase. The tests call setUp in
 * @Before, then use addMonthlyAndLifetimeProducts and lifetimePurchase to put products or an owned
 * purchase into the test billing store.
 */
package com.pelvalor.license

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pelvalor.license.bussiness.PurchaseApi
import com.pelvalor.license.bussiness.config.LicenseConfigure
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.controller.PurchaseController
import com.pelvalor.license.bussiness.model.SkuListType
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Shared set-up of the licence tests: the library initialised as an app does it, with its purchase
 * server host pointed at a local MockWebServer that refuses every request, and an empty billing
 * stand-in. Products and purchases exist only when a test adds them.
 */
object LicenseTestEnv {
    /**
     * The product ids match those added by addMonthlyAndLifetimeProducts. Only the lifetime item
     * has a discount_percent, 0.2.
     */
    const val PRODUCTS_JSON = """{"iab_items":[
        {"iab_type":"subs","product_id":"pro_monthly","subs_period":"P1M"},
        {"iab_type":"inapp","product_id":"pro_lifetime","discount_percent":0.2}],
        "recommended_id":"pro_monthly"}"""

    /**
     * Created and started on first access, which is the first reset. After that the object keeps
     * this one server, and every later reset reuses it.
     */
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Every request gets HTTP 403 with an error body. The restore test relies on this,
                // so a purchase sent to the server never becomes a licence.
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(403)
                    .setBody("""{"error_code":400906,"error":"refused"}""")
            }
            start()
        }
    }

    fun setUp(app: Application) {
        LicenseConfigure.init(app, object : LicenseConfigure.LicenseInitCallback {
            override fun startFeedbackForLicenseIssue(activity: Activity) {}
            // The same product JSON is returned under SkuListType.ALL, the list type the flow
            // tests request.
            override fun getPlayIabProductInfo() = mapOf(SkuListType.ALL to PRODUCTS_JSON)
            override fun getFreeTrialSubsConvertRateJsonConfig(): String? = null
            override fun getPlayBillingBase64ApiPublicKey() = ""
            override fun getUserContactEmail() = ""
            override fun getUserRegion() = "US"
            override fun getAppName() = "test"
            // A plain FragmentActivity is given as the upgrade activity class.
            override fun getLicenseUpgradeActivity(): Class<out FragmentActivity> = FragmentActivity::class.java
            override fun isUsingStagingServer() = false
        })
        // reset runs after init, so it works on the configured library.
        reset(app)
    }

    /** The process-wide licence state back to unpaid: empty billing stand-in, no saved licence or purchase, the server here. */
    fun reset(app: Application) {
        // Removes products and purchases that earlier tests added to the shared test billing
        // store.
        BillingClient.TestStore.clear()
        // The host is given as "host:port", with no scheme.
        PurchaseApi.getInstance(app).setAccountServiceHost("${server.hostName}:${server.port}")
        LicenseController.getInstance(app).resetSavedUserLicenseProfile()
        PurchaseController.getInstance(app).clearCachedProInAppIabPurchaseInfo()
    }

    fun addMonthlyAndLifetimeProducts() {
        // Prices are in micros: 9990000 is 9.99 USD for one month (P1M), and 29990000 is 29.99 USD
        // for the one-time lifetime product.
        BillingClient.TestStore.addProductDetails(ProductDetails("""{"productId":"pro_monthly","type":"subs",
            "subscriptionOfferDetails":[{"offerIdToken":"offer-1","pricingPhases":[
            {"priceAmountMicros":9990000,"priceCurrencyCode":"USD","billingPeriod":"P1M"}]}]}"""))
        BillingClient.TestStore.addProductDetails(ProductDetails("""{"productId":"pro_lifetime","type":"inapp",
            "oneTimePurchaseOfferDetails":{"priceAmountMicros":29990000,"priceCurrencyCode":"USD"}}"""))
    }

    /**
     * An owned (purchaseState 0), acknowledged lifetime purchase. Its order id "GPA.1234" and
     * token "token-1" are what the restore test expects to find cached.
     */
    fun lifetimePurchase() = Purchase("""{"orderId":"GPA.1234","packageName":"com.calrelin.scanner",
        "productId":"pro_lifetime","purchaseToken":"token-1","purchaseState":0,"acknowledged":true}""", "")
}
