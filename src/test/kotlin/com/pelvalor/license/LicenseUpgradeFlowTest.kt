/*
 * Drives LicenseUpgradeViewModel directly, with a listener that records each screen callback as a
 * short name in calls. The tests can then compare the exact order of callbacks. setUp resets the
 * environment, creates a bare FragmentActivity to act as the context, and builds a new view model
 * wired to the listener. Each flow starts a view-model job, advances the main looper with settle
 * and then checks calls, the SKUs shown and the saved licence. The last test shows each failure
 * dialog and closes it.
 */
package com.pelvalor.license

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.controller.PurchaseController
import com.pelvalor.license.bussiness.entity.BillingPeriod
import com.pelvalor.license.bussiness.entity.IabInAppPurchaseInfo
import com.pelvalor.license.bussiness.entity.IabItemInfoListSummary
import com.pelvalor.license.bussiness.entity.ProductSku
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import com.pelvalor.license.bussiness.model.SkuListType
import com.pelvalor.license.ui.dialog.BillingUnavailableDialog
import com.pelvalor.license.ui.dialog.PlayIabLicenseHasPurchasedDialog
import com.pelvalor.license.ui.dialog.PriceLoadFailedDialog
import com.pelvalor.license.ui.dialog.ServiceUnavailableDialog
import com.pelvalor.license.ui.listener.LicenseUpgradeListener
import com.pelvalor.license.ui.viewmodel.LicenseUpgradeViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The upgrade jobs as the upgrade screens run them: LicenseUpgradeViewModel with its
 * IabController on the unpaid billing stand-in, reporting to the screen through LicenseUpgradeListener.
 */
@RunWith(RobolectricTestRunner::class)
class LicenseUpgradeFlowTest {
    private lateinit var app: Application
    private lateinit var activity: FragmentActivity
    private lateinit var vm: LicenseUpgradeViewModel
    /**
     * Listener callbacks in the order they arrived. Some tests clear it after loading products, so
     * they check only the purchase steps.
     */
    private val calls = ArrayList<String>()
    /**
     * The last list passed to showIabItemsSkuList. Purchase tests pick the item to buy from it.
     */
    private var shownSkus: List<ProductSku> = emptyList()

    /**
     * Messages and payloads passed to callbacks are not recorded, only the callback name.
     * onJumpedToGooglePlayToResume is not recorded at all.
     */
    private val screen = object : LicenseUpgradeListener {
        override fun getContext(): Context = activity
        override fun showAlreadyPurchasedIabLicense() { calls.add("alreadyPurchased") }
        override fun showAsProLicenseUpgradedMode() { calls.add("proMode") }
        override fun showNoProPurchasedMessage(allowToDirectPay: Boolean) { calls.add("noProPurchased") }
        override fun showBillingServiceUnavailable() { calls.add("billingServiceUnavailable") }
        override fun showPlayServiceUnavailable() { calls.add("playServiceUnavailable") }
        override fun showNoNetworkMessage() { calls.add("noNetwork") }
        override fun showProLicensePaused(payload: String) { calls.add("paused") }
        override fun showProLicenseUpgraded() { calls.add("upgraded") }
        override fun showPaymentFailed(thirdPartyPaymentMsg: String) { calls.add("paymentFailed") }
        override fun showIabItemsSkuList(proSkuList: List<ProductSku>, iabProListSummary: IabItemInfoListSummary) {
            shownSkus = proSkuList
            calls.add("skuList")
        }
        override fun showLoadingIabPrice(loadingMsg: String) { calls.add("loadingPrice") }
        override fun endLoadingIabPriceInfo() { calls.add("endLoadingPrice") }
        override fun showLoadIabProSkuFailedMessage() { calls.add("priceLoadFailed") }
        override fun showLoadingForIabPurchase(paymentLoadingMsg: String) { calls.add("loadingPurchase") }
        override fun endLoadingForIabPurchase() { calls.add("endLoadingPurchase") }
        override fun showLoadingForRestoreIabPro(restoreLoadingMsg: String) { calls.add("loadingRestore") }
        override fun endLoadingForRestoreIabPro() { calls.add("endLoadingRestore") }
        override fun showHandlingIabSubPurchaseQuery(queryLoadingMsg: String) { calls.add("handlingSubQuery") }
        override fun endHandlingIabSubPurchaseQuery() { calls.add("endHandlingSubQuery") }
        override fun onJumpedToGooglePlayToResume() {}
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        LicenseTestEnv.setUp(app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        vm = LicenseUpgradeViewModel()
        // The listener is set before any view-model call, so no callback is missed.
        vm.listener = screen
    }

    /**
     * Advances the main looper 3 s so posted and delayed work in that window runs.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun isPro() = LicenseController.getInstance(app).isProLicense()

    private fun loadProducts() {
        // Passes the current Pro state. When it is true, the view model reports only proMode and
        // loads nothing.
        vm.initGPIabProductStatus(activity, SkuListType.ALL, isPro())
        settle()
    }

    @Test
    fun defaultStandInLoadsNoPricesAndTheUserStaysFree() {
        loadProducts()
        // With no product details, loading ends and the failure callback follows. No SKU list is
        // shown.
        assertEquals(listOf("loadingPrice", "endLoadingPrice", "priceLoadFailed"), calls)
        assertFalse(isPro())
    }

    @Test
    fun testProductDetailsShowPrices() {
        LicenseTestEnv.addMonthlyAndLifetimeProducts()
        loadProducts()

        assertEquals(listOf("loadingPrice", "endLoadingPrice", "skuList"), calls)
        val monthly = shownSkus.single { it.skuItemId == "pro_monthly" }
        assertEquals(ProductSku.SkuType.ProSubs, monthly.skuType)
        assertEquals("USD", monthly.priceInfo.currencyCode)
        // 9990000 micros become 9.99, and P1M becomes a one-month period.
        assertEquals(9.99, monthly.priceInfo.value, 1e-9)
        assertEquals(BillingPeriod(BillingPeriod.PeriodType.MONTH, 1), monthly.billingPeriod)
        val lifetime = shownSkus.single { it.skuItemId == "pro_lifetime" }
        assertEquals(ProductSku.SkuType.ProInApp, lifetime.skuType)
        assertEquals(29.99, lifetime.priceInfo.value, 1e-9)
        // The lifetime SKU has a discount. It is the only config entry with a discount_percent.
        assertTrue(lifetime.hasPriceDiscount())
        assertFalse(isPro())
    }

    @Test
    fun purchaseFlowOnStandInEndsWithoutPurchase() {
        LicenseTestEnv.addMonthlyAndLifetimeProducts()
        loadProducts()
        calls.clear()

        vm.startPurchaseIabProItem(activity, shownSkus.first { it.skuItemId == "pro_lifetime" }, "test")
        settle()
        // cancelled by the stand-in: loading ends, no message, no licence
        assertEquals(listOf("loadingPurchase", "endLoadingPurchase"), calls)
        assertFalse(isPro())
    }

    @Test
    fun buyingAnOwnedSubscriptionShowsAlreadyPurchased() {
        LicenseTestEnv.addMonthlyAndLifetimeProducts()
        loadProducts()
        // The owned subscription has the same product id as the item about to be bought.
        BillingClient.TestStore.addPurchase(BillingClient.ProductType.SUBS, Purchase(
            """{"orderId":"GPA.9","productId":"pro_monthly","purchaseToken":"token-9","purchaseState":0}""", ""))
        calls.clear()

        vm.startPurchaseIabProItem(activity, shownSkus.first { it.skuItemId == "pro_monthly" }, "test")
        settle()
        // Loading ends before the already-purchased callback.
        assertEquals(listOf("loadingPurchase", "endLoadingPurchase", "alreadyPurchased"), calls)
    }

    @Test
    fun restoreWithNothingPurchasedSaysSo() {
        vm.checkIabPurchasesAndRestorePro(activity, true)
        settle()
        assertEquals(listOf("loadingRestore", "endLoadingRestore", "noProPurchased"), calls)
    }

    @Test
    fun restoredTestPurchaseIsRefusedByThePurchaseServerAndTheUserStaysFree() {
        // The server answers 403 to every request, so the restored lifetime purchase never becomes
        // a licence.
        BillingClient.TestStore.addPurchase(BillingClient.ProductType.INAPP, LicenseTestEnv.lifetimePurchase())
        vm.checkIabPurchasesAndRestorePro(activity, true)
        settle()
        // Sleeps in real time between the two settles. This gives work that the main looper does
        // not drive, such as the server call, time to finish.
        Thread.sleep(3000)
        settle()

        // The refusal adds no callback. The purchase stays cached as unconfirmed, and the user
        // stays free.
        assertEquals(listOf("loadingRestore", "endLoadingRestore"), calls)
        assertEquals(IabInAppPurchaseInfo("GPA.1234", "pro_lifetime", "token-1"),
            PurchaseController.getInstance(app).getCachedProInAppIabPurchaseInfo())
        assertFalse(isPro())
    }

    @Test
    fun billingNotConnectedShowsServiceUnavailable() {
        // With the billing client disposed, restore reports that Play service is unavailable, not
        // the billing-specific message.
        vm.mIabController.disposeIabClient()
        vm.checkIabPurchasesAndRestorePro(activity, true)
        settle()
        assertEquals(listOf("loadingRestore", "endLoadingRestore", "playServiceUnavailable"), calls)
    }

    @Test
    fun proUserSkipsProductsAndPurchase() {
        val licenses = LicenseController.getInstance(app)
        // A saved lifetime licence makes isPro() true, so loadProducts asks the view model for Pro
        // mode.
        licenses.saveUserLicenseInfo(licenses.createProLifetimeLicenseInfo(LicenseSourceType.PLAY_PRO_IAB, LicenseStatus.OK))
        loadProducts()
        assertEquals(listOf("proMode"), calls)
    }

    @Test
    fun failureDialogsShowTheirMessageAndClose() {
        // Each dialog is paired with the message string it must show somewhere among its
        // TextViews.
        listOf(
            ServiceUnavailableDialog(activity) to R.string.msg_gp_message_unavailable_service,
            BillingUnavailableDialog(activity) to R.string.msg_gp_message_billing_unavailable,
            PriceLoadFailedDialog(activity) to R.string.msg_price_load_error,
            PlayIabLicenseHasPurchasedDialog(activity) to R.string.msg_gp_message_already_purchase,
        ).forEach { (dialog, message) ->
            dialog.show()
            settle()
            assertTrue(dialog.isShowing)
            val texts = ArrayList<String>()
            collectTexts(dialog.window!!.decorView, texts)
            assertTrue(texts.toString(), texts.contains(app.getString(message)))
            // Each dialog is closed with its tv_confirm button.
            dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
            settle()
            assertFalse(dialog.isShowing)
        }
        // One shown dialog per entry.
        assertEquals(4, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Walks the view tree depth first, collecting the text of every TextView.
     */
    private fun collectTexts(view: android.view.View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
