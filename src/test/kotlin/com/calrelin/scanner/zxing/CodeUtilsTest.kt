package com.calrelin.scanner.zxing

import android.graphics.Color
import com.calrelin.scanner.zxing.creator.CodeUtils
import com.calrelin.scanner.zxing.mlkit.BarcodeDecoder
import com.calrelin.scanner.zxing.ScanTestEnv.awaitOnMain
import com.calrelin.scanner.zxing.ScanTestEnv.picture
import com.calrelin.scanner.zxing.ScanTestEnv.qr
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BarcodeFormat.AZTEC
import com.google.zxing.BarcodeFormat.CODABAR
import com.google.zxing.BarcodeFormat.CODE_128
import com.google.zxing.BarcodeFormat.CODE_39
import com.google.zxing.BarcodeFormat.CODE_93
import com.google.zxing.BarcodeFormat.DATA_MATRIX
import com.google.zxing.BarcodeFormat.EAN_13
import com.google.zxing.BarcodeFormat.EAN_8
import com.google.zxing.BarcodeFormat.ITF
import com.google.zxing.BarcodeFormat.PDF_417
import com.google.zxing.BarcodeFormat.QR_CODE
import com.google.zxing.BarcodeFormat.UPC_A
import com.google.zxing.BarcodeFormat.UPC_E
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Create-form content checks per format, and generated images that decode back. */
@RunWith(RobolectricTestRunner::class)
class CodeUtilsTest {

    @Test
    fun generatedImagesDecodeBackToTheSameContentAndFormat() {
        val cases = listOf(
            QR_CODE to "MECARD:N:Doe,Jane;TEL:+15551234;;", EAN_13 to "4006381333931", EAN_8 to "96385074",
            UPC_A to "036000291452", UPC_E to "01234565", CODE_39 to "CODE-39 OK", CODE_93 to "Code 93",
            CODE_128 to "Code128 text", ITF to "12345678901231", CODABAR to "A40156B", DATA_MATRIX to "Data Matrix",
            AZTEC to "Aztec \u00e9t\u00e9", PDF_417 to "PDF417 text",
        )
        for ((format, content) in cases) {
            val bitmap = if (format == QR_CODE) CodeUtils.createQRCode(content, 400, Color.BLUE)
            else CodeUtils.createBarCode(content, format, 800, 200, null, true)
            val found = awaitOnMain(BarcodeDecoder.process(InputImage.fromBitmap(picture(bitmap!!), 0), Barcode.FORMAT_ALL_FORMATS))
            val expected = if (format == CODABAR) content.substring(1, content.length - 1) else content
            assertEquals(format.name, listOf(Barcode.toFormat(format) to expected), found.map { it.format to it.rawValue })
        }
        val mecard = BarcodeDecoder.process(InputImage.fromBitmap(picture(qr(cases[0].second)), 0), Barcode.FORMAT_QR_CODE)
        assertEquals(Barcode.TYPE_CONTACT_INFO, awaitOnMain(mecard).single().valueType)
    }

    @Test
    fun contentRulesPerFormat() {
        val cases: List<Triple<BarcodeFormat, String, Boolean>> = listOf(
            // EAN-13: 12 digits, or 13 with the right check digit
            Triple(EAN_13, "400638133393", true), Triple(EAN_13, "4006381333931", true),
            Triple(EAN_13, "4006381333932", false), Triple(EAN_13, "40063813339a", false), Triple(EAN_13, "40063813339", false),
            // EAN-8: 7 or 8 with check digit
            Triple(EAN_8, "9638507", true), Triple(EAN_8, "96385074", true), Triple(EAN_8, "96385075", false),
            // UPC-A: 11 or 12 with check digit
            Triple(UPC_A, "03600029145", true), Triple(UPC_A, "036000291452", true), Triple(UPC_A, "036000291453", false),
            // UPC-E: 7 or 8 digits, number system 0 or 1, check digit of the expanded UPC-A
            Triple(UPC_E, "0123456", true), Triple(UPC_E, "1234567", true), Triple(UPC_E, "2234567", false),
            Triple(UPC_E, "01234565", true), Triple(UPC_E, "01234567", false), Triple(UPC_E, "012345", false),
            // ITF: an even number of digits, at most 80
            Triple(ITF, "1234", true), Triple(ITF, "123", false), Triple(ITF, "12a4", false),
            Triple(ITF, "12".repeat(40), true), Triple(ITF, "12".repeat(41), false),
            // Codabar: 0-9 - $ : / . + between no guards or a matching start/stop pair
            Triple(CODABAR, "1-$:/.+2", true), Triple(CODABAR, "A123B", true), Triple(CODABAR, "t12n", true),
            Triple(CODABAR, "A123", false), Triple(CODABAR, "123B", false), Triple(CODABAR, "A12N", false),
            Triple(CODABAR, "1A2", false), Triple(CODABAR, "12x3", false),
            // Code 39 / 93: ASCII, at most 80 symbol characters (non-basic ones take two)
            Triple(CODE_39, "ABC-123 $/+%", true), Triple(CODE_39, "abc", true), Triple(CODE_39, "caf\u00e9", false),
            Triple(CODE_39, "A".repeat(80), true), Triple(CODE_39, "A".repeat(81), false), Triple(CODE_39, "a".repeat(41), false),
            Triple(CODE_39, "a".repeat(39) + "$", true), Triple(CODE_39, "a".repeat(39) + "$$", false),
            Triple(CODE_93, "a".repeat(40), true), Triple(CODE_93, "a".repeat(41), false),
            Triple(CODE_93, "A".repeat(79) + "%", true), Triple(CODE_93, "\u00e9", false),
            // Code 128: ASCII (and ZXing's FNC characters), any length
            Triple(CODE_128, "Any text 123 ~", true), Triple(CODE_128, "A".repeat(100), true), Triple(CODE_128, "\u00f1123", true),
            Triple(CODE_128, "\u00e9", false),
            // 2D: whatever fits the symbol in its encodation
            Triple(QR_CODE, "\u4e2d\u6587 text", true), Triple(QR_CODE, "x".repeat(3000), false),
            Triple(DATA_MATRIX, "caf\u00e9", true), Triple(DATA_MATRIX, "\u4e2d", false), Triple(DATA_MATRIX, "x".repeat(3000), false),
            Triple(AZTEC, "\u4e2d", true), Triple(AZTEC, "x".repeat(4000), false),
            Triple(PDF_417, "\u4e2d", true), Triple(PDF_417, "x".repeat(2000), false),
            // nothing to write
            Triple(QR_CODE, "", false), Triple(CODE_128, "", false),
        )
        for ((format, content, ok) in cases) {
            assertEquals("$format '${content.take(20)}'", ok, CodeUtils.checkBarcodeContent(content, format))
        }
        // content that fails its rules gives no image
        assertNull(CodeUtils.createBarCode("4006381333932", EAN_13, 800, 200, null, false))
    }
}
