/*
 * Wraps one Play Billing client whose connection state is shared by every request and guarded by
 * the controller's own lock. startIabClient builds the client and starts connecting. Each query or
 * purchase goes through whenConnected, which runs it at once or queues it until
 * onBillingSetupFinished runs or fails the whole queue. A purchase flow keeps one pending
 * callback, which onPurchasesUpdated takes and answers. Inventory results and purchase results
 * both pass through isValidPurchase and acknowledgeIfNeeded.
 */
package com.pelvalor.license.bussiness.controller

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.pelvalor.license.bussiness.constants.ApiConstants
import com.pelvalor.license.bussiness.entity.IabInventory
import com.pelvalor.license.bussiness.entity.IabItemInfos
import com.pelvalor.license.bussiness.entity.ProductSku
import com.pelvalor.license.bussiness.security.BillingVerify
import com.pelvalor.logger.Logger

/**
 * Play Billing client of the licence library: connects to Play, queries product prices, starts
 * subscription and one-time purchases, and queries and acknowledges the user's purchases. Every
 * request made before the connection is up waits for it; callbacks arrive on the billing client's
 * callback thread.
 */
class IabController(context: Context, base64PublicKey: String?) : PurchasesUpdatedListener {

    /**
     * Built from Play response codes by toBillingError, and mapped back to codes by toResponseCode
     * for pay callbacks.
     */
    enum class BillingError {
        // Play's billing service cannot be reached (not connected, disconnected, timed out)
        ServiceUnavailable,
        // billing is not available for this user or device
        BillingUnavailable,
        // any other failure
        Misc
    }

    interface AcknowledgeFinishedListener {
        fun onAcknowledgePurchaseFinished(purchaseToken: String, result: Boolean)
    }

    interface IabPayCallback {
        fun onIabPaySuccess(purchase: Purchase?)
        fun onIabPayFailed(errorCode: Int)
    }

    interface QueryMultipleIabProductsPriceCallback {
        fun onQueryPricesFinished(priceMap: Map<String, ProductSku.PlaySkuDetailInfo>?)
        fun onQueryError(e: BillingError?)
    }

    interface QueryPurchaseCallback {
        fun onQueryInventoryFinished(inventory: IabInventory?)
        fun onQueryError(e: BillingError?)
    }

    /**
     * Pairs the work to do on a connected client with the failure path taken if setup fails.
     */
    private class PendingRequest(val run: (BillingClient) -> Unit, val fail: (BillingError) -> Unit)

    internal val gDebug: Logger = Logger.createLogger("IabController")

    /**
     * Keeping the application context stops a passed Activity from being held by the long-lived
     * client; the given context is used only when there is none.
     */
    private val mContext: Context = context.applicationContext ?: context
    // With no key, purchases are not checked here; the purchase server decides.
    private val mBillingVerify: BillingVerify? =
        if (base64PublicKey.isNullOrEmpty()) null else BillingVerify(base64PublicKey)

    private var mBillingClient: BillingClient? = null
    /**
     * These two flags are read and written only under the lock, so at most one startConnection
     * runs at a time.
     */
    private var mIsConnected = false
    private var mIsConnecting = false
    private val mPendingRequests = mutableListOf<PendingRequest>()
    private var mIabPayCallback: IabPayCallback? = null

    fun startIabClient() {
        // The client is built once; later calls reuse it and only try to connect again.
        synchronized(this) {
            if (mBillingClient == null) {
                mBillingClient = BillingClient.newBuilder(mContext)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build()
            }
        }
        connect()
    }

    fun disposeIabClient() {
        val client: BillingClient?
        synchronized(this) {
            // The client is detached under the lock and ended outside it. Queued requests are
            // discarded without calling their fail callbacks.
            client = mBillingClient
            mBillingClient = null
            mIsConnected = false
            mIsConnecting = false
            mPendingRequests.clear()
            mIabPayCallback = null
        }
        client?.endConnection()
    }

    private fun connect() {
        val client: BillingClient
        synchronized(this) {
            // Returns when never started or disposed, or when already connected or connecting, so
            // concurrent callers share one connection attempt.
            client = mBillingClient ?: return
            if (mIsConnected || mIsConnecting) return
            mIsConnecting = true
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                gDebug.d("onBillingSetupFinished: ${billingResult.responseCode}")
                val requests: List<PendingRequest>
                val ok = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                synchronized(this@IabController) {
                    // A result for a client that has since been disposed or replaced is ignored,
                    // so it cannot mark the current client connected or drain its queue.
                    if (mBillingClient !== client) return
                    mIsConnecting = false
                    mIsConnected = ok
                    // The queue is copied and cleared under the lock and run after it is released.
                    // Callbacks run without the lock held, and any request they queue again lands
                    // in a fresh list.
                    requests = mPendingRequests.toList()
                    mPendingRequests.clear()
                }
                val error = toBillingError(billingResult.responseCode)
                // On failure every queued request gets the same error, e.g. BILLING_UNAVAILABLE
                // fails each one with BillingUnavailable.
                requests.forEach { if (ok) it.run(client) else it.fail(error) }
            }

            override fun onBillingServiceDisconnected() {
                gDebug.d("onBillingServiceDisconnected")
                synchronized(this@IabController) {
                    // Only the flags are cleared: the next whenConnected call reconnects, and
                    // requests already queued wait for the next setup result.
                    mIsConnected = false
                    mIsConnecting = false
                }
            }
        })
    }

    /**
     * Runs the request once the client is connected; fails it at once when the client was never
     * started or has been disposed.
     */
    private fun whenConnected(run: (BillingClient) -> Unit, fail: (BillingError) -> Unit) {
        val client: BillingClient?
        val connected: Boolean
        synchronized(this) {
            client = mBillingClient
            connected = mIsConnected
            if (client != null && !connected) {
                // Queued under the same lock the setup callback drains with, so a request cannot
                // slip between the check and the drain.
                mPendingRequests.add(PendingRequest(run, fail))
            }
        }
        when {
            // Never started or already disposed: fail at once, without queueing.
            client == null -> fail(BillingError.ServiceUnavailable)
            connected -> run(client)
            else -> connect()
        }
    }

    fun queryMultipleIabProductsPrice(
        iabProductInfoList: List<IabItemInfos.IabProductInfo>,
        callback: QueryMultipleIabProductsPriceCallback
    ) {
        val subsIds = iabProductInfoList.filterIsInstance<IabItemInfos.SubsProductInfo>().map { it.iabProductItemId }
        val inappIds = iabProductInfoList.filterIsInstance<IabItemInfos.InappProProductInfo>().map { it.iabProductItemId }
        val queries = mutableListOf<Pair<String, List<String>>>()
        // One product-details query per product type, each with only that type's ids.
        if (subsIds.isNotEmpty()) queries.add(BillingClient.ProductType.SUBS to subsIds)
        if (inappIds.isNotEmpty()) queries.add(BillingClient.ProductType.INAPP to inappIds)
        // With no ids at all, an empty map is reported without connecting.
        if (queries.isEmpty()) {
            callback.onQueryPricesFinished(emptyMap())
            return
        }

        whenConnected({ client ->
            val priceMap = mutableMapOf<String, ProductSku.PlaySkuDetailInfo>()
            // Counts the queries still outstanding. With both subscriptions and one-time products
            // this is 2, and the map is reported only when the second OK response brings it to 0.
            var remaining = queries.size
            var failed = false
            queries.forEach { (productType, ids) ->
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(ids.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it)
                            .setProductType(productType)
                            .build()
                    })
                    .build()
                client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                    var report: (() -> Unit)? = null
                    // Responses may arrive on different threads, so the counter, flag and map are
                    // guarded by priceMap's lock. The caller's callback runs outside that lock,
                    // through report.
                    synchronized(priceMap) {
                        // After the first error, later responses are dropped. The caller therefore
                        // gets either one onQueryError or one onQueryPricesFinished, never both.
                        if (failed) return@queryProductDetailsAsync
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            failed = true
                            val error = toBillingError(billingResult.responseCode)
                            report = { callback.onQueryError(error) }
                        } else {
                            productDetailsList.forEach { details ->
                                toPriceInfo(details)?.let { priceMap[details.productId] = it }
                            }
                            remaining--
                            if (remaining == 0) {
                                // The callback gets a read-only snapshot, not the live map.
                                val result = priceMap.toMap()
                                report = { callback.onQueryPricesFinished(result) }
                            }
                        }
                    }
                    report?.invoke()
                }
            }
        }, { callback.onQueryError(it) })
    }

    /**
     * The price shown for a product: a one-time product's price, or a subscription's recurring price
     * (the last pricing phase of its first offer, after any trial or introductory phase).
     */
    private fun toPriceInfo(details: ProductDetails): ProductSku.PlaySkuDetailInfo? {
        if (details.productType == BillingClient.ProductType.INAPP) {
            val offer = details.oneTimePurchaseOfferDetails ?: return null
            // Micros to units, e.g. 4_990_000 gives 4.99.
            return ProductSku.PlaySkuDetailInfo(details, offer.priceCurrencyCode, offer.priceAmountMicros / 1_000_000.0)
        }
        val phase = details.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull() ?: return null
        return ProductSku.PlaySkuDetailInfo(details, phase.priceCurrencyCode, phase.priceAmountMicros / 1_000_000.0)
    }

    /**
     * Queries the user's one-time and subscription purchases; only completed purchases (with a valid
     * signature when a public key is set) are reported, and any not yet acknowledged is acknowledged.
     */
    fun queryUserInventory(callback: QueryPurchaseCallback) {
        // One-time purchases are queried first, and subscriptions only once that succeeds. An
        // error at any step is reported once and ends the query.
        whenConnected({ client ->
            queryPurchases(client, BillingClient.ProductType.INAPP, { inappPurchases ->
                queryPurchases(client, BillingClient.ProductType.SUBS, { subsPurchases ->
                    callback.onQueryInventoryFinished(IabInventory(inappPurchases, subsPurchases))
                }, { callback.onQueryError(it) })
            }, { callback.onQueryError(it) })
        }, { callback.onQueryError(it) })
    }

    private fun queryPurchases(
        client: BillingClient,
        productType: String,
        onResult: (List<Purchase>) -> Unit,
        onError: (BillingError) -> Unit
    ) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        client.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                onError(toBillingError(billingResult.responseCode))
            } else {
                // Pending purchases, and any with a bad signature when a key is set, are neither
                // acknowledged nor reported.
                val valid = purchases.filter { isValidPurchase(it) }
                // Acknowledgement does not hold up the result; its outcome goes to
                // IabAcknowledgeFinishedListener.
                valid.forEach { acknowledgeIfNeeded(client, it) }
                onResult(valid)
            }
        }
    }

    fun paySubsProduct(
        activity: Activity,
        skuDetailInfo: ProductSku.PlaySkuDetailInfo?,
        paySceneId: String,
        callback: IabPayCallback
    ) {
        // Both pay methods share one flow; the product's own details decide whether it is a
        // subscription.
        launchPurchase(activity, skuDetailInfo, paySceneId, callback)
    }

    fun payInAppProduct(
        activity: Activity,
        skuDetailInfo: ProductSku.PlaySkuDetailInfo?,
        paySceneId: String,
        callback: IabPayCallback
    ) {
        launchPurchase(activity, skuDetailInfo, paySceneId, callback)
    }

    private fun launchPurchase(
        activity: Activity,
        skuDetailInfo: ProductSku.PlaySkuDetailInfo?,
        paySceneId: String,
        callback: IabPayCallback
    ) {
        val productDetails = skuDetailInfo?.productDetails
        if (productDetails == null) {
            gDebug.e("No product details to purchase")
            // Missing details fail at once with DEVELOPER_ERROR, without connecting.
            callback.onIabPayFailed(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
            return
        }
        whenConnected({ client ->
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
            // A subscription is bought with its first offer, the same offer toPriceInfo prices.
            // One-time products have no subscription offers, so no token is set.
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let {
                productParams.setOfferToken(it.offerToken)
            }
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams.build()))
                .setObfuscatedProfileId(
                    (ApiConstants.PURCHASE_SCENE_PREFIX + paySceneId).take(ApiConstants.PLAY_PROFILE_ID_MAX_LENGTH)
                )
                .build()
            // Stored before launching so onPurchasesUpdated finds it. Only one flow's callback is
            // kept, and a newer launch replaces an older one.
            synchronized(this) { mIabPayCallback = callback }
            val result = client.launchBillingFlow(activity, flowParams)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                // Cleared only if still this flow's callback, so a newer flow's callback is left
                // in place.
                synchronized(this) { if (mIabPayCallback === callback) mIabPayCallback = null }
                callback.onIabPayFailed(result.responseCode)
            }
        }, { callback.onIabPayFailed(toResponseCode(it)) })
    }

    /**
     * The end of a purchase flow: a completed purchase is acknowledged and reported; a pending one
     * is not paid yet and is reported as a failure, as is every other outcome.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val callback: IabPayCallback?
        val client: BillingClient?
        synchronized(this) {
            // Taken and cleared together, so each flow's callback is answered at most once.
            // Updates with no flow waiting are still acknowledged below.
            callback = mIabPayCallback
            mIabPayCallback = null
            client = mBillingClient
        }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            callback?.onIabPayFailed(billingResult.responseCode)
            return
        }
        // Only the first valid purchase in the update is acknowledged and reported.
        val purchase = purchases?.firstOrNull { isValidPurchase(it) }
        if (purchase == null) {
            // A pending purchase lands here, since it is not yet PURCHASED, and is reported as
            // ERROR.
            callback?.onIabPayFailed(BillingClient.BillingResponseCode.ERROR)
            return
        }
        // After dispose there is no client, so success is reported without acknowledging.
        if (client != null) acknowledgeIfNeeded(client, purchase)
        callback?.onIabPaySuccess(purchase)
    }

    private fun isValidPurchase(purchase: Purchase): Boolean {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return false
        // With no key, the purchase state alone decides.
        val verify = mBillingVerify ?: return true
        return verify.verifyValidSignature(purchase.originalJson, purchase.signature)
    }

    private fun acknowledgeIfNeeded(client: BillingClient, purchase: Purchase) {
        if (purchase.isAcknowledged) return
        // A new listener is created for each acknowledgement and told the token and whether Play
        // returned OK.
        val listener: AcknowledgeFinishedListener = IabAcknowledgeFinishedListener(this)
        val token = purchase.purchaseToken
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()) {
            listener.onAcknowledgePurchaseFinished(token, it.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }

    /**
     * Codes not listed here, e.g. ITEM_UNAVAILABLE, become Misc.
     */
    private fun toBillingError(responseCode: Int): BillingError = when (responseCode) {
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> BillingError.ServiceUnavailable
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingError.BillingUnavailable
        else -> BillingError.Misc
    }

    private fun toResponseCode(error: BillingError): Int = when (error) {
        BillingError.ServiceUnavailable -> BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
        BillingError.BillingUnavailable -> BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
        // The original code is not kept: every Misc error goes back to pay callers as ERROR.
        BillingError.Misc -> BillingClient.BillingResponseCode.ERROR
    }
}
