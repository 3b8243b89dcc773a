/*
 * Opens ScanResultActivity as MainActivity does: it decodes a generated code, hands the frame and
 * barcode to ScanResultController, and starts the screen from HostActivity. Each test then checks
 * the title, preview, detail rows, action tiles and the intents those tiles start. Codes are QR
 * images from qr() or linear ones from CodeUtils, each put into a frame by picture() and decoded
 * with BarcodeDecoder on the main thread. Tiles are tapped through the action list's attached
 * rows, and menus through DialogX's running PopMenu list. Results are read from the shadow start
 * queue, the clipboard, toasts and the history and favourite DAOs, and one test calls
 * ScanResultViewModel directly to check parsing of each structured type.
 */
package com.calrelin.scanner.ui.activity

import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ViewItemScanDetailsBinding
import com.calrelin.scanner.db.DatabaseHelper
import com.calrelin.scanner.model.ActionType
import com.calrelin.scanner.model.ActionType.*
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import com.calrelin.scanner.utils.ScanResultController
import com.calrelin.scanner.utils.ScanResultUtils
import com.calrelin.scanner.zxing.ScanTestEnv.awaitOnMain
import com.calrelin.scanner.zxing.ScanTestEnv.picture
import com.calrelin.scanner.zxing.ScanTestEnv.qr
import com.calrelin.scanner.zxing.ScanTestEnv.runUntil
import com.calrelin.scanner.zxing.creator.CodeUtils
import com.calrelin.scanner.zxing.mlkit.BarcodeDecoder
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.interfaces.BaseDialog
import com.pelvalor.basic.base.activity.BaseActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The result screen opened from a scan of a code made for each test, as MainActivity opens it. */
@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The screen MainActivity starts the result screen from. */
    class HostActivity : BaseActivity<ViewItemScanDetailsBinding>(ViewItemScanDetailsBinding::inflate)

    private fun decode(code: Bitmap): Pair<Bitmap, Barcode> {
        val frame = picture(code)
        // single() fails unless the frame decodes to exactly one code.
        return frame to awaitOnMain(BarcodeDecoder.process(InputImage.fromBitmap(frame, 0), Barcode.FORMAT_ALL_FORMATS)).single()
    }

    /** What MainActivity does with a found code: hand it to ScanResultController, then start the screen. */
    private fun open(code: Bitmap): ScanResultActivity {
        val (frame, barcode) = decode(code)
        // The result screen reads the code and frame from ScanResultController, so they are set
        // before it starts.
        ScanResultController.getInstance().setCurrentSelectResult(frame, barcode)
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ScanResultActivity.start(host)
        // The start is caught on the host's queue, and its intent is replayed into a new activity.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()
        // Lets the screen's posted work, such as binding rows, run before the test reads views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * An 800 x 300 linear code of the given format; the !! fails if it cannot be made.
     */
    private fun linear(text: String, format: BarcodeFormat) = CodeUtils.createBarCode(text, format, 800, 300, null, false)!!

    /**
     * Only attached children are returned, so the tiles must fit the laid-out list.
     */
    private fun ScanResultActivity.rows(list: androidx.recyclerview.widget.RecyclerView): List<View> =
        (0 until list.childCount).map { list.getChildAt(it) }

    private fun ScanResultActivity.tiles() = rows(mViewBinding.rvAction).map { it.findViewById<TextView>(R.id.tv_title).text.toString() }

    /** Taps the action's tile and returns what it started (null if nothing). */
    private fun ScanResultActivity.tap(action: ActionType): Intent? {
        // single() fails unless exactly one tile carries that title.
        rows(mViewBinding.rvAction).single { it.findViewById<TextView>(R.id.tv_title).text == getString(action.title) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    /** Picks entry [index] of the pick menu now showing; returns the menu's entries and what the pick started. */
    private fun ScanResultActivity.pick(index: Int): Pair<List<String>, Intent?> {
        // Takes the newest running PopMenu and calls its listener directly rather than clicking a
        // row.
        val menu = BaseDialog.getRunningDialogList().filterIsInstance<PopMenu>().last()
        val entries = menu.menuList.map { it.toString() }
        menu.onMenuItemClickListener.onClick(menu, menu.menuList[index], index)
        shadowOf(Looper.getMainLooper()).idle()
        return entries to shadowOf(this).nextStartedActivity
    }

    /**
     * The text of the first item in the primary clip; it fails when the clipboard holds no clip.
     */
    private fun clip() = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()

    /**
     * The history rows whose raw value is exactly the given text.
     */
    private fun historyOf(raw: String) = runBlocking { DatabaseHelper.getDatabase(app).historyDao().getAllScanHistoryItem() }
        .filter { it.mRawValue == raw }

    private fun titles(vararg actions: ActionType) = actions.map { app.getString(it.title) }

    private fun assertView(intent: Intent?, uri: String) {
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(uri, intent.dataString)
    }

    // ---- one test per job ----

    @Test
    fun scannedWifiCodeIsShownWithItsDetailsAndKeptInHistoryOnce() {
        val raw = "WIFI:T:WPA;S:HomeNet;P:secret123;;"
        val activity = open(qr(raw))
        val toolbar = activity.mViewBinding.toolbar

        assertEquals(app.getString(R.string.wifi), toolbar.title)
        assertEquals(app.getString(R.string.format_qr_code), toolbar.subtitle)
        assertNotNull(toolbar.logo)
        val box = ScanResultController.getInstance().currentSelectBarcode!!.boundingBox!!
        val preview = (activity.mViewBinding.ivPreview.drawable as BitmapDrawable).bitmap
        // The preview is the frame cropped to the code's bounding box, so the two sizes match.
        assertEquals(box.width() to box.height(), preview.width to preview.height)
        val shown = activity.rows(activity.mViewBinding.rvDetails).map {
            it.findViewById<TextView>(R.id.tv_title).text.toString() to it.findViewById<TextView>(R.id.tv_content).text.toString()
        }
        // The encryption-type row is left out of the comparison, so only the SSID and password
        // rows and their order are checked.
        assertEquals(listOf("SSID" to "HomeNet", app.getString(R.string.password) to "secret123"),
            shown.filter { it.first != app.getString(R.string.encryption_type) })
        assertEquals(titles(CONNECT_WIFI, COPY_PASSWORD, COPY, SHARE), activity.tiles())

        runUntil { historyOf(raw).isNotEmpty() }
        // Scanning the same text again must not add a second history row; the 300 ms sleep gives a
        // duplicate write time to appear.
        open(qr(raw))
        Thread.sleep(300)
        assertEquals(1, historyOf(raw).size)
        assertEquals(ScanType.TYPE_WIFI, historyOf(raw).single().mScanType)
    }

    @Test
    fun settingsSwitchesCopyTheScanAndKeepItOutOfHistory() {
        ConfigHost.setSaveHistoryEnable(app, false) // "Auto copy to clipboard" is on by default
        open(qr("copied, not kept"))
        // With history off, the text is still copied.
        assertEquals("copied, not kept", clip())
        ConfigHost.setClipboardEnable(app, false)
        open(qr("neither copied"))
        // Gives a copy that must not happen time to run, so the clipboard still holds the first
        // text.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("copied, not kept", clip())
        assertTrue(historyOf("copied, not kept").isEmpty())
    }

    @Test
    fun withNoSelectedCodeTheScreenSaysSoAndCloses() {
        // Clears the selected code through reflection, then starts the screen with no intent of
        // its own.
        ScanResultController::class.java.getDeclaredField("currentSelectBarcode").apply { isAccessible = true }
            .set(ScanResultController.getInstance(), null)
        val activity = Robolectric.buildActivity(ScanResultActivity::class.java).setup().get()

        assertEquals(app.getString(R.string.failed_scan_analyze), ShadowToast.getTextOfLatestToast())
        // The screen closes after a delay, which one second of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favouriteToggleAddsAndRemovesTheCodeAndShowsIt() {
        val raw = "https://fav.example/x"
        val activity = open(qr(raw))
        val item = activity.mViewBinding.toolbar.menu.findItem(R.id.item_favorite)
        val favoriteDao = DatabaseHelper.getDatabase(app).favoriteDao()
        // The resource id the toolbar item's icon was created from.
        fun icon() = shadowOf(item.icon).createdFromResId

        runUntil { icon() == R.drawable.ic_vector_result_favorite_unselect }
        activity.mViewBinding.toolbar.menu.performIdentifierAction(R.id.item_favorite, 0)
        runUntil { icon() == R.drawable.ic_vector_result_favorite_selected }
        // The stored favourite keeps the parsed scan type.
        assertEquals(ScanType.TYPE_URL, runBlocking { favoriteDao.getScanFavoriteItemByRawValue(raw) }!!.mScanType)

        activity.mViewBinding.toolbar.menu.performIdentifierAction(R.id.item_favorite, 0)
        runUntil { icon() == R.drawable.ic_vector_result_favorite_unselect }
        assertEquals(null, runBlocking { favoriteDao.getScanFavoriteItemByRawValue(raw) })
    }

    @Test
    fun actionTileStartsItsIntent() {
        val activity = open(qr("HTTPS://EXAMPLE.COM/a"))

        assertEquals(titles(OPEN, COPY, SHARE), activity.tiles())
        assertView(activity.tap(OPEN), "https://EXAMPLE.COM/a")
    }

    @Test
    fun freeUserSeesTheNativeAdUnderTheResult() {
        val activity = open(qr("with an ad"))
        val container = activity.mViewBinding.nativeAdContainer
        // the landing screen's consent check starts the ad loading; the screen's pending native ad then loads
        com.pelvalor.ad.core.AdsCore.startLoading(activity)

        runUntil { container.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals("Ad headline", container.findViewById<TextView>(com.pelvalor.ad.R.id.tv_head).text.toString())
    }

    // ---- what the screen parses, and the actions of each type ----

    @Test
    fun eachStructuredTypeIsParsedIntoItsItemAndDetailRows() {
        val vm = com.calrelin.scanner.ui.viewmodel.ScanResultViewModel()
        // A licence payload, encoded below as PDF_417.
        val licence = "@\n\nANSI 636014040002DL00410278ZC03190008DLDAQL1234567\nDCSLEE\nDACANN\nDBB05051990\n" +
            "DBA01012030\nDBD01012020\nDAGONE MAIN ST\nDAISPRINGFIELD\nDAJIL\nDAK62701\nDCGUSA\nDBC2\n"
        // code -> scan type, title, one detail row it must show
        val cases = listOf(
            qr(CONTACT) to Triple(ScanType.TYPE_CONTACT_INFO, "Jane Doe", R.string.phone to "+15551234\n+15559876"),
            qr("MATMSG:TO:bo@mail.example;SUB:Hi;BODY:See you;;") to Triple(ScanType.TYPE_EMAIL, "bo@mail.example", R.string.subject to "Hi"),
            qr("tel:+15550100") to Triple(ScanType.TYPE_PHONE, "+15550100", R.string.number to "+15550100"),
            qr("SMSTO:+15550100:hello there") to Triple(ScanType.TYPE_SMS, "+15550100", R.string.message to "hello there"),
            qr("https://a.example/p") to Triple(ScanType.TYPE_URL, "https://a.example/p", R.string.url to "https://a.example/p"),
            qr("WIFI:T:WEP;S:Cafe;P:pw;;") to Triple(ScanType.TYPE_WIFI, "Cafe", R.string.password to "pw"),
            qr("geo:52.52,13.405") to Triple(ScanType.TYPE_GEO, "(52.52,13.405)", R.string.lng to "13.405"),
            qr(EVENT) to Triple(ScanType.TYPE_CALENDAR_EVENT, "Standup", R.string.location to "Room 1"),
            linear(licence, BarcodeFormat.PDF_417) to Triple(ScanType.TYPE_DRIVER_LICENSE, "L1234567", R.string.last_name to "LEE"),
            linear("9780306406157", BarcodeFormat.EAN_13) to Triple(ScanType.TYPE_ISBN, "9780306406157", R.string.isbn to "9780306406157"),
            linear("4006381333931", BarcodeFormat.EAN_13) to Triple(ScanType.TYPE_PRODUCT, "4006381333931", R.string.product to "4006381333931"),
            qr("just words") to Triple(ScanType.TYPE_TEXT, "just words", R.string.text to "just words"),
        )
        // Each code is decoded as a scan would be, parsed into an item, and its detail rows are
        // checked for the expected title and content pair.
        for ((code, expected) in cases) {
            val barcode = decode(code).second
            val scanType = ScanType.parse(barcode.valueType)
            val item = vm.getScanResultItem(app, barcode, FormatType.parse(barcode.format), scanType)
            val rows = vm.obtainDetailList(app, item).map { it.title to it.content }

            assertEquals(expected.first, item.mScanType)
            assertEquals(expected.second, item.mLabel)
            // Only one row per type is asserted; for example, the contact's phone row joins both
            // numbers with a newline. The failure message lists the scan type and all rows.
            assertTrue("$scanType: $rows", app.getString(expected.third.first) to expected.third.second in rows)
        }
    }

    @Test
    fun searchTypesOfferSearchesCopyAndShare() {
        val isbn = open(linear("9780306406157", BarcodeFormat.EAN_13))
        assertEquals(titles(BOOK_SEARCH, WEB_SEARCH, PRODUCT_SEARCH, COPY, SHARE), isbn.tiles())
        // Each search opens a view intent on a fixed search url with the code's digits appended.
        assertView(isbn.tap(BOOK_SEARCH), "https://books.google.com/books?vid=isbn9780306406157")
        assertView(isbn.tap(WEB_SEARCH), "https://www.google.com?q=9780306406157")
        assertView(isbn.tap(PRODUCT_SEARCH), "https://www.google.com/m/search?tbm=shop&q=9780306406157")
        // Copy starts nothing; it copies the label-prefixed text and shows the copied toast.
        assertEquals(null, isbn.tap(COPY))
        assertEquals("ISBN:9780306406157", clip())
        assertEquals(app.getString(R.string.msg_data_copied), ShadowToast.getTextOfLatestToast())
        val share = isbn.tap(SHARE)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "ISBN:9780306406157", send.action to send.getStringExtra(Intent.EXTRA_TEXT))

        // A product EAN gets no book search, unlike an ISBN.
        assertEquals(titles(WEB_SEARCH, PRODUCT_SEARCH, COPY, SHARE), open(linear("4006381333931", BarcodeFormat.EAN_13)).tiles())

        val text = open(qr("just words"))
        assertEquals(titles(WEB_SEARCH, SEND_EMAIL, SEND_SMS, COPY, SHARE), text.tiles())
        // The space in the query is percent-encoded as %20.
        assertView(text.tap(WEB_SEARCH), "https://www.google.com?q=just%20words")
        val mail = text.tap(SEND_EMAIL)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:", "just words"), listOf(mail.action, mail.dataString, mail.getStringExtra(Intent.EXTRA_TEXT)))
        val sms = text.tap(SEND_SMS)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:", "just words"), listOf(sms.action, sms.dataString, sms.getStringExtra("sms_body")))
    }

    @Test
    fun wifiGeoAndCalendarActions() {
        val wifi = open(qr("WIFI:T:WPA;S:Office;P:pa55word;;"))
        // Connecting opens the Wi-Fi settings and also copies the password, with its own toast.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.tap(CONNECT_WIFI)!!.action)
        assertEquals("pa55word", clip())
        assertEquals(app.getString(R.string.msg_wifi_password_copied), ShadowToast.getTextOfLatestToast())
        (app.getSystemService(ClipboardManager::class.java)).setPrimaryClip(android.content.ClipData.newPlainText("", ""))
        // The clipboard was emptied just above, so copy-password must start nothing yet write the
        // password again.
        assertEquals(null, wifi.tap(COPY_PASSWORD))
        assertEquals("pa55word", clip())

        val geo = open(qr("geo:52.52,13.405"))
        assertEquals(titles(SHOW_ON_MAP, NAVIGATION, COPY, SHARE), geo.tiles())
        assertView(geo.tap(SHOW_ON_MAP), "geo:52.52,13.405")
        assertView(geo.tap(NAVIGATION), "https://maps.google.com/maps?f=d&daddr=52.52,13.405")

        val event = open(qr(EVENT))
        assertEquals(titles(ADD_EVENT, SEND_EMAIL, COPY, SHARE), event.tiles())
        val add = event.tap(ADD_EVENT)!!
        assertEquals(Intent.ACTION_INSERT to CalendarContract.Events.CONTENT_URI, add.action to add.data)
        // The title, location and description come from the event's SUMMARY, LOCATION and
        // DESCRIPTION.
        assertEquals(listOf("Standup", "Room 1", "Daily"), listOf(CalendarContract.Events.TITLE, CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DESCRIPTION).map { add.getStringExtra(it) })
        // The expected begin and end are 900,000 ms apart, the 15 minutes between the event's
        // DTSTART and DTEND.
        assertEquals(1716024600000L, add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(1716025500000L, add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertTrue(event.tap(SEND_EMAIL)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${app.getString(R.string.summary)}:Standup\n"))
    }

    @Test
    fun contactActionsAddTheWholeContactAndLetTheUserPickWhereSeveralStand() {
        val contact = open(qr(CONTACT))
        assertEquals(titles(ADD_CONTACTS, SHOW_ON_MAP, CALL, SEND_EMAIL, COPY, SHARE), contact.tiles())

        val add = contact.tap(ADD_CONTACTS)!!
        // Adding a contact uses insert-or-edit on a contact item; the name, company and job title
        // come from FN, ORG and TITLE.
        assertEquals(Intent.ACTION_INSERT_OR_EDIT to ContactsContract.Contacts.CONTENT_ITEM_TYPE, add.action to add.type)
        assertEquals(listOf("Jane Doe", "Acme", "Chemist"), listOf(ContactsContract.Intents.Insert.NAME, ContactsContract.Intents.Insert.COMPANY,
            ContactsContract.Intents.Insert.JOB_TITLE).map { add.getStringExtra(it) })
        // Phones, emails, websites and addresses travel as ContentValues rows keyed by MIME type,
        // and rows() picks one column of one kind.
        val data = add.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, ContentValues::class.java)!!
        fun rows(mime: String, key: String) = data.filter { it.getAsString(ContactsContract.Data.MIMETYPE) == mime }.map { it.getAsString(key) }
        assertEquals(listOf("+15551234", "+15559876"), rows(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER))
        assertEquals(listOf("jane@example.com", "jd@work.example"), rows(CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.DATA))
        assertEquals(listOf("https://example.com"), rows(CommonDataKinds.Website.CONTENT_ITEM_TYPE, CommonDataKinds.Website.URL))
        // Both ADR entries become postal rows; only their count is checked.
        assertEquals(2, rows(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS).size)

        // With two numbers, Call starts nothing and shows a pick menu of them, and picking index 1
        // dials the second.
        assertEquals(null, contact.tap(CALL))
        val (phones, dial) = contact.pick(1)
        assertEquals(listOf("+15551234", "+15559876"), phones)
        assertEquals(Intent.ACTION_DIAL to "tel:+15559876", dial!!.action to dial.dataString)

        // The same holds for two emails; picking index 0 mails the first as the only recipient.
        assertEquals(null, contact.tap(SEND_EMAIL))
        val (emails, mail) = contact.pick(0)
        assertEquals(listOf("jane@example.com", "jd@work.example"), emails)
        assertEquals("jane@example.com", mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        assertEquals(null, contact.tap(SHOW_ON_MAP))
        val (addresses, map) = contact.pick(1)
        assertEquals(2, addresses.size)
        // The map query is the chosen address, URI-encoded after geo:0,0?q=.
        assertEquals("geo:0,0?q=${android.net.Uri.encode(addresses[1])}", map!!.dataString)
    }

    @Test
    fun emailPhoneSmsAndLicenceActions() {
        val email = open(qr("MATMSG:TO:bo@mail.example;SUB:Hi;BODY:See you;;"))
        assertEquals(titles(SEND_EMAIL, ADD_CONTACTS, COPY, SHARE), email.tiles())
        val mail = email.tap(SEND_EMAIL)!!
        // MATMSG's SUB and BODY become the subject and text, with a bare mailto: uri and the TO
        // address in EXTRA_EMAIL.
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:", "Hi", "See you"),
            listOf(mail.action, mail.dataString, mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_TEXT)))
        assertEquals(listOf("bo@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Adding a contact from an email code carries the address as an email data row.
        val emailContact = email.tap(ADD_CONTACTS)!!.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, ContentValues::class.java)!!
        assertTrue(emailContact.any { it.getAsString(CommonDataKinds.Email.DATA) == "bo@mail.example" })

        val phone = open(qr("tel:+15550100"))
        assertEquals(titles(CALL, ADD_CONTACTS, COPY, SHARE), phone.tiles())
        val dial = phone.tap(CALL)!!
        assertEquals(Intent.ACTION_DIAL to "tel:+15550100", dial.action to dial.dataString)

        val sms = open(qr("SMSTO:+15550100:hello there"))
        assertEquals(titles(SEND_SMS, SENG_MMS, COPY, SHARE), sms.tiles())
        val send = sms.tap(SEND_SMS)!!
        // The number goes into the smsto: uri and the message into sms_body.
        assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:+15550100", "hello there"), listOf(send.action, send.dataString, send.getStringExtra("sms_body")))
        assertEquals("mmsto:+15550100", sms.tap(SENG_MMS)!!.dataString)

        // A licence with only a few fields still gets the SMS, email, copy and share tiles, and
        // its SMS body includes the licence-number row.
        val licence = open(linear("@\n\nANSI 636014040002DL00410278ZC03190008DLDAQL7654321\nDCSROE\nDACBO\n", BarcodeFormat.PDF_417))
        assertEquals(titles(SEND_SMS, SEND_EMAIL, COPY, SHARE), licence.tiles())
        assertTrue(licence.tap(SEND_SMS)!!.getStringExtra("sms_body")!!.contains("${app.getString(R.string.license_number)}:L7654321"))
    }

    private companion object {
        /**
         * A vCard with two phones, two emails, one URL and two addresses, so the call, email and
         * map actions must ask which entry to use.
         */
        const val CONTACT = "BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nFN:Jane Doe\nORG:Acme\nTITLE:Chemist\n" +
            "TEL;TYPE=CELL:+15551234\nTEL;TYPE=WORK:+15559876\nEMAIL;TYPE=HOME:jane@example.com\nEMAIL;TYPE=WORK:jd@work.example\n" +
            "URL:https://example.com\nADR;TYPE=WORK:;;1 Main St;Springfield;;12345;US\nADR;TYPE=HOME:;;2 Elm Rd;Shelbyville;;54321;US\nEND:VCARD"
        /**
         * An event with a summary, location, description and UTC start and end times.
         */
        const val EVENT = "BEGIN:VEVENT\nSUMMARY:Standup\nLOCATION:Room 1\nDESCRIPTION:Daily\n" +
            "DTSTART:20240518T093000Z\nDTEND:20240518T094500Z\nEND:VEVENT"
    }
}
