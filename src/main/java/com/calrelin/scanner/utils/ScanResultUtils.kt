/*
 * Turns one stored scan result into an ordered list of ScanDetail rows, each pairing a label
 * string from resources with a value string. The single method switches on the item's scan type.
 * Text, ISBN, product and unknown results put mContent as it is into one row. The other types
 * first decode mContent as JSON with Gson into the matching entity class, then append one row per
 * field. Rows are appended in a fixed order per type, and the caller gets them in that order.
 */
package com.calrelin.scanner.utils

import android.content.Context
import com.calrelin.scanner.R
import com.calrelin.scanner.entity.ContactInfoItem
import com.calrelin.scanner.entity.CalendarEventItem
import com.calrelin.scanner.entity.DriverLicenseItem
import com.calrelin.scanner.entity.EmailItem
import com.calrelin.scanner.entity.GeoPointItem
import com.calrelin.scanner.entity.PhoneItem
import com.calrelin.scanner.entity.ScanDetail
import com.calrelin.scanner.entity.ScanResultItem
import com.calrelin.scanner.entity.SmsItem
import com.calrelin.scanner.entity.UrlBookmarkItem
import com.calrelin.scanner.entity.WiFiItem
import com.calrelin.scanner.model.ScanType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvalor.utils.ext.ifNullOrEmpty

/**
 * Stateless singleton: every call builds its own list and its own Gson instances, so nothing is
 * shared between calls.
 */
object ScanResultUtils {
    /**
     * Labels come from context.getString, so the Context must carry this app's resources. If a
     * structured type's mContent is not valid JSON for its entity, Gson throws and no list is
     * returned, so callers get either the full row set for the type or an exception.
     */
    fun formatScanResult(context: Context, scanResultItem: ScanResultItem): List<ScanDetail> {
        // Filled in the order rows should appear; nothing reorders it before the return.
        val resultList = mutableListOf<ScanDetail>()
        when (scanResultItem.mScanType) {
            // Plain types skip JSON decoding entirely and show the stored content unchanged, so
            // their mContent is not expected to be JSON.
            ScanType.TYPE_TEXT -> {
                resultList.add(ScanDetail(context.getString(R.string.text), scanResultItem.mContent))
            }

            ScanType.TYPE_URL -> {
                // The anonymous TypeToken subclass carries the full target type for Gson. Row
                // count here is two: title, then URL.
                val urlBookmarkItem: UrlBookmarkItem =
                    Gson().fromJson(
                        scanResultItem.mContent, object : TypeToken<UrlBookmarkItem>() {}.type
                    )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.title), urlBookmarkItem.title.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.url), urlBookmarkItem.url.ifNullOrEmpty()
                    )
                )
            }

            // Like text, ISBN and product content are used raw, each with its own label.
            ScanType.TYPE_ISBN -> {
                resultList.add(ScanDetail(context.getString(R.string.isbn), scanResultItem.mContent))
            }

            ScanType.TYPE_PRODUCT -> {
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.product), scanResultItem.mContent
                    )
                )
            }

            ScanType.TYPE_WIFI -> {
                // Produces three rows: SSID, encryption type, password.
                val wiFiItem: WiFiItem =
                    Gson().fromJson(
                        scanResultItem.mContent, object : TypeToken<WiFiItem>() {}.type
                    )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.ssid), wiFiItem.ssid.ifNullOrEmpty()
                    )
                )
                // encryptionType.description is passed to getString, so it must be a string
                // resource id. The row shows the localized name rather than a raw value taken from
                // the JSON.
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.encryption_type),
                        context.getString(wiFiItem.encryptionType.description)
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.password), wiFiItem.password.ifNullOrEmpty()
                    )
                )
            }

            ScanType.TYPE_SMS -> {
                // Two rows: the phone number, then the message text.
                val smsItem: SmsItem =
                    Gson().fromJson(
                        scanResultItem.mContent, object : TypeToken<SmsItem>() {}.type
                    )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.number), smsItem.phoneNumber.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.message), smsItem.message.ifNullOrEmpty()
                    )
                )
            }

            ScanType.TYPE_CONTACT_INFO -> {
                // Produces seven rows in order: name, organization, title, phones, emails, URLs,
                // addresses. The last four join list entries with newlines into a single value, so
                // multi-valued fields still take one row each.
                val contactInfoItem: ContactInfoItem =
                    Gson().fromJson(
                        scanResultItem.mContent, object : TypeToken<ContactInfoItem>() {}.type
                    )
                // The safe call covers a missing personName; the resulting null then goes through
                // ifNullOrEmpty like the other optional strings.
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.name),
                        contactInfoItem.personName?.formattedName.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.organization),
                        contactInfoItem.organization.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.title), contactInfoItem.title.ifNullOrEmpty()
                    )
                )
                // Numbers are joined with "\n" and no trailing newline; for numbers "1" and "2"
                // the value is "1\n2". An empty phones list still adds a Phone row, with an empty
                // value.
                val phoneSb = StringBuilder()
                // The last-index check is what keeps the trailing separator off. Both branches
                // append the number; only the non-last one adds "\n".
                contactInfoItem.phones.forEachIndexed { index, phoneItem ->
                    if (index == contactInfoItem.phones.size - 1) {
                        phoneSb.append(phoneItem.number)
                    } else {
                        phoneSb.append(phoneItem.number)
                        phoneSb.append("\n")
                    }
                }
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.phone), phoneSb.toString()
                    )
                )
                // Same join as phones, applied to email addresses: one address per line, none
                // after the last, and an empty string when there are none.
                val emailSb = StringBuilder()
                contactInfoItem.emails.forEachIndexed { index, emailItem ->
                    if (index == contactInfoItem.emails.size - 1) {
                        emailSb.append(emailItem.address)
                    } else {
                        emailSb.append(emailItem.address)
                        emailSb.append("\n")
                    }
                }
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.email), emailSb.toString()
                    )
                )
                // URLs are joined the same way. Each entry is appended as is, so its own string
                // form is what appears.
                val urlSb = StringBuilder()
                contactInfoItem.urls.forEachIndexed { index, url ->
                    if (index == contactInfoItem.urls.size - 1) {
                        urlSb.append(url)
                    } else {
                        urlSb.append(url)
                        urlSb.append("\n")
                    }
                }
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.url), urlSb.toString()
                    )
                )
                // Two-level join: each address's lines are joined with "\n", then addresses are
                // joined with "\n" as well. Addresses [[A, B], [C]] give "A\nB\nC", so the text
                // alone does not show where one address ends.
                val addressSb = StringBuilder()
                // A fresh builder per address keeps one address's lines from running into the next
                // before the outer separator is added.
                contactInfoItem.addresses.forEachIndexed { index, item ->
                    val addressResultSb = StringBuilder()
                    // This lambda's index shadows the outer one only inside the inner loop; it
                    // compares against addressLines.size.
                    item.addressLines.forEachIndexed { index, addressLine ->
                        if (index == item.addressLines.size - 1) {
                            addressResultSb.append(addressLine)
                        } else {
                            addressResultSb.append(addressLine)
                            addressResultSb.append("\n")
                        }
                    }
                    // Back in the outer lambda, index again means the address position, so the
                    // separator goes between addresses and not after the last.
                    if (index == contactInfoItem.addresses.size - 1) {
                        addressSb.append(addressResultSb)
                    } else {
                        addressSb.append(addressResultSb)
                        addressSb.append("\n")
                    }
                }
                // Added even when there are no addresses, so the contact row set always has the
                // same seven labels.
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.address), addressSb.toString()
                    )
                )
            }

            ScanType.TYPE_PHONE -> {
                // Two rows: the phone type and the number.
                val phoneItem: PhoneItem = Gson().fromJson(
                    scanResultItem.mContent, object : TypeToken<PhoneItem>() {}.type
                )
                // phoneItem.type.description is used as a string resource id, as with the Wi-Fi
                // encryption type, so the value is localized text.
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.type), context.getString(phoneItem.type.description)
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.number), phoneItem.number.ifNullOrEmpty()
                    )
                )
            }

            ScanType.TYPE_EMAIL -> {
                // Three rows in order: address, subject, body.
                val emailItem: EmailItem = Gson().fromJson(
                    scanResultItem.mContent, object : TypeToken<EmailItem>() {}.type
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.address), emailItem.address.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.subject), emailItem.subject.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.body), emailItem.body.ifNullOrEmpty()
                    )
                )
            }

            ScanType.TYPE_CALENDAR_EVENT -> {
                // Seven rows: status, summary, description, organizer, location, start time, end
                // time. The first five are strings from the decoded item; the times are assembled
                // below.
                val calendarEventItem: CalendarEventItem = Gson().fromJson(
                    scanResultItem.mContent, object : TypeToken<CalendarEventItem>() {}.type
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.status), calendarEventItem.status.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.summary), calendarEventItem.summary.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.description), calendarEventItem.description.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.organizer), calendarEventItem.organizer.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.location), calendarEventItem.location.ifNullOrEmpty()
                    )
                )
                // Defaults to an empty string so a missing start still yields a Start time row,
                // just with no value.
                var startDateTime = ""
                // Formats as year-month-day hours:minutes:seconds, with "(UTC) " in front when
                // isUtc is set. Only the time parts go through Utils.getFormatNumber; month and
                // day are appended as they are, so a month of 3 shows as 3.
                calendarEventItem.start?.let { dateTime ->
                    startDateTime = if (dateTime.isUtc) {
                        "(UTC) " + dateTime.year + "-" + dateTime.month + "-" + dateTime.day + " " + Utils.getFormatNumber(
                            dateTime.hours
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.minutes
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.seconds
                        )
                    } else {
                        // Calling toString on year makes the chain start from a String, so the +
                        // operators concatenate. In the UTC branch the leading "(UTC) " literal
                        // does that job.
                        dateTime.year.toString() + "-" + dateTime.month + "-" + dateTime.day + " " + Utils.getFormatNumber(
                            dateTime.hours
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.minutes
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.seconds
                        )
                    }
                }

                // Appended after the five text rows, so the two time rows always come last for
                // calendar events.
                resultList.add(
                    ScanDetail(context.getString(R.string.start_time), startDateTime)
                )
                // Same default and the same format as the start time, applied to end. The two
                // blocks are kept separate copies, so any change to the format has to be made in
                // both.
                var endDateTime = ""
                calendarEventItem.end?.let { dateTime ->
                    endDateTime = if (dateTime.isUtc) {
                        "(UTC) " + dateTime.year + "-" + dateTime.month + "-" + dateTime.day + " " + Utils.getFormatNumber(
                            dateTime.hours
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.minutes
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.seconds
                        )
                    } else {
                        dateTime.year.toString() + "-" + dateTime.month + "-" + dateTime.day + " " + Utils.getFormatNumber(
                            dateTime.hours
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.minutes
                        ) + ":" + Utils.getFormatNumber(
                            dateTime.seconds
                        )
                    }
                }
                // Without an end value this row carries an empty string, like the start row.
                resultList.add(
                    ScanDetail(context.getString(R.string.end_time), endDateTime)
                )
            }

            ScanType.TYPE_GEO -> {
                // Two rows, latitude then longitude, each shown through toString rather than
                // ifNullOrEmpty.
                val geoPointItem: GeoPointItem = Gson().fromJson(
                    scanResultItem.mContent, object : TypeToken<GeoPointItem>() {}.type
                )
                // The string form of the decoded value is shown as is; no rounding or unit is
                // added here.
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.lat), geoPointItem.lat.toString()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.lng), geoPointItem.lng.toString()
                    )
                )
            }

            ScanType.TYPE_DRIVER_LICENSE -> {
                // Fourteen rows, in this fixed order: document type, first, middle and last name,
                // gender, street, city, state, zip, license number, issue, expiry and birth dates,
                // issuing country.
                val driverLicenseItem: DriverLicenseItem = Gson().fromJson(
                    scanResultItem.mContent, object : TypeToken<DriverLicenseItem>() {}.type
                )
                // Each field passes through ifNullOrEmpty, so absent fields still produce a row
                // and the count stays at fourteen.
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.document_type), driverLicenseItem.documentType.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.first_name), driverLicenseItem.firstName.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.middle_name), driverLicenseItem.middleName.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.last_name), driverLicenseItem.lastName.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.gender), driverLicenseItem.gender.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.address_street), driverLicenseItem.addressStreet.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.address_city), driverLicenseItem.addressCity.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.address_state), driverLicenseItem.addressState.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.address_zip), driverLicenseItem.addressZip.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.license_number), driverLicenseItem.licenseNumber.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.issue_date), driverLicenseItem.issueDate.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.expiry_date), driverLicenseItem.expiryDate.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.birth_date), driverLicenseItem.birthDate.ifNullOrEmpty()
                    )
                )
                resultList.add(
                    ScanDetail(
                        context.getString(R.string.issuing_country), driverLicenseItem.issuingCountry.ifNullOrEmpty()
                    )
                )
            }

            // Unknown content is shown raw under the generic content label, with no decoding
            // attempted.
            ScanType.TYPE_UNKNOWN -> {
                resultList.add(ScanDetail(context.getString(R.string.content), scanResultItem.mContent))
            }
        }

        // Returns the mutable list typed as List; which rows it holds depends only on the scan
        // type and the decoded fields.
        return resultList
    }
}
