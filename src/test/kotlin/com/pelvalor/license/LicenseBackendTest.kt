/*
 * Tests the licence store, the product-config parser, the purchase caches and the billing-period
 * rules against a Robolectric application. Before each test, LicenseTestEnv.setUp initialises the
 * library and clears the saved licence and the cached in-app purchase, so no saved state carries
 * over between tests. Licences go in through saveUserLicenseInfo and are checked back through
 * cachedLicenseInfo and isProLicense. The parsing tests call the parser methods directly with
 * literal JSON. One test writes raw licence text under CFG_KEY_LICENSE_INFO to show how stored
 * text is read back.
 */
package com.pelvalor.license

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.controller.PurchaseController
import com.pelvalor.license.bussiness.entity.BillingPeriod
import com.pelvalor.license.bussiness.entity.BillingPeriod.PeriodType
import com.pelvalor.license.bussiness.entity.IabInAppPurchaseInfo
import com.pelvalor.license.bussiness.entity.IabItemInfos
import com.pelvalor.license.bussiness.entity.LicenseInfos
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import com.pelvalor.license.bussiness.model.PaymentMethod
import com.pelvalor.license.bussiness.utils.IabStringUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The licence store (LicenseController), the product config and purchase caches (PurchaseController), and the period rules. */
@RunWith(RobolectricTestRunner::class)
class LicenseBackendTest {
    private lateinit var app: Application
    /**
     * Fetched in setUp after the environment is reset, the same way LicenseTestEnv.reset fetches
     * the controller whose saved profile it clears.
     */
    private lateinit var licenses: LicenseController
    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Must run before the controller is used, so the library is configured and the test begins
        // with no saved licence.
        LicenseTestEnv.setUp(app)
        licenses = LicenseController.getInstance(app)
    }

    /**
     * Builds a Pro subscription licence with a fixed begin time of 1_700_000_000_000 ms and the
     * caller's end time. The tests pass 1_800_000_000_000, which is 100_000_000_000 ms after the
     * begin time.
     */
    private fun subs(endDate: Long) = licenses.createProSubsLicenseInfo().apply {
        beginDate = 1_700_000_000_000L
        // `this.` is required here: inside apply, the parameter named endDate hides the licence's
        // own property.
        this.endDate = endDate
        purchaseToken = "token-1"
        subscriptionId = "pro_monthly"
        isPaymentStateValid = true
    }

    @Test
    fun savedLicenceIsKeptParsedBackAndMakesThePro() {
        // setUp cleared the saved profile, so the user starts as free.
        assertFalse(licenses.isProLicense())
        val info = subs(1_800_000_000_000L)
        licenses.saveUserLicenseInfo(info)

        assertTrue(licenses.isProLicense())
        // The value read back compares equal to the saved object, and the cast below also checks
        // that its subscription type survived.
        assertEquals(info, licenses.cachedLicenseInfo)
        val cached = licenses.cachedLicenseInfo as LicenseInfos.ProSubsLicenseInfo
        assertEquals("token-1", cached.purchaseToken)
        assertEquals("pro_monthly", cached.subscriptionId)
        assertTrue(cached.isPaymentStateValid)
    }

    @Test
    fun downgradesToFreeSetTheirFlag() {
        licenses.saveUserLicenseInfo(subs(1_800_000_000_000L))
        // Going from a saved subscription to free records that the user came down from a Play
        // subscription.
        licenses.saveUserLicenseInfo(licenses.createFreeLicenseInfo())
        assertEquals(LicenseController.LICENSE_DOWNGRADED_FLAG_PLAY_SUBS_TO_FREE, licenses.licenseDowngradedFlag)
        assertFalse(licenses.isProLicense())

        licenses.saveUserLicenseInfo(licenses.createProLifetimeLicenseInfo(LicenseSourceType.PLAY_PRO_IAB, LicenseStatus.OK))
        assertTrue(licenses.isProLicense())
        // Saving a Pro licence clears the flag. The flag set by the next downgrade then depends on
        // the kind of Pro licence being replaced: a lifetime IAB licence gives PLAY_IAB_TO_FREE,
        // not PLAY_SUBS_TO_FREE.
        assertEquals(LicenseController.LICENSE_DOWNGRADED_FLAG_NONE, licenses.licenseDowngradedFlag)
        licenses.saveUserLicenseInfo(licenses.createFreeLicenseInfo())
        assertEquals(LicenseController.LICENSE_DOWNGRADED_FLAG_PLAY_IAB_TO_FREE, licenses.licenseDowngradedFlag)
    }

    @Test
    fun licenceJsonParsingRules() {
        // "type" picks the licence class: 1 gives TrialLicenseInfo, 0 gives FreeLicenseInfo, and
        // the unknown 99 gives null instead of throwing.
        val trial = licenses.parseLicenseInfoOfLicenseJson(JSONObject(
            """{"type":1,"license_source_type":0,"status":0,"begin_date":"2024-01-01 00:00:00","end_date":"2024-01-08 00:00:00"}"""))
        assertTrue(trial is LicenseInfos.TrialLicenseInfo)
        assertFalse(trial!!.isProLicense())
        // end_date is read with the same parser the controller exposes, so the two values must
        // match to the millisecond.
        assertEquals(licenses.parseLicenseDatetimeString("2024-01-08 00:00:00"), (trial as LicenseInfos.TrialLicenseInfo).endDate)
        assertEquals(0, trial.licensePeriodMonth)

        val free = licenses.parseLicenseInfoOfLicenseJson(JSONObject("""{"type":0,"license_source_type":0,"status":0}"""))
        // The JSON has no trial-created key, and the flag reads as false.
        assertFalse((free as LicenseInfos.FreeLicenseInfo).isTrialLicenseCreated)
        assertNull(licenses.parseLicenseInfoOfLicenseJson(JSONObject("""{"type":99,"license_source_type":0,"status":0}""")))

        // a subscription stored without its dates cannot be read back: no licence
        licenses.setValue(app, LicenseController.CFG_KEY_LICENSE_INFO,
            """{"type":2,"license_source_type":1,"status":0,"purchase_token":"t","purchase_state_valid":true,"subscription_product_id":"s"}""")
        // Reading the cache parses the text just written by setValue. Because the dates are
        // missing, that parse gives null, and the user is not Pro.
        assertNull(licenses.cachedLicenseInfo)
        assertFalse(licenses.isProLicense())

        // dates keep whole seconds; unparseable text is 0
        val t = 1_700_000_123_456L
        // Example: t = 1_700_000_123_456 and t % 1000 = 456, so the label parses back to
        // 1_700_000_123_000 and the 456 ms are lost.
        assertEquals(t - t % 1000, licenses.parseLicenseDatetimeString(licenses.getLicenseDatetimeLabel(t)))
        assertEquals(0L, licenses.parseLicenseDatetimeString("not a date"))
    }

    @Test
    fun productConfigParsing() {
        // Five entries go in and two come out. " P1W " is accepted after trimming. "P1Y6M" (two
        // units) is dropped. pro_no_days is dropped because it asks for a trial without
        // trial_days. The unknown iab_type "gift" is skipped. "Pro_Lifetime" keeps its capital
        // letters.
        val summary = PurchaseController.getInstance(app).parseIabSubProductItemsFromJson("""{"iab_items":[
            {"iab_type":"subs","product_id":"pro_weekly","subs_period":" P1W ","support_trial":true,"trial_days":3},
            {"iab_type":"subs","product_id":"pro_bad","subs_period":"P1Y6M"},
            {"iab_type":"subs","product_id":"pro_no_days","subs_period":"P1M","support_trial":true},
            {"iab_type":"inapp","product_id":"Pro_Lifetime","discount_percent":0.5},
            {"iab_type":"gift","product_id":"pro_gift"}],
            "recommended_id":"pro_lifetime","unit_price":true,"price_period":"m"}""")!!

        assertEquals(listOf("pro_weekly", "Pro_Lifetime"), summary.iabProductItemInfoList.map { it.iabProductItemId })
        val weekly = summary.iabProductItemInfoList[0] as IabItemInfos.SubsProductInfo
        assertEquals(BillingPeriod(PeriodType.WEEK, 1), weekly.subscriptionPeriod)
        assertTrue(weekly.supportFreeTrial)
        assertEquals(3, weekly.freeTrialDays)
        assertEquals(0.5, summary.iabProductItemInfoList[1].discountPercent, 0.0)
        // the recommended index is the JSON position, counting entries that failed to parse
        assertEquals(3, summary.recommendItemProductIndex)
        // price_period "m" maps to a monthly unit price.
        assertEquals(PeriodType.MONTH, summary.unitPricePeriodType)
        // A config without iab_items gives null rather than an empty summary.
        assertNull(PurchaseController.getInstance(app).parseIabSubProductItemsFromJson("{}"))
    }

    @Test
    fun purchaseCachesReadBackWhatWasStored() {
        val purchases = PurchaseController.getInstance(app)
        purchases.cacheProInAppIabPurchaseInfo(IabInAppPurchaseInfo("GPA.1", "pro_lifetime", "token-1"))
        // The cached purchase reads back equal to what was stored. A cached purchase counts as
        // unconfirmed until it is cleared.
        assertEquals(IabInAppPurchaseInfo("GPA.1", "pro_lifetime", "token-1"), purchases.getCachedProInAppIabPurchaseInfo())
        assertTrue(purchases.hasCachedUnconfirmedProInAppIabPurchase())
        purchases.clearCachedProInAppIabPurchaseInfo()
        assertNull(purchases.getCachedProInAppIabPurchaseInfo())

        // The order id, the payment id and the method are stored together, and clearing drops all
        // of them.
        purchases.cacheProLifetimeOrderInfo("order-1", "pay-1", PaymentMethod.PlayInapp)
        val order = purchases.getCachedProLifetimePayOrderInfo()!!
        assertEquals("order-1", order.orderId)
        assertEquals(PaymentMethod.PlayInapp, order.paymentMethod)
        purchases.clearCachedProLifetimeOrderInfo()
        assertNull(purchases.getCachedProLifetimePayOrderInfo())
    }

    @Test
    fun billingPeriodRules() {
        // The accepted form is P, then a positive count, then one unit letter (D, W, M or Y in
        // these cases).
        assertEquals(BillingPeriod(PeriodType.DAY, 7), BillingPeriod.parseBillingPeriod("P7D"))
        assertEquals(BillingPeriod(PeriodType.MONTH, 3), BillingPeriod.parseBillingPeriod("P3M"))
        assertEquals(BillingPeriod(PeriodType.YEAR, 1), BillingPeriod.parseBillingPeriod("P1Y"))
        // The short form "<count><unit letter>" is also accepted, with a lower-case unit.
        assertEquals(BillingPeriod(PeriodType.MONTH, 3), BillingPeriod.parseBillingPeriod("3m")) // the app's product config
        // A zero count, a missing count, two units, empty input and null input all give null. The
        // input is passed as the assertion message, so a failure names the string that was
        // accepted.
        listOf(null, "", "P0M", "P1Y6M", "0m", "PM").forEach { assertNull(it, BillingPeriod.parseBillingPeriod(it)) }

        // A count of 1 shows the unit alone, and a larger count shows the number with a plural
        // unit. A lifetime period returns the price unchanged.
        assertEquals("$9.99 / month", IabStringUtil.convertToPricePerPeriod(app, BillingPeriod(PeriodType.MONTH, 1), "$9.99"))
        assertEquals("$19.99 / 3 months", IabStringUtil.convertToPricePerPeriod(app, BillingPeriod(PeriodType.MONTH, 3), "$19.99"))
        assertEquals("$29.99", IabStringUtil.convertToPricePerPeriod(app, BillingPeriod.buildLifetimePeriod(), "$29.99"))
        assertEquals("Lifetime", IabStringUtil.getStringByPeriodCycleType(app, BillingPeriod.buildLifetimePeriod()))
    }
}
