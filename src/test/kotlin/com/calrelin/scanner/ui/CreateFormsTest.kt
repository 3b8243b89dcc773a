/*
 * Tests the creator screens form by form through CreateTestEnv. creator opens the screen for a
 * CreateType, fill types into fields by id, generate presses Generate and returns the outcome, and
 * text resolves a string resource. check runs its steps on one screen, so fields a step leaves out
 * keep what an earlier step typed, and compares each outcome with an Expect. The other tests cover
 * tabs, rotation and the date and time pickers.
 */
package com.calrelin.scanner.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calrelin.scanner.R
import com.calrelin.scanner.model.CreateType
import com.calrelin.scanner.model.CreateType.*
import com.calrelin.scanner.ui.CreateTestEnv.creator
import com.calrelin.scanner.ui.CreateTestEnv.fill
import com.calrelin.scanner.ui.CreateTestEnv.generate
import com.calrelin.scanner.ui.CreateTestEnv.idle
import com.calrelin.scanner.ui.CreateTestEnv.text
import com.calrelin.scanner.ui.activity.CreatorActivity
import com.calrelin.scanner.ui.activity.GeneratorActivity
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.BarcodeFormat.*
import com.skydoves.powerspinner.PowerSpinnerView
import com.zhengsr.tablib.view.flow.TabFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner

/**
 * Each form's content rules. Every step fills the form (replacing what it held), presses
 * Generate and expects either a toast (the empty-input, length or failed-check message) or the
 * generator started with a format and the content the form built.
 */
@RunWith(RobolectricTestRunner::class)
class CreateFormsTest {

    /**
     * Sealed so the when in check covers both outcomes without an else branch.
     */
    private sealed class Expect
    private class Toast(val message: Int) : Expect()
    private class Opens(val format: BarcodeFormat, val content: String) : Expect()

    /**
     * One screen serves all steps; before runs once, ahead of the first step, for setup such as
     * picking a spinner item.
     */
    private fun check(type: CreateType, vararg steps: Pair<Map<Int, String>, Expect>, before: (CreatorActivity) -> Unit = {}) {
        val form = creator(type)
        before(form)
        for ((fields, expect) in steps) {
            // mapOf keeps insertion order, so fields are filled in the order a step lists them.
            // Unnamed fields keep their text: the WIFI step that sets only the password still
            // expects the SSID Net typed one step before.
            fill(form, *fields.toList().toTypedArray())
            val outcome = generate(form)
            val what = "$type $fields"
            // A Toast step compares the whole outcome with one that has no started Intent and the
            // message's text, so a step that shows the toast and also starts the generator still
            // fails.
            when (expect) {
                is Toast -> assertEquals(what, Outcome(null, text(expect.message)), outcome)
                is Opens -> {
                    val started = outcome.started ?: throw AssertionError("$what: no generator, toast ${outcome.toast}")
                    assertEquals(what, GeneratorActivity::class.java.name, started.component!!.className)
                    // Format and content are compared as one pair, so a failure message shows both
                    // when either differs.
                    assertEquals(what, expect.format to expect.content,
                        started.getSerializableExtra(GeneratorActivity.KEY_BARCODE_FORMAT) to
                            started.getStringExtra(GeneratorActivity.KEY_CONTENT))
                }
            }
        }
    }

    private val content = R.id.set_content
    private fun one(value: String) = mapOf(content to value)
    private val empty = Toast(R.string.msg_input_empty)
    private val failed = Toast(R.string.msg_data_check_failed)

    /**
     * Taps the tab at index and idles, so the work the click posts, such as a hint change, is done
     * before the next step.
     */
    private fun tab(form: CreatorActivity, index: Int) {
        form.findViewById<TabFlowLayout>(R.id.tab_flow_layout).getChildAt(index).performClick()
        idle()
    }

    @Test
    fun singleFieldQrFormsRejectEmptyAndOverlongInputAndBuildTheirLinks() {
        // Whitespace-only input counts as empty, 4300 characters fail the data check, and the
        // accepted link arrives without its surrounding spaces.
        check(TYPE_URL, one("  ") to empty, one("x".repeat(4300)) to failed,
            one(" https://example.com/a ") to Opens(QR_CODE, "https://example.com/a"))
        check(TYPE_TEXT, one("") to empty, one("héllo wörld") to Opens(QR_CODE, "héllo wörld"))
        check(TYPE_PHONE, one("") to empty, one("+15551234") to Opens(QR_CODE, "tel:+15551234"))
        check(TYPE_FACEBOOK, one("") to empty, one("zuck") to Opens(QR_CODE, "fb://profile/zuck"))
        check(TYPE_INSTAGRAM, one("") to empty, one("nasa") to Opens(QR_CODE, "instagram://user?username=nasa"))
        check(TYPE_TWITTER, one("") to empty, one("jack") to Opens(QR_CODE, "twitter://user?screen_name=jack"))
        check(TYPE_WHATSAPP, one("") to empty, one("15551234") to Opens(QR_CODE, "whatsapp://send?phone=15551234"))
        check(TYPE_PLAY_STORE, one("") to empty,
            one("com.example.app") to Opens(QR_CODE, "https://play.google.com/store/apps/details?id=com.example.app"))
        val youtube = creator(TYPE_YOUTUBE)
        fill(youtube, content to "UC123")
        assertEquals("https://www.youtube.com/channel/UC123", generate(youtube).started!!.getStringExtra(GeneratorActivity.KEY_CONTENT))
        // The field still holds the id typed on the first tab; only the built link changes with
        // tab 1.
        tab(youtube, 1)
        assertEquals(text(R.string.enter_youtube_video_id), youtube.findViewById<android.widget.EditText>(content).hint)
        assertEquals("https://www.youtube.com/watch?v=UC123", generate(youtube).started!!.getStringExtra(GeneratorActivity.KEY_CONTENT))
        tab(youtube, 2) // a whole URL is taken as typed
        fill(youtube, content to "https://youtu.be/UC123")
        assertEquals("https://youtu.be/UC123", generate(youtube).started!!.getStringExtra(GeneratorActivity.KEY_CONTENT))

        for ((type, url) in listOf(TYPE_FACEBOOK to "https://facebook.com/zuck", TYPE_INSTAGRAM to "https://instagram.com/nasa",
                TYPE_TWITTER to "https://x.com/jack")) {
            val form = creator(type)
            tab(form, 1) // a whole profile URL is taken as typed
            fill(form, content to url)
            assertEquals(url, generate(form).started!!.getStringExtra(GeneratorActivity.KEY_CONTENT))
        }

        check(TYPE_PAYPAL, one(" ") to empty, one("https://paypal.me/ada") to Opens(QR_CODE, "https://paypal.me/ada"))
        val paypal = creator(TYPE_PAYPAL)
        tab(paypal, 1)
        fill(paypal, content to "ada")
        assertEquals("https://paypal.me/ada", generate(paypal).started!!.getStringExtra(GeneratorActivity.KEY_CONTENT))
    }

    @Test
    fun aFormScreenRebuiltAfterARotationHoldsOneForm() {
        val intent = Intent(CreateTestEnv.app, CreatorActivity::class.java).putExtra(CreatorActivity.KEY_CREATE_TYPE, TYPE_URL)
        // recreate destroys and rebuilds the Activity with saved state; restored fragments plus
        // any the rebuilt Activity adds itself would make the count 2.
        val form = Robolectric.buildActivity(CreatorActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, form.supportFragmentManager.fragments.count { it.id == R.id.fl_container })
    }

    /** Taps a time label, then sets the platform's date picker and the time picker that follows it. */
    private fun pick(form: CreatorActivity, label: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        Thread.sleep(320) // the click throttle
        form.findViewById<View>(label).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // The platform picker counts months from 0, so month 11 is December.
            updateDate(year, month, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(hour, minute)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    @Test
    fun calendarTimesArePickedAndTheEventScansBackWithThem() {
        val form = creator(TYPE_CALENDAR_EVENT)
        fill(form, R.id.set_summary to "Party")
        pick(form, R.id.stv_start_time, 2026, 11, 24, 18, 30)
        pick(form, R.id.stv_end_time, 2026, 11, 24, 23, 5)
        // The label shows the picked start as date, T and time down to seconds: 2026, month 11 and
        // day 24 at 18:30 give 20261224T183000.
        assertEquals("20261224T183000", form.findViewById<TextView>(R.id.stv_start_time).text.toString())
        val content = generate(form).started!!.getStringExtra(GeneratorActivity.KEY_CONTENT)!!
        // The generated text is wrapped as a QR result and read back as a Barcode, so the check
        // covers the event's parsed fields rather than the raw string.
        val scanned = Barcode(Result(content, null, null, QR_CODE), null)
        assertEquals(Barcode.TYPE_CALENDAR_EVENT, scanned.valueType)
        val event = scanned.calendarEvent!!
        assertEquals("Party", event.summary)
        // Parsed months count from 1, so the picker's 11 comes back as 12.
        assertEquals(listOf(2026, 12, 24, 18, 30), event.start!!.run { listOf(year, month, day, hours, minutes) })
        assertEquals(listOf(23, 5), event.end!!.run { listOf(hours, minutes) })
    }

    @Test
    fun multiFieldQrFormsNeedTheirKeyFieldAndBuildTheirText() {
        val lat = R.id.set_content_lat
        val lng = R.id.set_content_lng
        // Latitude alone is not enough; an empty longitude gives the geo message.
        check(TYPE_GEO, mapOf(lat to "40.7", lng to "") to Toast(R.string.msg_input_empty_geo),
            mapOf(lat to "40.7", lng to "-74.0") to Opens(QR_CODE, "geo:40.7,-74.0"))
        // The third step sets no address, so the one from the second step stays; the subject's &
        // and space come out as %26 and %20.
        check(TYPE_EMAIL, mapOf(R.id.set_content_email to "") to Toast(R.string.msg_input_empty_email),
            mapOf(R.id.set_content_email to "a@b.co", R.id.set_content_subject to "Hi", R.id.set_content_content to "Yo")
                to Opens(QR_CODE, "mailto:a@b.co?subject=Hi&body=Yo"),
            mapOf(R.id.set_content_subject to "Q&A day", R.id.set_content_content to "Yo")
                to Opens(QR_CODE, "mailto:a@b.co?subject=Q%26A%20day&body=Yo"))
        // The message x typed in the first step stays in its field and ends the second step's
        // content after the phone.
        check(TYPE_SMS, mapOf(R.id.set_content_phone to "", R.id.set_content_content to "x") to Toast(R.string.msg_input_empty_phone),
            mapOf(R.id.set_content_phone to "5551234") to Opens(QR_CODE, "smsto:5551234:x"))
        // The phone 555 from the first step stays and lands in the TEL line of the second step's
        // card.
        check(TYPE_CONTACT_INFO, mapOf(R.id.set_content_phone to "555") to Toast(R.string.msg_input_empty_name),
            mapOf(R.id.set_content_name to "Jane Doe", R.id.set_content_email to "j@d.co", R.id.set_content_notes to "hi")
                to Opens(QR_CODE, "BEGIN:VCARD\nVERSION:3.0\nN:Jane Doe\nTEL:555\nEMAIL:j@d.co\nNOTE:hi\nEND:VCARD"))
        // Without picked times, DTSTART and DTEND are empty, and the empty description still keeps
        // its line.
        check(TYPE_CALENDAR_EVENT, mapOf(R.id.set_summary to "Party", R.id.set_location to "Home") to Opens(QR_CODE,
            "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:\nDTEND:\nLOCATION:Home\nDESCRIPTION:\nEND:VEVENT"))

        // In the last WPA step the characters ; : \ and " each get a backslash: the SSID Cafe;Bar
        // becomes Cafe\;Bar and the password a:b\c" becomes a\:b\\c\".
        val ssid = R.id.set_content_ssid
        val password = R.id.set_content_password
        // nothing picked in the spinner counts as WPA
        check(TYPE_WIFI, mapOf(ssid to "", password to "pw") to Toast(R.string.msg_input_empty_wifi_ssid),
            mapOf(ssid to "Net", password to "") to Toast(R.string.msg_input_empty_wifi_password),
            mapOf(password to "pw") to Opens(QR_CODE, "WIFI:S:Net;T:WPA;P:pw;H:false;;"),
            mapOf(ssid to "Cafe;Bar", password to "a:b\\c\"") to Opens(QR_CODE, "WIFI:S:Cafe\\;Bar;T:WPA;P:a\\:b\\\\c\\\";H:false;;"))
        // The spinner item is picked in before, once for the whole run; index 1 gives WEP, and an
        // empty password still fails.
        check(TYPE_WIFI, mapOf(ssid to "Net", password to "") to Toast(R.string.msg_input_empty_wifi_password),
            mapOf(password to "k") to Opens(QR_CODE, "WIFI:S:Net;T:WEP;P:k;H:false;;")) { it.findViewById<PowerSpinnerView>(R.id.psv_type).selectItemByIndex(1) }
        // Index 2 gives nopass and leaves the typed password out of the content.
        check(TYPE_WIFI, mapOf(ssid to "Cafe", password to "ignored") to Opens(QR_CODE, "WIFI:S:Cafe;T:nopass;P:;H:false;;")) {
            it.findViewById<PowerSpinnerView>(R.id.psv_type).selectItemByIndex(2)
        }
    }

    @Test
    fun retailBarcodeFormsCheckTheLengthThenTheDigits() {
        // Each retail form answers a wrong length with its own tip and wrong characters at the
        // right length with the failed check; accepted digits pass on unchanged, with no digit
        // added.
        check(TYPE_EAN_13, one("") to empty, one("40063813339") to Toast(R.string.tips_input_ean13),
            one("40063813339a") to failed, one("400638133393") to Opens(EAN_13, "400638133393"))
        check(TYPE_EAN_8, one("") to empty, one("96385074") to Toast(R.string.tips_input_ean8),
            one("963850x") to failed, one("9638507") to Opens(EAN_8, "9638507"))
        check(TYPE_UPC_A, one("") to empty, one("036000291452") to Toast(R.string.tips_input_upc_a),
            one("0360002914x") to failed, one("03600029145") to Opens(UPC_A, "03600029145"))
        // Seven digits alone do not pass for UPC-E: 2234567 fails the check while 0123456 is
        // accepted.
        check(TYPE_UPC_E, one("") to empty, one("012345") to Toast(R.string.tips_input_upc_e),
            one("2234567") to failed, one("0123456") to Opens(UPC_E, "0123456"))
        check(TYPE_PRODUCT, one("") to empty, one("123456789012") to Toast(R.string.tips_input_product),
            one("12345678901") to Opens(CODE_128, "12345678901"))
        check(TYPE_ISBN, one("") to empty, one("123") to Toast(R.string.tips_input_book),
            one("9780306406157") to Opens(CODE_128, "9780306406157"))
    }

    @Test
    fun otherFormatFormsRejectEmptyAndContentTheFormatCannotHold() {
        // Each triple holds the type, content its format rejects and content it accepts; ITF, for
        // one, rejects three digits and takes four.
        val cases = listOf(
            Triple(TYPE_CODE_39, "café", "CODE-39"), Triple(TYPE_CODE_93, "é", "Code 93"),
            Triple(TYPE_CODE_128, "naïve", "Code128 text"), Triple(TYPE_ITF, "123", "1234"),
            Triple(TYPE_CODABAR, "A12N", "A40156B"), Triple(TYPE_PDF417, "x".repeat(5000), "PDF417 text"),
            Triple(TYPE_DATA_MATRIX, "x".repeat(5000), "Data Matrix"), Triple(TYPE_AZTEC, "x".repeat(5000), "Aztec"),
        )
        // Matched to cases by index, so both lists must keep the same order.
        val formats = listOf(CODE_39, CODE_93, CODE_128, ITF, CODABAR, PDF_417, DATA_MATRIX, AZTEC)
        for ((i, case) in cases.withIndex()) {
            // A blank is empty, the second content fails the check, and the third goes out
            // unchanged in the format at the same index.
            check(case.first, one(" ") to empty, one(case.second) to failed, one(case.third) to Opens(formats[i], case.third))
        }
        // PayPal's form only switches the hint between its tabs (it has no generate handler)
        val paypal = creator(TYPE_PAYPAL)
        tab(paypal, 1)
        assertEquals(text(R.string.paypal_me_username), paypal.findViewById<android.widget.EditText>(content).hint)
    }
}
