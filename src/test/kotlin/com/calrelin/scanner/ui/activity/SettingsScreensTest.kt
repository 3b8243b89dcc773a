/*
 * Drives the app's settings-side screens under Robolectric: each test builds an activity, clicks
 * its views, then checks what ConfigHost stored, what the views show and which Intent was started,
 * read through shadowOf(...).nextStartedActivity. State shared across tests is reset around each
 * one. setUp resets licence and billing state and clears FileProvider's cached roots, and
 * restoreLocale puts back the default Locale captured when the test instance was made. Scheduled
 * work only runs when idle advances the paused main looper. Tests that tap the same control twice
 * sleep past a 300 ms wall-clock guard between the taps.
 */
package com.calrelin.scanner.ui.activity

import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import com.calrelin.scanner.BuildConfig
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.model.LanguageType
import com.calrelin.scanner.ui.dialog.RateDialog
import com.calrelin.scanner.ui.fragment.MyQRCreateFragment
import com.calrelin.scanner.ui.fragment.MyQRShowFragment
import com.pelvalor.ad.manager.holder.EmptyHolderActivity
import com.pelvalor.license.LicenseTestEnv
import java.io.File
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Settings, language, My QR, privacy policy, FAQ, the rate dialog and the upgrade screen, each
 * reached as a user reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /**
     * The one application object behind every ConfigHost call, so a value written through one
     * screen is read back by a later screen or assertion in the same test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * JUnit creates a new instance for each test method, so this holds the default Locale as it
     * was just before that test ran.
     */
    private val locale = Locale.getDefault()

    /**
     * The cache is reached by its private field name, so if FileProvider has no field called
     * sCache, getDeclaredField throws and every test fails here in setup.
     */
    @Before
    fun setUp() {
        LicenseTestEnv.reset(app) // billing and licence state is process-wide
        // FileProvider keeps each authority's roots process-wide: drop those of an earlier test's app dirs
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Runs after each test, including failed ones, so a changed default Locale does not carry into
     * the next test.
     */
    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Moves the paused main looper forward by ms of virtual time and runs every task due by then;
     * with the default 0 it runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call creates, starts and resumes a new SettingActivity, so a second call is how the
     * tests see what the screen shows on return.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun settingsSwitchesAreStoredAndShownAgainOnReturn() {
        val v = settings().mViewBinding
        // Lambdas rather than values, so each read asks ConfigHost at the moment of the check; the
        // order matches the switch list below, position by position.
        val stored = listOf({ ConfigHost.isBeepEnable(app) }, { ConfigHost.isVibrateEnable(app) },
            { ConfigHost.isClipboardEnable(app) }, { ConfigHost.isSaveHistoryEnable(app) },
            { ConfigHost.isShowBarcodeContent(app) })
        val before = stored.map { it() }
        // The switches open showing the stored values, whatever those defaults are.
        assertEquals(before, listOf(v.sbBeep, v.sbVibrate, v.sbClipboard, v.sbSaveHistory, v.sbBarcodeContent).map { it.isChecked })
        // One click per switch flips each of the five exactly once.
        listOf(v.sbBeep, v.sbVibrate, v.sbClipboard, v.sbSaveHistory, v.sbBarcodeContent).forEach { it.performClick() }
        val toggled = before.map { !it }
        assertEquals(toggled, stored.map { it() })
        // A new activity must read the flipped values back from storage, because it has no link to
        // the first screen's views.
        val again = settings().mViewBinding
        assertEquals(toggled, listOf(again.sbBeep, again.sbVibrate, again.sbClipboard, again.sbSaveHistory,
            again.sbBarcodeContent).map { it.isChecked })
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        val screen = settings()
        val v = screen.mViewBinding
        assertEquals(BuildConfig.VERSION_NAME, v.tvVersion.text.toString())
        assertEquals(app.getString(ConfigHost.getLanguageType(app).stringId), v.tvLanguage.text.toString())
        v.containerAdRemove.performClick()
        // nextStartedActivity removes the intent it returns, so each later call sees only the
        // intent started by the next click.
        val upgrade = shadowOf(screen).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, upgrade.component!!.className)
        // This tag passed under KEY_FROM is the value UpgradeActivity exposes as mFrom.
        assertEquals("Setting", upgrade.getStringExtra(UpgradeActivity.KEY_FROM))
        v.containerLanguage.performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        v.containerPrivacyPolicy.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        v.containerShare.performClick()
        // Share and feedback start a chooser whose real intent sits in EXTRA_INTENT; the shared
        // text ends in a store link whose id parameter is the package name.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
        v.containerFeedback.performClick()
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto", mail.data!!.scheme)
    }

    @Test
    fun pickingALanguageStoresItAndRestartsTheMainScreen() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = screen.mViewBinding.rvLanguage
        // One row per LanguageType entry in declaration order, so an entry's ordinal is its
        // adapter position.
        assertEquals(LanguageType.entries.size, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(LanguageType.LANGUAGE_BG.ordinal)!!.itemView.performClick()
        assertEquals(LanguageType.LANGUAGE_BG, ConfigHost.getLanguageType(app))
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags must equal exactly NEW_TASK or CLEAR_TASK, so the old task is dropped and the
        // main screen starts anew; any extra flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun myQrIsMadeFromTheCardThenSavedToTheGalleryAndShared() {
        val screen = Robolectric.buildActivity(MyQRActivity::class.java).setup().get()
        val fm = screen.supportFragmentManager
        // The create form is found by its tag in the activity's fragment manager.
        val form = (fm.findFragmentByTag(MyQRActivity.TAG_MY_QR_FRAGMENT_CREATE) as MyQRCreateFragment).mViewBinding

        form.operate.stvGenerator.performClick() // no name
        // An empty name only shows a toast and stores nothing.
        assertEquals(app.getString(R.string.msg_input_empty_name), ShadowToast.getTextOfLatestToast())
        assertFalse(ConfigHost.isMyQrCreated(app))

        form.setContentName.setText("Ada Lovelace")
        form.setContentPhone.setText("+44 20 7946 0000")
        Thread.sleep(350) // singleClick drops a second tap within 300 ms of wall time
        form.operate.stvGenerator.performClick()
        // At most 100 rounds; each lets the IO thread work during the real sleep, then runs the
        // main looper so the fragment swap can happen, stopping as soon as the show fragment is
        // attached.
        for (i in 0 until 100) { // the content check runs on the IO dispatcher
            idle(50)
            if (fm.findFragmentByTag(MyQRActivity.TAG_MY_QR_FRAGMENT_SHOW) != null) break
            Thread.sleep(20)
        }
        // The create fragment is replaced by the show fragment, not kept below it.
        assertNull(fm.findFragmentByTag(MyQRActivity.TAG_MY_QR_FRAGMENT_CREATE))
        val show = (fm.findFragmentByTag(MyQRActivity.TAG_MY_QR_FRAGMENT_SHOW) as MyQRShowFragment).mViewBinding
        // The card is a vCard 3.0 with N and TEL lines taken from the two fields, joined by single
        // newlines.
        val card = "BEGIN:VCARD\nVERSION:3.0\nN:Ada Lovelace\nTEL:+44 20 7946 0000\nEND:VCARD"
        assertEquals(card, show.tvContent.text.toString())
        assertTrue(ConfigHost.isMyQrCreated(app))
        // The stored path points at a non-empty image in filesDir/QRScanner.
        val image = File(ConfigHost.getMyQrPath(app)!!)
        assertEquals(File(app.filesDir, "QRScanner"), image.parentFile)
        assertTrue(image.length() > 0)

        show.stvSave.performClick()
        // Saving copies the image into DCIM/QRScanner; single() also requires that exactly one
        // file was written there.
        val gallery = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "QRScanner")
        assertEquals(image.length(), gallery.listFiles()!!.single().length())
        assertEquals(app.getString(R.string.msg_image_save_success), ShadowToast.getTextOfLatestToast())

        show.stvShare.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared Uri goes through the app's FileProvider authority, and its first path segment
        // names the root that maps to cacheDir/QRScanner.
        assertEquals("com.calrelin.scanner.fileprovider", uri.authority)
        assertEquals("cache_qr", uri.pathSegments.first()) // the copy in the cache is shared
        // The last path segment is the file name of the copy in that cache folder, which has the
        // same length as the stored image.
        assertEquals(image.length(), File(File(app.cacheDir, "QRScanner"), uri.lastPathSegment!!).length())

        // on return the screen shows the stored code, once, also after a rotation
        val again = Robolectric.buildActivity(MyQRActivity::class.java).setup().recreate().get()
        // recreate destroys and rebuilds the activity as a rotation does; only fragments placed in
        // fl_container are counted, and exactly one MyQRShowFragment means none was added twice on
        // restore.
        assertEquals(listOf(MyQRShowFragment::class.java),
            again.supportFragmentManager.fragments.filter { it.id == R.id.fl_container }.map { it.javaClass })
    }

    @Test
    fun privacyPolicyLoadsItsPageAndClosesOnALoadError() {
        val controller = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup()
        val screen = controller.get()
        val web = screen.mViewBinding.webView
        assertTrue(web.settings.javaScriptEnabled)
        // The page is loaded as soon as the activity is set up.
        assertEquals("https://privacy-policy.example/", shadowOf(web).lastLoadedUrl)
        // The client the activity installed, called directly in place of WebView events.
        val client = shadowOf(web).webViewClient

        client.onPageStarted(web, "https://privacy-policy.example/", null) // as the WebView reports
        assertTrue(screen.mViewBinding.swipeRefreshLayout.isRefreshing)
        client.onPageFinished(web, "https://privacy-policy.example/")
        assertFalse(screen.mViewBinding.swipeRefreshLayout.isRefreshing)

        // A minimal request in which only isForMainFrame differs between the two calls.
        fun request(mainFrame: Boolean) = object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse("https://privacy-policy.example/logo.png")
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(web, request(false), null) // a picture of the page fails: the page stays
        assertFalse(screen.isFinishing)
        // A main-frame error shows the network-error toast and finishes the screen.
        client.onReceivedError(web, request(true), null)
        assertEquals(app.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun faqStartedByIntentShowsItsPageAndTheNativeAd() {
        // Started with an explicit Intent, as another part of the app would start it.
        val screen = Robolectric.buildActivity(FaqActivity::class.java, Intent(app, FaqActivity::class.java))
            .setup().get()
        Robolectric.buildActivity(EmptyHolderActivity::class.java).setup() // ads start loading, as after the landing
        // One second of looper time for the native ad to load and be added to its container.
        idle(1000)
        assertEquals(app.getString(R.string.faq), screen.mViewBinding.toolbar.title)
        assertEquals(View.VISIBLE, screen.mViewBinding.nativeAdContainer.visibility)
        assertTrue(screen.mViewBinding.nativeAdContainer.childCount > 0)
    }

    @Test
    fun rateDialogFiveStarsOpensTheStoreAndFewerTheFeedbackMail() {
        val host = settings()
        host.mViewBinding.containerRate.performClick()
        // Opening the rate dialog records a show time above zero.
        assertTrue(ConfigHost.getRateShowTime(app) > 0)
        val five = ShadowDialog.getLatestDialog() as RateDialog
        // With the dialog's starting rating, the button records a rate click, opens the store page
        // for this package with ACTION_VIEW and dismisses the dialog.
        five.mViewBinding.tvRate.performClick()
        assertTrue(ConfigHost.hasRateClick(app))
        val store = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!, store.dataString!!.contains("id=" + app.packageName))
        assertFalse(five.isShowing)

        Thread.sleep(350) // singleClick drops a second tap within 300 ms of wall time
        host.mViewBinding.containerRate.performClick()
        val three = ShadowDialog.getLatestDialog() as RateDialog
        // A rating of 3 changes the button label to the library's feedback string, and the click
        // then sends a mailto ACTION_SENDTO wrapped in a chooser.
        three.mViewBinding.scaleRatingBar.rating = 3f
        assertEquals(app.getString(com.pelvalor.utils.R.string.feedback), three.mViewBinding.tvRate.text.toString())
        three.mViewBinding.tvRate.performClick()
        val mail = shadowOf(host).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }

    @Test
    fun upgradeScreenOnTheBillingStandInShowsNothingPurchased() {
        val screen = Robolectric.buildActivity(UpgradeActivity::class.java,
            Intent(app, UpgradeActivity::class.java).putExtra(UpgradeActivity.KEY_FROM, "Setting")).setup().get()
        // Three seconds of looper time for the product query; an empty TestStore leaves the models
        // null or empty, and the ?: 0 counts both as zero.
        idle(3000)
        assertEquals("Setting", screen.mFrom)
        assertEquals(0, screen.adapter.models?.size ?: 0)
        // Nothing was purchased, so the upgraded container stays hidden.
        assertEquals(View.GONE, screen.mViewBinding.containerUpgraded.visibility)
    }

    @Test
    fun upgradeScreenListsTheAppsProductsWithTheirPrices() {
        // the store holds the products that the app's own product list names
        for ((period, price) in listOf("1m" to "2.99", "3m" to "6.99", "1y" to "19.99")) {
            // Each product id follows the qrscanner.subscription_<period>_01 pattern;
            // priceAmountMicros drops the dot and appends 0000, so "2.99" becomes 2990000, and
            // billingPeriod becomes P1M, P3M or P1Y.
            BillingClient.TestStore.addProductDetails(ProductDetails("""{"productId":"qrscanner.subscription_${period}_01",
                "type":"subs","subscriptionOfferDetails":[{"offerIdToken":"offer-$period","pricingPhases":[
                {"priceAmountMicros":${price.replace(".", "")}0000,"priceCurrencyCode":"USD","billingPeriod":"P${period.uppercase()}"}]}]}"""))
        }
        val screen = Robolectric.buildActivity(UpgradeActivity::class.java,
            Intent(app, UpgradeActivity::class.java).putExtra(UpgradeActivity.KEY_FROM, "Setting")).setup().get()
        idle(3000)
        val list = screen.mViewBinding.rvProductDetails
        // Prices are expected in the order 1m, 3m, 1y; each row is scrolled into view and laid out
        // first, because findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        assertEquals(listOf("2.99", "6.99", "19.99"), (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            idle()
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_price).text.toString()
        })
    }
}
