/*
 * Round-trips each structured scan content type through Gson and the converter. The item is
 * serialized into the mContent of a ScanResultItem. The whole ScanResultItem then goes through
 * scanResultToString and back through stringToScanResult, and the content is parsed again with the
 * item's own class. Both the wrapper and the content must come back equal to what was stored.
 */
package com.calrelin.scanner.entity

import com.calrelin.scanner.converters.ScanResultConverter
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ScanResultItemJsonTest {

    @Test
    fun everyStructuredTypeReadsBackFromTheStoredJsonAsItWasStored() {
        val gson = Gson()
        val converter = ScanResultConverter()
        // One sample per structured ScanType; the null fields check that absent values survive the
        // round trip.
        val items: Map<ScanType, Any> = mapOf(
            ScanType.TYPE_CONTACT_INFO to ContactInfoItem(
                PersonNameItem("Dr Ann Lee", "an li", "Dr", "Ann", null, "Lee", null), "Acme", "CTO",
                listOf(PhoneItem("+1 555 0100", PhoneType.TYPE_MOBILE)),
                listOf(EmailItem(EmailType.TYPE_WORK, "ann@acme.example", null, null)),
                listOf("https://acme.example"),
                listOf(AddressItem(AddressType.TYPE_HOME, arrayOf("1 Main St", "Springfield")))
            ),
            ScanType.TYPE_EMAIL to EmailItem(EmailType.TYPE_HOME, "bo@mail.example", "Hi", "See you"),
            ScanType.TYPE_PHONE to PhoneItem("0301234", PhoneType.TYPE_FAX),
            ScanType.TYPE_SMS to SmsItem("0301234", "hello"),
            ScanType.TYPE_URL to UrlBookmarkItem("Site", "https://x.example/a?b=1"),
            ScanType.TYPE_WIFI to WiFiItem("home-net", "secret", WiFiType.TYPE_WEP),
            ScanType.TYPE_GEO to GeoPointItem(52.52, -13.405),
            ScanType.TYPE_CALENDAR_EVENT to CalendarEventItem(
                "Standup", "Daily", "Room 1", "lead@x.example", "CONFIRMED",
                CalendarDateTimeItem(2024, 5, 18, 9, 30, 0, true, "20240518T093000Z"), null
            ),
            ScanType.TYPE_DRIVER_LICENSE to DriverLicenseItem(
                "DL", "Ann", null, "Lee", "2", "1 Main St", "Springfield", "IL", "62701",
                "L1234567", "01012020", "01012030", "05051990", "USA"
            )
        )
        for ((scanType, item) in items) {
            // Label, format and scan type are fixed per case, so only mContent differs between
            // cases.
            val scanResultItem = ScanResultItem("label", gson.toJson(item), FormatType.FORMAT_QR_CODE, scanType)

            val read = converter.stringToScanResult(converter.scanResultToString(scanResultItem))

            assertEquals(scanResultItem, read)
            // item.javaClass is the runtime class, so each content is parsed back as its own type
            // rather than as the map's Any.
            val readItem = gson.fromJson(read.mContent, item.javaClass)
            if (item is ContactInfoItem) {
                // AddressItem holds an array, which data-class equality compares by reference
                assertEquals(gson.toJson(item), gson.toJson(readItem))
                assertEquals(listOf("1 Main St", "Springfield"), (readItem as ContactInfoItem).addresses[0].addressLines.toList())
            } else {
                // The scan type's name is the failure message, so a failure names the case that
                // broke.
                assertEquals(scanType.name, item, readItem)
            }
        }
    }
}
