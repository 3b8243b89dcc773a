/*
 * Checks that a picture picked from storage is decoded into a barcode. Each test draws a bitmap,
 * writes it as a PNG in the cache directory and loads it back through BarcodeDecoder.fromFilePath
 * from its file Uri. BarcodeDecoder.process then decodes it across all formats, and awaitOnMain
 * waits for the result. A contact card must split into name, organisation, phones, email, URL and
 * address, each with its type. A plain white picture must give an empty list.
 */
package com.calrelin.scanner.zxing

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.calrelin.scanner.zxing.mlkit.BarcodeDecoder
import com.calrelin.scanner.zxing.ScanTestEnv.awaitOnMain
import com.calrelin.scanner.zxing.ScanTestEnv.picture
import com.calrelin.scanner.zxing.ScanTestEnv.qr
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A picked picture is read from its Uri and decoded, as MainActivity.onActivityResult does. */
@RunWith(RobolectricTestRunner::class)
class BarcodeDecoderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every call overwrites the same picked.png; use closes the stream after compress, so the file
     * is complete before its Uri is read.
     */
    private fun saved(bitmap: Bitmap): Uri {
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun pickedPictureWithAContactGivesItsParts() {
        // N holds last;first;middle;prefix, and the TYPE parameters on TEL, EMAIL and ADR set the
        // types checked below.
        val vcard = "BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane;;Dr.;\nFN:Dr. Jane Doe\nORG:Acme\nTITLE:Chemist\n" +
            "TEL;TYPE=CELL:+15551234\nTEL;TYPE=WORK:+15559876\nEMAIL;TYPE=HOME:jane@example.com\n" +
            "URL:https://example.com\nADR;TYPE=WORK:;;1 Main St;Springfield;;12345;US\nEND:VCARD"
        val image = BarcodeDecoder.fromFilePath(context, saved(picture(qr(vcard))))
        // single() requires that exactly one barcode was found.
        val barcode = awaitOnMain(BarcodeDecoder.process(image, Barcode.FORMAT_ALL_FORMATS)).single()

        assertEquals(Barcode.TYPE_CONTACT_INFO, barcode.valueType)
        val contact = barcode.contactInfo!!
        assertEquals("Dr. Jane Doe", contact.name!!.formattedName)
        assertEquals("Jane", contact.name!!.first)
        assertEquals("Doe", contact.name!!.last)
        assertEquals("Acme", contact.organization)
        assertEquals("Chemist", contact.title)
        // TYPE=CELL maps to TYPE_MOBILE and TYPE=WORK to TYPE_WORK, kept in the card's order.
        assertEquals(listOf("+15551234" to Barcode.Phone.TYPE_MOBILE, "+15559876" to Barcode.Phone.TYPE_WORK),
            contact.phones.map { it.number to it.type })
        assertEquals("jane@example.com", contact.emails.single().address)
        assertEquals(Barcode.Email.TYPE_HOME, contact.emails.single().type)
        assertEquals(listOf("https://example.com"), contact.urls)
        assertEquals(Barcode.Address.TYPE_WORK, contact.addresses.single().type)
        assertTrue(contact.addresses.single().addressLines.joinToString(" ").contains("1 Main St"))
    }

    @Test
    fun pickedPictureWithoutACodeGivesNone() {
        // A 300 by 300 picture filled with white, which holds no code at all.
        val blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val image = BarcodeDecoder.fromFilePath(context, saved(blank))
        assertTrue(awaitOnMain(BarcodeDecoder.process(image, Barcode.FORMAT_ALL_FORMATS)).isEmpty())
    }
}
