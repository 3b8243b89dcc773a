/*
 * Runs the Pro upgrade screen's Google Play Billing flow. It loads the configured Pro products and
 * their prices, checks which purchases the user already owns, launches new subscription or
 * one-time purchases, and turns each purchase into a saved Pro license once a server-side query
 * confirms its state. Results reach the screen only through the nullable listener, and main-thread
 * and delayed UI work is posted through mHandler. A typical path is initGPIabProductStatus, then
 * loadPlayIabProductSku and queryPlayIabProductSku, which may start a silent restore; the upgrade
 * button goes through startPurchaseIabProItem, an inventory check and then purchaseWithGPIabSub or
 * purchaseWithGPIabInApp. The billing client is started in init and disposed in onCleared.
 */
package com.pelvalor.license.ui.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.pelvalor.basic.mvvm.viewmodel.BaseViewModel
import com.pelvalor.license.R
import com.pelvalor.license.bussiness.config.LicenseConfigure
import com.pelvalor.license.bussiness.controller.IabController
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.controller.PurchaseController
import com.pelvalor.license.bussiness.entity.BillingPeriod
import com.pelvalor.license.bussiness.entity.IabInAppPurchaseInfo
import com.pelvalor.license.bussiness.entity.IabInventory
import com.pelvalor.license.bussiness.entity.IabItemInfoListSummary
import com.pelvalor.license.bussiness.entity.IabItemInfos
import com.pelvalor.license.bussiness.entity.LicenseInfos
import com.pelvalor.license.bussiness.entity.ProductSku
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import com.pelvalor.license.bussiness.model.LicenseType
import com.pelvalor.license.bussiness.model.PaymentMethod
import com.pelvalor.license.bussiness.model.SkuListType
import com.pelvalor.license.bussiness.utils.IabPurchaseUtil
import com.pelvalor.license.ui.listener.LicenseUpgradeListener
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.AppContext
import com.pelvalor.utils.tool.EasyCrashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LicenseUpgradeViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Identifiers handed to the listener's show-loading calls so the screen can tell its loading
     * indicators apart; TASK_ID_LOADING_FOR_PURCHASE_IAB is used both while prices load and while
     * the inventory is checked before a purchase.
     */
    companion object {
        const val TASK_ID_QUERYING_IAB_SUB_ITEM = "querying_iab_sub_item"
        const val TASK_ID_LOADING_FOR_RESTORE_PRO = "waiting_for_restore_pro"
        const val TASK_ID_LOADING_FOR_PURCHASE_IAB = "waiting_for_purchase_iab"
    }

    private val gDebug: Logger = Logger.createLogger("LicenseUpgradeViewModel")

    /**
     * Shared controllers come from getInstance in init, so every lateinit field is assigned before
     * any method can run.
     */
    lateinit var mLicenseController: LicenseController

    lateinit var mPurchaseController: PurchaseController

    /**
     * Owned by this view model alone: it is created and started in init, and released in
     * onCleared. Every billing query and purchase launch in this class goes through it.
     */
    lateinit var mIabController: IabController

    /**
     * Every UI update is made with a safe call, so a result that arrives while no listener is set
     * is dropped without error.
     */
    var listener: LicenseUpgradeListener? = null

    /**
     * Bound to the main looper. It is used to run listener updates from billing callbacks on the
     * UI thread and to hold back results until the minimum loading time has passed.
     */
    lateinit var mHandler: Handler

    /**
     * The billing controller gets the public key from LicenseConfigure and is started right away,
     * so the price and inventory queries made later have a client to use.
     */
    init {

        mLicenseController =
            LicenseController.getInstance(AppContext.get())

        mPurchaseController =
            PurchaseController.getInstance(AppContext.get())

        mIabController = IabController(
            AppContext.get(), LicenseConfigure.getPlayBillingBase64ApiPublicKey()
        )
        mIabController.startIabClient()

        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * The exception is only logged, so clearing the view model does not fail even if disposing the
     * billing client throws.
     */
    override fun onCleared() {
        try {
            mIabController.disposeIabClient()
        } catch (e: Exception) {
            gDebug.e(e)
        }
    }

    /**
     * Sets the screen's starting state. A Pro user is switched straight to upgraded mode and no
     * billing query is made. Everyone else sees the price loading indicator, which
     * loadPlayIabProductSku later ends through endLoadingIabPriceInfo on both success and error.
     */
    fun initGPIabProductStatus(
        activity: FragmentActivity,
        skuListType: SkuListType,
        isProLicense: Boolean
    ) {
        // 初始化 GP IAB 支付内容状态，包括
        // 1. 初始化 SKU 内容
        // 2. Pro 用户状态
        // 3. 查询支付状态
        if (isProLicense) {
            // user has purchased Pro license
            listener?.showAsProLicenseUpgradedMode()
        } else {
            // user has not purchased Pro license and Iab items not loaded

            listener?.showLoadingIabPrice(TASK_ID_LOADING_FOR_PURCHASE_IAB)
            loadPlayIabProductSku(activity, skuListType)
        }
    }

    /**
     * Parses the cached product list for skuListType and passes it to queryPlayIabProductSku. The
     * callback given here ends the price loading indicator and then shows either the priced SKU
     * list or a load-failure message.
     */
    fun loadPlayIabProductSku(activity: FragmentActivity, skuListType: SkuListType) {
        // A missing configuration becomes an empty string so the parser always gets a non-null
        // input; if parsing returns null, queryPlayIabProductSku reports an error and the failure
        // message is shown.
        val iabProductSkuJson =
            LicenseConfigure.getPlayIabProductInfoJsonBySkuType(skuListType) ?: ""

        // 解析缓存的 SKU json 信息
        val iabItemInfoListSummary: IabItemInfoListSummary? =
            PurchaseController.getInstance(activity)
                .parseIabSubProductItemsFromJson(iabProductSkuJson)

        // 查询支持的 Pro 功能 SKU
        queryPlayIabProductSku(
            activity = activity,
            iabItemInfoListSummary = iabItemInfoListSummary,
            iCallback = object : QueryPlayIabProductSkuCallback {

                // Unlike onQueryError below, this path calls the listener directly and does not
                // post through mHandler.
                override fun onQueryIabProductSkuFinished(
                    playIabProductSkuList: List<ProductSku>,
                    iabItemInfoListSummary: IabItemInfoListSummary
                ) {
                    gDebug.d("==> loadPlayIabProductSku, onQueryIabProductSkuFinished")
                    listener?.endLoadingIabPriceInfo()

                    listener?.showIabItemsSkuList(playIabProductSkuList, iabItemInfoListSummary)
                }

                // Reached for a null summary, an empty product list, an empty price map or a
                // billing error. A failure event carrying the exception message is sent, and then
                // the UI is updated.
                override fun onQueryError(e: Exception) {
                    gDebug.e("load pab iab items sku failed, error ", e)
                    EasyTracker.getInstance().sendEvent(
                        "iab_items_load_result",
                        EasyTracker.EventParamBuilder()
                            .add("result", "failure")
                            .add("reason", e.message ?: "")
                            .build()
                    )

                    // The null and empty checks in queryPlayIabProductSku call this method
                    // synchronously, while loadPlayIabProductSku is still running. Posting to
                    // mHandler runs both UI calls together on the main thread after that call has
                    // returned.
                    mHandler.post {
                        listener?.endLoadingIabPriceInfo()
                        listener?.showLoadIabProSkuFailedMessage()
                    }
                }
            }
        )

    }

    /**
     * Checks the summary, maps each configured product id to its config entry and asks billing for
     * the prices of all listed items. It then builds one ProductSku for each mapped product that
     * got a price and reports the list. Afterwards it may start a silent purchase restore.
     */
    fun queryPlayIabProductSku(
        activity: FragmentActivity,
        iabItemInfoListSummary: IabItemInfoListSummary?,
        iCallback: QueryPlayIabProductSkuCallback
    ) {

        // The summary is null when the cached JSON could not be parsed into one. The error is
        // reported right away and no billing query is made.
        if (iabItemInfoListSummary == null) {
            iCallback.onQueryError(IllegalStateException("iabItemInfoListSummary should not be null"))
            return
        }

        // 获得当前需要显示的 SKU 列表
        val iSkuList = iabItemInfoListSummary.iabProductItemInfoList
        // With no products there is nothing to price, so the billing client is not queried.
        if (iSkuList.isEmpty()) {
            iCallback.onQueryError(IllegalStateException("iab product info list should not be empty"))
            return
        }

        // 创建 productId -> iabProductItemList 的映射关系
        val iabSkuInfoMap =
            mutableMapOf<String, IabItemInfos.IabProductInfo>()

        // Keyed by product id, so a duplicate id keeps only its last entry. For example, entries
        // [a, b, a2] where a2 has a's id give the map {a: a2, b: b} and two SKUs, in first-seen id
        // order a then b, because mutableMapOf keeps insertion order.
        iSkuList.forEach {
            iabSkuInfoMap[it.iabProductItemId] = it
        }

        // The price query receives the config entries themselves, not plain id strings.
        val itemIdList = iSkuList

        // 查询多个 Item 的价格信息, 然后解析出本次查询到的 Pro 支付 SKU 信息
        mIabController.queryMultipleIabProductsPrice(
            itemIdList,
            object : IabController.QueryMultipleIabProductsPriceCallback {
                // Prices come back keyed by product id. A null or empty map is reported as an
                // error, and no SKU list or restore check follows.
                override fun onQueryPricesFinished(
                    priceMap: Map<String, ProductSku.PlaySkuDetailInfo>?
                ) {
                    gDebug.d("=== onQueryPricesFinished ")
                    if (priceMap.isNullOrEmpty()) {
                        iCallback.onQueryError(Exception("empty sku PriceInfos"))
                        return
                    }

                    // 获得所有的 Id 和对应的 PlaySkuDetailInfo 对应内容
                    val productSkuList = mutableListOf<ProductSku>()
                    // Walks the configured products, not the returned prices, so prices for
                    // products that are not in the configuration are ignored.
                    iabSkuInfoMap.forEach { (iabProductId, iabProductInfo) ->
                        val priceInfo = priceMap[iabProductId]

                        if (priceInfo == null) {
                            gDebug.e("Get null priceInfo from iabProductId: iabProductId")

                            // Joins every returned product id for the crash report, each followed
                            // by a comma; returned ids x and y give "x,y,".
                            val responseId = StringBuilder()
                            priceMap.keys.forEach {
                                responseId.append(it).append(",")
                            }

                            EasyCrashlytics.getInstance().logException(
                                IllegalStateException("Get null priceInfo from iabProductId: $iabProductId, responseId: $responseId")
                            )
                            // Acts like continue: a product without a price is left out of the
                            // list, and the remaining products are still built.
                            return@forEach
                        }

                        // A subscription entry becomes a ProSubs SKU carrying its configured
                        // billing period and, when the entry allows it, its free-trial days. An
                        // in-app entry becomes a ProInApp SKU with a lifetime billing period. Any
                        // other kind of entry yields null.
                        val iabItem: ProductSku? = if (iabProductInfo is IabItemInfos.SubsProductInfo) {
                                ProductSku(ProductSku.SkuType.ProSubs, iabProductId, priceInfo)
                                    .apply {
                                        billingPeriod = (iabProductInfo as IabItemInfos.SubsProductInfo).subscriptionPeriod
                                        if (iabProductInfo.supportFreeTrial) {
                                            this.supportFreeTrial = true
                                            this.freeTrialDays = iabProductInfo.freeTrialDays
                                        }
                                    }
                            } else if (iabProductInfo is IabItemInfos.InappProProductInfo) {
                                ProductSku(ProductSku.SkuType.ProInApp, iabProductId, priceInfo)
                                    .apply {
                                        billingPeriod = BillingPeriod.buildLifetimePeriod()
                                    }
                            } else {
                                null
                            }

                        // Values at or below 0.001 count as no discount and leave the SKU's
                        // default in place; for example, 0.0005 is not copied, while 0.25 is.
                        val discountPercent = iabProductInfo.discountPercent
                        if (discountPercent > 0.001 && iabItem != null) {
                            iabItem.discountPercent = discountPercent
                        }

                        productSkuList.add(iabItem!!)
                    }

                    // 回调查询到的 SKU 列表
                    iCallback.onQueryIabProductSkuFinished(productSkuList, iabItemInfoListSummary)

                    // 没有缓存的 License 信息，或者不是 Pro 账户、本地没有缓存的 Pro Order 信息且允许自动还原购买时，检查用户是否有 IAB 支付
                    val cachedLicenseInfo = mLicenseController.cachedLicenseInfo
                    // && binds tighter than ||, so the restore runs when there is no cached
                    // license at all, whatever the auto-restore setting. It also runs when the
                    // cached license is not Pro, no in-app purchase is cached and auto-restore is
                    // enabled. A cached Pro license never triggers it.
                    if (cachedLicenseInfo == null ||
                        !LicenseType.isProLicenseType(cachedLicenseInfo.licenseType) &&
                        mPurchaseController.getCachedProInAppIabPurchaseInfo() == null &&
                        LicenseConfigure.shouldAutoRestorePurchase()
                    ) {
                        // isManuallyPurchase is false, so the restore shows no loading indicator
                        // or failure messages; the screen only changes if an owned purchase is
                        // found and handled.
                        checkIabPurchasesAndRestorePro(activity = activity, isManuallyPurchase = false)
                    }
                }

                // The billing error's name is wrapped in a plain Exception so
                // loadPlayIabProductSku can log and report it like any other failure; a null error
                // gives the text "BillingError : null".
                override fun onQueryError(e: IabController.BillingError?) {
                    iCallback.onQueryError(Exception(("BillingError : ${e?.name}")))
                }
            }
        )
    }

    /**
     * Looks up the user's owned purchases and hands the first one found to the matching handler.
     * An in-app purchase is checked before any subscription, and only the first entry of each list
     * is used. In manual mode a loading indicator stays up for at least two seconds and every
     * outcome is reported. In automatic mode the code acts only when a purchase is found and
     * otherwise stays silent.
     */
    fun checkIabPurchasesAndRestorePro(activity: FragmentActivity, isManuallyPurchase: Boolean) {
        // This check applies to the automatic restore too, so an offline launch shows the
        // no-network message even though the user did not ask for a restore.
        if (!AndroidUtils.isNetworkAvailable(activity)) {
            listener?.showNoNetworkMessage()
            return
        }

        if (isManuallyPurchase) {
            EasyTracker.getInstance().sendEvent("click_restore_pro_button", null)
            listener?.showLoadingForRestoreIabPro(TASK_ID_LOADING_FOR_RESTORE_PRO)
        }

        // Taken before the query starts, so the minimum wait covers the whole round trip.
        // elapsedRealtime keeps counting during sleep and does not change when the wall clock is
        // set.
        val showLoadingStartTime = SystemClock.elapsedRealtime()

        mIabController.queryUserInventory(object : IabController.QueryPurchaseCallback {

            private val MIN_WAITING_TIME = 2000L

            // Returns how much time is still needed to reach MIN_WAITING_TIME since the loading
            // started. A result after 600 ms gives a delay of 1400 ms; a result after 2500 ms
            // gives 0.
            private fun getUpdateResultDelayTimeIfNeeded(): Long {
                var delay = 0L
                val now = SystemClock.elapsedRealtime()
                if (now - showLoadingStartTime < MIN_WAITING_TIME) {
                    delay = MIN_WAITING_TIME - (now - showLoadingStartTime)
                }

                return delay
            }

            override fun onQueryInventoryFinished(inventory: IabInventory?) {
                if (isManuallyPurchase) {
                    val delayTime = getUpdateResultDelayTimeIfNeeded()
                    // The loading indicator is ended first inside the delayed block, so it is
                    // hidden on every outcome, including a null inventory.
                    mHandler.postDelayed({

                        listener?.endLoadingForRestoreIabPro()

                        if (inventory == null) {
                            gDebug.d("user inventory should not be null")
                            return@postDelayed
                        }

                        val inAppPurchasesList = inventory.inappPurchases
                        // A one-time Pro purchase takes priority over subscriptions, and once it
                        // is handled the subscription list is not checked.
                        if (!inAppPurchasesList.isNullOrEmpty()) {
                            gDebug.d("====> go to handleIabProInAppPurchaseInfo")
                            handleIabProInAppPurchaseInfo(inAppPurchasesList[0])

                            return@postDelayed
                        }

                        val subscriptionPurchasesList = inventory.subsPurchases
                        if (!subscriptionPurchasesList.isNullOrEmpty()) {
                            gDebug.d("====> go to SubsPurchases check handleIabProSubPurchaseInfo")
                            handleIabProSubPurchaseInfo(subscriptionPurchasesList[0])
                        } else {
                            // Only the manual restore tells the user that no Pro purchase exists.
                            listener?.showNoProPurchasedMessage(true)
                        }

                    }, delayTime)

                } else {

                    // The automatic path runs directly in the callback, with no handler post and
                    // no delay, because no loading indicator is shown.
                    if (inventory == null) {
                        gDebug.d("failed to get user inventory")
                        return
                    }

                    val inAppPurchasesList = inventory.inappPurchases
                    if (!inAppPurchasesList.isNullOrEmpty()) {
                        gDebug.d("====> go to handleIabProInAppPurchaseInfo")
                        handleIabProInAppPurchaseInfo(inAppPurchasesList[0])

                        return
                    }

                    val subscriptionPurchasesList = inventory.subsPurchases
                    if (!subscriptionPurchasesList.isNullOrEmpty()) {
                        gDebug.d("====> go to SubsPurchases check handleIabProSubPurchaseInfo")
                        handleIabProSubPurchaseInfo(subscriptionPurchasesList[0])
                    }
                }
            }

            // In automatic mode a failed inventory query is only logged.
            override fun onQueryError(e: IabController.BillingError?) {
                gDebug.d("failed to get user inventory")

                if (isManuallyPurchase) {
                    val delayTime = getUpdateResultDelayTimeIfNeeded()
                    mHandler.postDelayed({
                        listener?.endLoadingForRestoreIabPro()

                        // Only ServiceUnavailable gets the Play service message; every other
                        // error, including null, gets the billing-unavailable message.
                        if (e == IabController.BillingError.ServiceUnavailable) {
                            listener?.showPlayServiceUnavailable()
                        } else {
                            listener?.showBillingServiceUnavailable()
                        }
                    }, delayTime)
                }
            }
        })
    }

    /**
     * 拿到了用户支付的信息，则处理支付缓存信息，实际结果通过查询 google 的信息，来看是否真是有有效支付。
     */
    fun handleIabProSubPurchaseInfo(purchase: Purchase) {
        // The full purchase JSON is logged before the fields are checked.
        gDebug.d("====> handleIabProSubPurchaseInfo ${purchase.originalJson}")
        val orderId = purchase.orderId
        val productId = IabPurchaseUtil.getFirstSkuFromPurchase(purchase)
        val purchaseToken = purchase.purchaseToken

        // A purchase missing its order id, product id or token is dropped silently: no loading
        // indicator is shown, nothing is cached and no listener method is called.
        if (orderId.isNullOrEmpty() || productId.isNullOrEmpty() || purchaseToken.isEmpty()) {
            return
        }

        // 将从前端拿到的 Order 信息返回给服务器进行进行验证
        listener?.showHandlingIabSubPurchaseQuery(TASK_ID_QUERYING_IAB_SUB_ITEM)
        // Stored as "productId|purchaseToken"; product p1 with token t9 gives "p1|t9".
        mPurchaseController.setBackupProSubsOrderInfo("${productId}|${purchaseToken}")

        val iabInAppPurchaseInfos = IabInAppPurchaseInfo(orderId, productId, purchaseToken)
        // 拿到 订单信息后，缓存购买的订单信息
        mPurchaseController.cacheProInAppIabPurchaseInfo(iabInAppPurchaseInfos)
        // Cleared before the tracking call starts, which marks this order as not yet tracked.
        mPurchaseController.setIsUserPurchaseTracked(false)

        // Tracking runs in the background, and its result is only logged; it does not affect
        // whether a license is saved.
        mPurchaseController.trackUserPurchaseAsync(
            PaymentMethod.PlaySubs,
            orderId,
            purchaseToken,
            LicenseConfigure.getUserContactEmail(),
            object : PurchaseController.TrackUserPurchaseAsyncCallback {
                override fun onTrackSuccess() {
                    gDebug.e("====> Track user purchase success")
                }

                override fun onTrackFailed() {
                    gDebug.e("====> Track user purchase failed")
                }
            }
        )
        // The license is decided by this query's answer, not by the local Purchase object. The
        // query runs alongside tracking, with no order between the two.
        mPurchaseController.queryPlayIabSubProductAsync(
            purchase.packageName,
            productId,
            purchase.purchaseToken,
            object : PurchaseController.QueryPlayIabSubProductCallback {
                override fun onQuerySuccess(proSubsLicenseInfo: LicenseInfos.ProSubsLicenseInfo) {
                    gDebug.d("====> Query user purchase Success")

                    // A valid payment state saves the license and shows the upgrade. An invalid
                    // one that is not paused shows the no-Pro message. A paused one shows the
                    // paused notice, but only if it has a subscription id. Every branch, including
                    // failure, ends the handling indicator.
                    if (proSubsLicenseInfo.isPaymentStateValid) {
                        mLicenseController.saveUserLicenseInfo(proSubsLicenseInfo)

                        listener?.endHandlingIabSubPurchaseQuery()
                        listener?.showProLicenseUpgraded()
                    } else {
                        if (!proSubsLicenseInfo.isPaused) {
                            gDebug.e("Pro subs is invalid now")

                            listener?.endHandlingIabSubPurchaseQuery()
                            listener?.showNoProPurchasedMessage(true)
                        } else {
                            listener?.endHandlingIabSubPurchaseQuery()
                            proSubsLicenseInfo.subscriptionId?.let {
                                listener?.showProLicensePaused(it)
                            }
                        }
                    }
                }

                override fun onQueryFailed() {
                    gDebug.e("====> Query user purchase failed")
                    listener?.endHandlingIabSubPurchaseQuery()
                }
            }
        )
    }

    /**
     * Follows the same steps as handleIabProSubPurchaseInfo with three differences: no handling
     * indicator is shown, tracking gets no callback, and the purchase state comes from the
     * lifetime product query, which returns only an active flag.
     */
    fun handleIabProInAppPurchaseInfo(purchase: Purchase) {
        val orderId = purchase.orderId
        val productId = IabPurchaseUtil.getFirstSkuFromPurchase(purchase)
        val purchaseToken = purchase.purchaseToken

        // Incomplete purchase data is dropped silently, with no message to the user.
        if (orderId.isNullOrEmpty() || productId.isNullOrEmpty() || purchaseToken.isEmpty()) {
            return
        }

        // 将从前端拿到的 Order 信息返回给服务器进行进行验证
        mPurchaseController.setBackupProInAppOrderInfo("${productId}|${purchaseToken}")

        val iabInAppPurchaseInfos = IabInAppPurchaseInfo(orderId, productId, purchaseToken)
        // 拿到 订单信息后，缓存购买的订单信息
        mPurchaseController.cacheProInAppIabPurchaseInfo(iabInAppPurchaseInfos)

        mPurchaseController.setIsUserPurchaseTracked(false)
        mPurchaseController.trackUserPurchaseAsync(
            PaymentMethod.PlayInapp,
            orderId,
            purchaseToken,
            LicenseConfigure.getUserContactEmail(),
            null
        )

        // Asks for the current state of this one-time product; only the isActive answer decides
        // the outcome.
        mPurchaseController.queryPlayIabLifetimeSubProduct(
            purchase.packageName,
            productId,
            purchase.purchaseToken,
            object : PurchaseController.QueryPlayIabLifetimeSubProductCallback {
                override fun onQuerySuccess(isActive: Boolean) {
                    gDebug.e("handleIabProInAppPurchaseInfo isActive: $isActive")

                    // The saved license is not built from the purchase. It is a new lifetime Pro
                    // license from LicenseController, with source PLAY_PRO_IAB and status OK.
                    if (isActive) {
                        // 设置内购产品的状态为成功
                        val proLifetimeLicenseInfo =
                            LicenseController.getInstance(AppContext.get()).createProLifetimeLicenseInfo(
                                LicenseSourceType.PLAY_PRO_IAB, LicenseStatus.OK
                            )

                        mLicenseController.saveUserLicenseInfo(proLifetimeLicenseInfo)

                        listener?.showProLicenseUpgraded()
                    } else {
                        listener?.showNoProPurchasedMessage(true)
                    }
                }

                // On failure the code only logs; no listener method is called, so the screen keeps
                // its current state.
                override fun onQueryFailure() {
                    gDebug.e("handleIabProInAppPurchaseInfo: error")
                }
            }
        )
    }

    /**
     * Used when the user holds an earlier subscription purchase while trying to buy. The existing
     * purchase is cached, tracked and queried. A valid one is saved as the license; a lapsed one
     * that is not paused leads to a new purchase of proSubscriptionInfo; a paused one shows the
     * paused notice.
     */
    fun checkIabProSubPurchaseInfoOrBuy(
        activity: FragmentActivity,
        purchase: Purchase,
        proSubscriptionInfo: ProductSku,
        paySceneId: String
    ) {
        gDebug.d("==> checkIabProSubPurchaseInfoOrBuy ${purchase.originalJson}")
        val orderId = purchase.orderId
        val productId = IabPurchaseUtil.getFirstSkuFromPurchase(purchase)
        val purchaseToken = purchase.purchaseToken

        // If the purchase data is incomplete, the method returns without checking and without
        // starting a new purchase.
        if (orderId.isNullOrEmpty() || productId.isNullOrEmpty() || purchaseToken.isEmpty()) {
            return
        }

        // 将从前端拿到的 Order 信息返回给服务器进行进行验证
        listener?.showHandlingIabSubPurchaseQuery(TASK_ID_QUERYING_IAB_SUB_ITEM)
        mPurchaseController.setBackupProSubsOrderInfo("${productId}|${purchaseToken}")

        val iabInAppPurchaseInfos = IabInAppPurchaseInfo(orderId, productId, purchaseToken)
        // 拿到 订单信息后，缓存购买的订单信息
        mPurchaseController.cacheProInAppIabPurchaseInfo(iabInAppPurchaseInfos)

        mPurchaseController.setIsUserPurchaseTracked(false)
        mPurchaseController.trackUserPurchaseAsync(
            PaymentMethod.PlaySubs,
            orderId,
            purchaseToken,
            LicenseConfigure.getUserContactEmail(),
            object : PurchaseController.TrackUserPurchaseAsyncCallback {
                override fun onTrackSuccess() {
                    gDebug.e("====> Track user purchase success")
                }

                override fun onTrackFailed() {
                    gDebug.e("====> Track user purchase failed")
                }
            }
        )
        mPurchaseController.queryPlayIabSubProductAsync(
            purchase.packageName,
            productId,
            purchase.purchaseToken,
            object : PurchaseController.QueryPlayIabSubProductCallback {
                override fun onQuerySuccess(proSubsLicenseInfo: LicenseInfos.ProSubsLicenseInfo) {
                    gDebug.d("==> Query user purchase Success")

                    // The handling indicator is ended before the outcome is chosen, because the
                    // lapsed branch goes on to open the purchase flow.
                    listener?.endHandlingIabSubPurchaseQuery()

                    if (proSubsLicenseInfo.isPaymentStateValid) {
                        mLicenseController.saveUserLicenseInfo(proSubsLicenseInfo)
                        listener?.showProLicenseUpgraded()
                    } else {
                        if (!proSubsLicenseInfo.isPaused) {
                            gDebug.e("Pro subs is invalid now, try purchase")
                            // purchaseWithGPIabSub still checks the cached license first, so the
                            // billing flow opens only when no Pro license is cached.
                            purchaseWithGPIabSub(activity, proSubscriptionInfo, paySceneId)
                        } else {
                            listener?.endHandlingIabSubPurchaseQuery()
                            proSubsLicenseInfo.subscriptionId?.let {
                                listener?.showProLicensePaused(it)
                            }
                        }

                    }
                }

                override fun onQueryFailed() {
                    gDebug.e("==> Query user purchase failed")

                    listener?.endHandlingIabSubPurchaseQuery()
                }
            }
        )
    }

    /**
     * Entry point for the upgrade button. Without a network connection only the message is shown.
     * Otherwise the click is always tracked, but with a null selection nothing further happens.
     */
    fun startPurchaseIabProItem(
        activity: FragmentActivity, selectedProSubscriptionInfo: ProductSku?, paySceneId: String
    ) {
        if (!AndroidUtils.isNetworkAvailable(activity)) {
            listener?.showNoNetworkMessage()
            return
        }

        EasyTracker.getInstance().sendEvent(
            "click_upgrade_button",
            EasyTracker.EventParamBuilder.value("start_purchase_iab_pro")
        )
        if (selectedProSubscriptionInfo != null) {
            // 检测对应用户是否有之前的支付信息，若有则优先进行用户支付信息验证
            checkIabPurchasesAndStartPurchaseIabPro(activity, selectedProSubscriptionInfo, paySceneId)
        }
    }

    /**
     * Shows the purchase loading indicator and checks the inventory before buying. After the
     * minimum wait, a one-time product is not bought again if an in-app purchase already exists;
     * that purchase is handled instead. A subscription goes straight to the purchase flow,
     * whatever subscriptions are owned.
     */
    fun checkIabPurchasesAndStartPurchaseIabPro(
        activity: FragmentActivity,
        proSubscription: ProductSku,
        paySceneId: String
    ) {
        listener?.showLoadingForIabPurchase(TASK_ID_LOADING_FOR_PURCHASE_IAB)
        val showLoadingStartTime = SystemClock.elapsedRealtime()

        mIabController.queryUserInventory(object : IabController.QueryPurchaseCallback {
            private val MIN_WAITING_TIME = 2000L

            private fun getUpdateResultDelayTimeIfNeeded(): Long {
                var delay = 0L
                val now = SystemClock.elapsedRealtime()
                if (now - showLoadingStartTime < MIN_WAITING_TIME) {
                    delay = MIN_WAITING_TIME - (now - showLoadingStartTime)
                }

                return delay
            }

            override fun onQueryInventoryFinished(inventory: IabInventory?) {
                // Uses the same two-second minimum as the restore flow; a result after 1500 ms is
                // held back another 500 ms.
                val delayTime = getUpdateResultDelayTimeIfNeeded()
                mHandler.postDelayed({
                    listener?.endLoadingForIabPurchase()

                    if (inventory == null) {
                        gDebug.d("user inventory should not be null")
                        return@postDelayed
                    }

                    val inAppPurchases = inventory.inappPurchases
                    inventory.subsPurchases
                    // A product of any other SKU type only hides the loading indicator; no
                    // purchase is started.
                    if (proSubscription.skuType == ProductSku.SkuType.ProInApp) {
                        // 进行一次性支付的购买操作之前，检测是否有支付信息
                        if (!inAppPurchases.isNullOrEmpty()) {
                            handleIabProInAppPurchaseInfo(inAppPurchases[0])

                        } else {
                            // With no owned one-time purchase, the normal purchase flow starts for
                            // the selected product.
                            purchaseWithGPIabPro(activity, proSubscription, paySceneId)
                        }

                    } else if (proSubscription.skuType == ProductSku.SkuType.ProSubs) {
                        purchaseWithGPIabPro(activity, proSubscription, paySceneId)
                    }
                }, delayTime)
            }

            // Message selection on error is the same as in the manual restore: Play service
            // unavailable versus billing unavailable.
            override fun onQueryError(e: IabController.BillingError?) {
                gDebug.d("failed to get user inventory")
                val delayTime = getUpdateResultDelayTimeIfNeeded()
                mHandler.postDelayed({
                    listener?.endLoadingForIabPurchase()

                    if (e == IabController.BillingError.ServiceUnavailable) {
                        listener?.showPlayServiceUnavailable()
                    } else {
                        listener?.showBillingServiceUnavailable()
                    }
                }, delayTime)
            }
        })
    }

    /**
     * Chooses the flow by SKU type: ProSubs goes to the subscription flow, and every other type,
     * including ProInApp, goes to the in-app flow.
     */
    fun purchaseWithGPIabPro(activity: FragmentActivity, proSku: ProductSku?, paySceneId: String) {
        if (proSku == null) {
            gDebug.e("Sku is not loaded, load sku before start purchase!")
            return
        }

        if (proSku.skuType == ProductSku.SkuType.ProSubs) {
            purchaseWithGPIabSub(activity, proSku, paySceneId)
        } else {
            purchaseWithGPIabInApp(activity, proSku, paySceneId)
        }
    }

    /**
     * Opens the subscription purchase after recording click, start and checkout events. A
     * successful payment with complete data is passed to handleIabProSubPurchaseInfo, which
     * decides the license from a server-side query.
     */
    fun purchaseWithGPIabSub(
        activity: FragmentActivity, productSku: ProductSku?, paySceneId: String
    ) {
        if (productSku == null) {
            gDebug.e("Sub Sku is not loaded, load sku before start purchase!")
            return
        }

        EasyTracker.getInstance().sendEvent(
            "iab_sub_pay_click", EasyTracker.EventParamBuilder.value("start_pay")
        )

        // If a Pro license is already cached, the screen is refreshed as upgraded and the billing
        // flow is not opened, so the product is not bought a second time.
        val currentLicenseInfo = mLicenseController.cachedLicenseInfo
        if (currentLicenseInfo != null && LicenseType.isProLicenseType(currentLicenseInfo.licenseType)) {
            gDebug.d("License has already been Pro, skip the purchase action and refresh ui")
            listener?.showProLicenseUpgraded()

            return
        }

        val productId = productSku.skuItemId
        gDebug.d("Play pay for the iabSubProduct: $productId")
        EasyTracker.getInstance().sendEvent(
            "iab_sub_pay_start",
            EasyTracker.EventParamBuilder().add("where", "from_upgrade_sub").build()
        )
        EasyTracker.getInstance().sendEvent(
            "begin_checkout",
            EasyTracker.EventParamBuilder().add("where", "from_upgrade_sub").build()
        )
        // Launches billing with the SKU's store details and the scene id; the outcome comes back
        // only through the callback below.
        mIabController.paySubsProduct(activity,
            productSku.playSkuDetails,
            paySceneId,
            object : IabController.IabPayCallback {
                override fun onIabPaySuccess(purchase: Purchase?) {
                    EasyTracker.getInstance().sendEvent(
                        "iab_sub_pay_complete",
                        EasyTracker.EventParamBuilder().add("where", "from_upgrade_sub").build()
                    )

                    val orderId = purchase!!.orderId
                    val productId = IabPurchaseUtil.getFirstSkuFromPurchase(purchase)
                    val purchaseToken = purchase.purchaseToken

                    // A completed payment that lacks an order id, product id or token is recorded
                    // as invalid_pay_info and shown as a generic payment failure; nothing is
                    // cached.
                    if (orderId.isNullOrEmpty() || productId.isNullOrEmpty() || purchaseToken.isEmpty()) {
                        EasyTracker.getInstance().sendEvent(
                            "iab_sub_pay_result",
                            EasyTracker.EventParamBuilder().add("result", "failure")
                                .add("reason", "invalid_pay_info").build()
                        )

                        listener?.showPaymentFailed(activity.getString(R.string.pay_failed))
                        return
                    }

                    EasyTracker.getInstance().sendEvent(
                        "iab_sub_pay_result",
                        EasyTracker.EventParamBuilder().add("result", "success").build()
                    )

                    gDebug.d("==> IAB SUB PAY SUCCESSFULLY")
                    // From here the purchase follows the same caching, tracking and verification
                    // path as a restored subscription.
                    handleIabProSubPurchaseInfo(purchase)
                }

                // ITEM_ALREADY_OWNED shows the already-purchased notice, and USER_CANCELED shows
                // nothing. Any other code shows the pay_failed text with the code appended; code 5
                // gives that text followed by " (5)". Both failure events are sent for every code,
                // including a cancel.
                override fun onIabPayFailed(errorCode: Int) {
                    gDebug.e("==> error code: $errorCode")
                    if (errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        listener?.showAlreadyPurchasedIabLicense()

                    } else if (errorCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        val errorMsg =
                            activity.getString(R.string.pay_failed) + " (" + errorCode + ")"

                        listener?.showPaymentFailed(errorMsg)
                    }

                    EasyTracker.getInstance().sendEvent(
                        "iab_sub_pay_result",
                        EasyTracker.EventParamBuilder().add("result", "failure")
                            .add("reason", errorCode.toString()).build()
                    )
                    // purchase_type is "subs" only when the SKU type is ProSubs; any other type is
                    // reported as "inapp".
                    EasyTracker.getInstance().sendEvent(
                        "IAP_Failed", EasyTracker.EventParamBuilder()
                            .add("purchase_scene", paySceneId)
                            .add("purchase_type", if (productSku.skuType == ProductSku.SkuType.ProSubs) "subs" else "inapp")
                            .build()
                    )
                }
            })
    }

    /**
     * Mirrors purchaseWithGPIabSub for one-time products. A null product returns without logging,
     * and a successful payment with complete data goes to handleIabProInAppPurchaseInfo.
     */
    fun purchaseWithGPIabInApp(
        activity: FragmentActivity, productSku: ProductSku?, paySceneId: String
    ) {
        if (productSku == null) {
            return
        }

        val currentLicenseInfo = mLicenseController.cachedLicenseInfo
        // As in the subscription flow, a cached Pro license shows the upgraded state and skips
        // billing.
        if (currentLicenseInfo != null && LicenseType.isProLicenseType(currentLicenseInfo.licenseType)) {
            gDebug.d("License has already been Pro, skip the purchase action and refresh ui")
            listener?.showProLicenseUpgraded()

            return
        }

        val productId = productSku.skuItemId
        gDebug.d("Play pay for the iabProduct: $productId")
        EasyTracker.getInstance().sendEvent(
            "iab_inapp_pay_click", EasyTracker.EventParamBuilder.value("start_pay")
        )
        EasyTracker.getInstance().sendEvent(
            "iab_inapp_pay_start",
            EasyTracker.EventParamBuilder().add("where", "from_upgrade_pro").build()
        )

        EasyTracker.getInstance().sendEvent(
            "begin_checkout",
            EasyTracker.EventParamBuilder().add("where", "from_upgrade_pro").build()
        )

        mIabController.payInAppProduct(activity,
            productSku.playSkuDetails,
            paySceneId,
            object : IabController.IabPayCallback {
                override fun onIabPaySuccess(purchase: Purchase?) {
                    EasyTracker.getInstance().sendEvent(
                        "iab_inapp_pay_complete",
                        EasyTracker.EventParamBuilder().add("where", "from_upgrade_pro").build()
                    )

                    EasyTracker.getInstance().sendEvent(
                        "iab_pay_complete",
                        EasyTracker.EventParamBuilder().add("where", "from_upgrade_pro").build()
                    )

                    // Two completion events are sent before the purchase fields are read, so they
                    // are sent even when the data later proves incomplete.
                    val orderId = purchase!!.orderId
                    val productId = IabPurchaseUtil.getFirstSkuFromPurchase(purchase)
                    val purchaseToken = purchase.purchaseToken

                    if (orderId.isNullOrEmpty() || productId.isNullOrEmpty() || purchaseToken.isEmpty()) {
                        EasyTracker.getInstance().sendEvent(
                            "iab_inapp_pay_result",
                            EasyTracker.EventParamBuilder().add("result", "failure")
                                .add("reason", "invalid_pay_info").build()
                        )

                        listener?.showPaymentFailed(activity.getString(R.string.pay_failed))
                        return
                    }

                    EasyTracker.getInstance().sendEvent(
                        "iab_inapp_pay_result",
                        EasyTracker.EventParamBuilder().add("result", "success").build()
                    )

                    // The license is saved only if the lifetime product query reports it active.
                    handleIabProInAppPurchaseInfo(purchase)
                }

                override fun onIabPayFailed(errorCode: Int) {
                    // The error handling matches the subscription flow: an owned item shows the
                    // already-purchased notice, a cancel shows nothing, and every other code shows
                    // a message that includes the code.
                    if (errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        listener?.showAlreadyPurchasedIabLicense()

                    } else if (errorCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        val errorMsg =
                            activity.getString(R.string.pay_failed) + " (" + errorCode + ")"

                        listener?.showPaymentFailed(errorMsg)
                    }

                    EasyTracker.getInstance().sendEvent(
                        "iab_inapp_pay_result",
                        EasyTracker.EventParamBuilder().add("result", "failure")
                            .add("reason", errorCode.toString()).build()
                    )
                    EasyTracker.getInstance().sendEvent(
                        "IAP_Failed", EasyTracker.EventParamBuilder()
                            .add("purchase_scene", paySceneId)
                            .add("purchase_type", if (productSku.skuType == ProductSku.SkuType.ProSubs) "subs" else "inapp")
                            .build()
                    )
                }
            })
    }

    /**
     * queryPlayIabProductSku reports its outcome through these methods. Validation errors arrive
     * synchronously, before that call returns; the SKU list and billing errors come later, from
     * the price query callback.
     */
    interface QueryPlayIabProductSkuCallback {
        fun onQueryIabProductSkuFinished(
            playIabProductSkuList: List<ProductSku>,
            iabItemInfoListSummary: IabItemInfoListSummary
        )

        fun onQueryError(ex: Exception)
    }
}
