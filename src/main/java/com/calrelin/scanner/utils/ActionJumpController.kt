/*
 * Turns parsed items (Wi-Fi, event, contact, email, geo point) and plain strings into platform
 * actions. Each method either builds an Intent and starts it from the given activity, or copies
 * text to the clipboard and shows a toast. Searches, URLs, maps, dialer, messaging, email and
 * share use Intents. The Wi-Fi and copy actions go through copyClipboard before their toast. The
 * object keeps no state, so its methods can be called in any order. actionAddContacts collects
 * ContentValues rows and hands them all to the contacts editor in one Intent.
 */
package com.calrelin.scanner.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.calrelin.scanner.R
import com.calrelin.scanner.entity.AddressType
import com.calrelin.scanner.entity.CalendarEventItem
import com.calrelin.scanner.entity.ContactInfoItem
import com.calrelin.scanner.entity.EmailItem
import com.calrelin.scanner.entity.EmailType
import com.calrelin.scanner.entity.GeoPointItem
import com.calrelin.scanner.entity.PhoneType
import com.calrelin.scanner.entity.WiFiItem
import com.hjq.toast.Toaster

object ActionJumpController {
    /**
     * Content becomes the q parameter of a Google search, so "a&b" is sent as q=a%26b.
     */
    fun actionWebSearch(activity: FragmentActivity, content: String) {
        // Content is encoded so characters such as '&' or '#' stay within the query.
        val uri = Uri.parse("https://www.google.com?q=${Uri.encode(content)}")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun actionBookSearch(activity: FragmentActivity, isbn: String) {
        // The ISBN is appended directly after the literal "isbn" in the vid parameter, so an ISBN
        // 123 gives vid=isbn123.
        val uri = Uri.parse("https://books.google.com/books?vid=isbn$isbn")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun actionProductSearch(activity: FragmentActivity, product: String) {
        // tbm=shop selects Google's shopping results, and the product text is inserted into q as
        // given.
        val uri = Uri.parse("https://www.google.com/m/search?tbm=shop&q=$product")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun actionOpen(activity: FragmentActivity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val formatUrl = when {
            url.startsWith("HTTPS") -> url.replace("HTTPS", "https")
            url.startsWith("HTTP") -> url.replace("HTTP", "http")
            else -> url
        }
        intent.setData(Uri.parse(formatUrl))
        activity.startActivity(intent)
    }

    fun actionAmazon(activity: FragmentActivity, product: String) {
        val uri = Uri.parse("https://www.amazon.com/s?k=$product")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun actionEbay(activity: FragmentActivity, product: String) {
        // The product text becomes a path segment of the eBay search URL, while actionAmazon puts
        // it in the k query parameter.
        val uri = Uri.parse("https://www.ebay.com/sch/$product")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun actionConnectWifi(activity: FragmentActivity, wiFiItem: WiFiItem) {
        // A null password copies an empty string. The copy happens before the settings screen
        // opens, so the password is already on the clipboard there.
        copyClipboard(activity, wiFiItem.password ?: "")
        Toaster.show(R.string.msg_wifi_password_copied)
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun actionCopyPassword(activity: FragmentActivity, wiFiItem: WiFiItem) {
        copyClipboard(activity, wiFiItem.password ?: "")
        Toaster.show(R.string.msg_wifi_password_copied)
    }

    fun actionAddEvent(activity: FragmentActivity, item: CalendarEventItem) {
        val intent = Intent(Intent.ACTION_INSERT)
        intent.setData(CalendarContract.Events.CONTENT_URI)

        intent.putExtra(CalendarContract.Events.TITLE, item.summary)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, item.location)
        intent.putExtra(CalendarContract.Events.DESCRIPTION, item.description)
        intent.putExtra(CalendarContract.Events.ORGANIZER, item.organizer)
        intent.putExtra(CalendarContract.Events.STATUS, item.status)

        // Begin and end times are added only when present, and a missing start or end leaves that
        // extra off the Intent.
        item.start?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Utils.getTimeFromCalendar(it)) }
        item.end?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Utils.getTimeFromCalendar(it)) }
        activity.startActivity(intent)
    }

    fun actionAddContacts(activity: FragmentActivity, item: ContactInfoItem) {
        // ACTION_INSERT_OR_EDIT lets the user choose between adding to an existing contact and
        // creating a new one.
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI)
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)

        val list = ArrayList<ContentValues>()

        // The formatted name is sent both as the NAME extra and as a StructuredName row. In that
        // row each name part is put only when it is non-null.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, item.personName?.formattedName)

        var values = ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
            item.personName?.formattedName?.let { put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, it) }
            item.personName?.prefix?.let { put(StructuredName.PREFIX, it) }
            item.personName?.first?.let { put(StructuredName.GIVEN_NAME, it) }
            item.personName?.middle?.let { put(StructuredName.MIDDLE_NAME, it) }
            item.personName?.last?.let { put(StructuredName.FAMILY_NAME, it) }
            item.personName?.suffix?.let { put(StructuredName.SUFFIX, it) }
        }
        list.add(values)

        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, item.title)
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, item.organization)

        // The organization row is always added, even when both organization and title are null.
        values = ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
            put(Organization.DATA, item.organization)
            put(Organization.TITLE, item.title)
        }
        list.add(values)

        // Each phone gets its own row.
        item.phones.forEach {
            list.add(ContentValues().apply {
                put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                put(Phone.NUMBER, it.number)
                // These when expressions have no else branch, so they must cover every PhoneType,
                // EmailType and AddressType constant. Adding a constant fails to compile until it
                // is mapped here. TYPE_FAX maps to the home fax type.
                put(
                    Phone.TYPE, when (it.type) {
                        PhoneType.TYPE_UNKNOWN -> Phone.TYPE_OTHER
                        PhoneType.TYPE_WORK -> Phone.TYPE_WORK
                        PhoneType.TYPE_HOME -> Phone.TYPE_HOME
                        PhoneType.TYPE_FAX -> Phone.TYPE_FAX_HOME
                        PhoneType.TYPE_MOBILE -> Phone.TYPE_MOBILE
                    }
                )
            })
        }

        // Same for emails: one row each.
        item.emails.forEach {
            list.add(ContentValues().apply {
                put(Email.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                put(Email.DATA, it.address)
                put(
                    Email.TYPE, when (it.type) {
                        EmailType.TYPE_UNKNOWN -> Email.TYPE_OTHER
                        EmailType.TYPE_WORK -> Email.TYPE_WORK
                        EmailType.TYPE_HOME -> Email.TYPE_HOME
                    }
                )
            })
        }

        // One row per URL.
        item.urls.forEach {
            list.add(ContentValues().apply {
                put(ContactsContract.CommonDataKinds.Website.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.Website.URL, it)
            })
        }

        item.addresses.forEach {
            list.add(ContentValues().apply {
                put(ContactsContract.Contacts.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
                var addressString = StringBuilder()
                // Lines are joined by newlines, e.g. "1 Main St" and "Springfield" give "1 Main
                // St\nSpringfield".
                it.addressLines.forEach {
                    addressString.append(it).append("\n")
                }
                // trim removes the newline left after the last line, and an address with no lines
                // gives an empty string.
                put(StructuredPostal.FORMATTED_ADDRESS, addressString.toString().trim())
                put(
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE, when (it.type) {
                        AddressType.TYPE_UNKNOWN -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                        AddressType.TYPE_WORK -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                        AddressType.TYPE_HOME -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                    }
                )
            })
        }

        // All rows are passed to the contacts editor as data rows.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, list)
        activity.startActivity(intent)
    }

    fun actionShowOnMap(activity: FragmentActivity, geoLocation: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The string is parsed as the whole URI, so it must carry its own scheme, such as geo:,
        // for a map app to match it.
        intent.setData(Uri.parse(geoLocation))
        activity.startActivity(intent)
    }

    fun actionNavigation(activity: FragmentActivity, geoPointItem: GeoPointItem) {
        // Latitude and longitude are joined by a comma into daddr, so lat 40.5 and lng -3.7 give
        // daddr=40.5,-3.7.
        val uri = Uri.parse("https://maps.google.com/maps?f=d&daddr=${geoPointItem.lat},${geoPointItem.lng}")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun actionCall(activity: FragmentActivity, number: String) {
        // ACTION_DIAL only fills the dialer with the number. The user places the call, so no call
        // permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$number"))
        activity.startActivity(intent)
    }

    fun actionSendSMS(activity: FragmentActivity, number: String?, body: String?) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // A null number gives "smsto:" with no recipient. The body goes in the sms_body extra,
        // which messaging apps read as prefilled text.
        intent.setData(Uri.parse("smsto:${number ?: ""}"))
        intent.putExtra("sms_body", body)
        activity.startActivity(intent)
    }

    fun actionSendMMS(activity: FragmentActivity, number: String?) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // Like the SMS action, a null number leaves the recipient empty, and no body extra is
        // sent.
        intent.setData(Uri.parse("mmsto:${number ?: ""}"))
        activity.startActivity(intent)
    }

    fun actionSendEmail(activity: FragmentActivity, emailItem: EmailItem) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // A bare mailto: URI with ACTION_SENDTO limits the choice to email apps, and the recipient
        // travels in the extra instead.
        intent.setData(Uri.parse("mailto:"))
        // EXTRA_EMAIL is read as a String array of recipients.
        intent.putExtra(Intent.EXTRA_EMAIL, emailItem.address?.let { arrayOf(it) })
        intent.putExtra(Intent.EXTRA_SUBJECT, emailItem.subject)
        intent.putExtra(Intent.EXTRA_TEXT, emailItem.body)
        activity.startActivity(intent)
    }

    fun actionCopy(activity: FragmentActivity, content: String) {
        copyClipboard(activity, content)
        Toaster.show(R.string.msg_data_copied)
    }

    fun actionShare(activity: FragmentActivity, content: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, content)
            type = "text/plain"
        }
        // A null title lets the system chooser use its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        activity.startActivity(shareIntent)
    }

    fun copyClipboard(activity: FragmentActivity, text: String?) {
        // The nullable cast and ?. make the copy a no-op when no clipboard service is returned. A
        // null text still sets a clip with the fixed "Label".
        val clipboard: ClipboardManager? = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Label", text)
        clipboard?.setPrimaryClip(clip)
    }
}
