/*
 * Turns an ML Kit barcode into a ScanResultItem and then runs everything the result screen does
 * with that item. getScanResultItem stores either the raw text or a Gson JSON of a typed entity as
 * the content, depending on the scan type. obtainDetailList and obtainActionList supply the rows
 * and buttons for the item. actionStart later decodes that content back into the entity that
 * matches mScanType, so the encoding and decoding for each type must stay in step. The history and
 * favorite methods key database rows on the barcode's rawValue, query on the IO dispatcher inside
 * viewModelScope, and post callbacks on the main thread.
 */
package com.calrelin.scanner.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.calrelin.scanner.db.DatabaseHelper
import com.calrelin.scanner.db.ScanFavoriteItem
import com.calrelin.scanner.db.ScanHistoryItem
import com.calrelin.scanner.entity.AddressItem
import com.calrelin.scanner.entity.AddressType
import com.calrelin.scanner.entity.CalendarDateTimeItem
import com.calrelin.scanner.entity.CalendarEventItem
import com.calrelin.scanner.entity.ContactInfoItem
import com.calrelin.scanner.entity.DriverLicenseItem
import com.calrelin.scanner.entity.EmailItem
import com.calrelin.scanner.entity.EmailType
import com.calrelin.scanner.entity.GeoPointItem
import com.calrelin.scanner.entity.PersonNameItem
import com.calrelin.scanner.entity.PhoneItem
import com.calrelin.scanner.entity.PhoneType
import com.calrelin.scanner.entity.ScanDetail
import com.calrelin.scanner.entity.ScanResultItem
import com.calrelin.scanner.entity.SmsItem
import com.calrelin.scanner.entity.UrlBookmarkItem
import com.calrelin.scanner.entity.WiFiItem
import com.calrelin.scanner.entity.WiFiType
import com.calrelin.scanner.model.ActionType
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import com.calrelin.scanner.utils.ActionJumpController
import com.calrelin.scanner.utils.ScanResultUtils
import com.calrelin.scanner.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.vision.barcode.common.Barcode
import com.kongzue.dialogx.dialogs.PopMenu
import com.pelvalor.basic.mvvm.viewmodel.BaseViewModel
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AppContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Has no constructor dependencies: scan data arrives through method arguments, and database calls
 * reach DatabaseHelper through AppContext.get() rather than through the Context or activity passed
 * to a method.
 */
@HiltViewModel
class ScanResultViewModel @Inject constructor() : BaseViewModel() {

  private val gDebug = Logger.createLogger("ScanResultViewModel")

  /**
   * Builds the item for one scan type. For structured types, the barcode's typed field is copied
   * into an entity and serialized with Gson. For the plain types (unknown, ISBN, product, text),
   * rawValue is kept as is. The title comes from one field of the entity and falls back to the
   * scan type's string resource when that field is null. The when is the return expression and has
   * no else, so a new ScanType value will not compile until a branch is added here.
   */
  fun getScanResultItem(
    context: Context,
    barcode: Barcode,
    formatType: FormatType,
    scanType: ScanType
  ): ScanResultItem {

    return when (scanType) {
      ScanType.TYPE_UNKNOWN -> {
        // displayValue feeds only the title; the content keeps rawValue, or an empty string when
        // rawValue is null.
        val title = barcode.displayValue ?: context.getString(scanType.title)
        val content = barcode.rawValue ?: ""
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_CONTACT_INFO -> {

        // Null when the barcode has no contactInfo or no name, and then the title below falls back
        // to the scan type's string.
        val name = barcode.contactInfo?.name?.let {
          PersonNameItem(
            formattedName = it.formattedName,
            pronunciation = it.pronunciation,
            prefix = it.prefix,
            first = it.first,
            middle = it.middle,
            last = it.last,
            suffix = it.suffix
          )
        }

        // Each list is always created, even when contactInfo is null, so it serializes as an empty
        // JSON array rather than being left out. actionStart iterates addresses, phones and emails
        // after decoding without null checks.
        val phones = mutableListOf<PhoneItem>()

        barcode.contactInfo?.phones?.forEach {
          phones.add(
            PhoneItem(
              number = it.number,
              type = PhoneType.parse(it.type)
            )
          )
        }

        val emails = mutableListOf<EmailItem>()

        barcode.contactInfo?.emails?.forEach {
          emails.add(
            EmailItem(
              EmailType.parse(it.type),
              it.address,
              it.subject,
              it.body
            )
          )
        }

        val urls = mutableListOf<String>()

        // URLs are copied as plain strings; they have no type to parse.
        barcode.contactInfo?.urls?.forEach {
          urls.add(it)
        }

        val addresses = mutableListOf<AddressItem>()

        // Each address keeps its lines in scan order; SHOW_ON_MAP later joins those lines into one
        // search string.
        barcode.contactInfo?.addresses?.forEach {
          addresses.add(
            AddressItem(
              AddressType.parse(it.type),
              it.addressLines
            )
          )
        }

        val contactInfo = ContactInfoItem(
          personName = name,
          organization = barcode.contactInfo?.organization,
          title = barcode.contactInfo?.title,
          phones = phones,
          emails = emails,
          urls = urls,
          addresses = addresses
        )

        val title = name?.formattedName ?: context.getString(scanType.title)
        // This JSON is what actionStart decodes as ContactInfoItem for the ADD_CONTACTS,
        // SHOW_ON_MAP, CALL and SEND_EMAIL actions.
        val content = Gson().toJson(contactInfo)

        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_EMAIL -> {

        // Arguments are positional in the order type, address, subject, body. When the barcode has
        // no email block, the type is parsed from 0 and the three strings are null.
        val eItem = EmailItem(
          EmailType.parse(barcode.email?.type ?: 0),
          barcode.email?.address,
          barcode.email?.subject,
          barcode.email?.body
        )

        // The address is the title, so an email code with no address shows the scan type's string.
        val title = eItem.address ?: context.getString(scanType.title)
        val content = Gson().toJson(eItem)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_ISBN -> {
        val title = barcode.displayValue ?: context.getString(scanType.title)
        val content = barcode.rawValue ?: ""
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_PHONE -> {
        // When the phone block is missing, the type is parsed from 0 and the number is null, which
        // leaves CALL with nothing to dial.
        val pItem = PhoneItem(
          number = barcode.phone?.number,
          type = PhoneType.parse(barcode.phone?.type ?: 0)
        )

        val title = pItem.number ?: context.getString(scanType.title)
        val content = Gson().toJson(pItem)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_PRODUCT -> {
        val title = barcode.displayValue ?: context.getString(scanType.title)
        val content = barcode.rawValue ?: ""
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_SMS -> {
        // Both fields stay null when the barcode has no sms block; SEND_SMS and SENG_MMS pass them
        // on unchanged.
        val sItem = SmsItem(phoneNumber = barcode.sms?.phoneNumber, message = barcode.sms?.message)

        val title = sItem.phoneNumber ?: context.getString(scanType.title)
        val content = Gson().toJson(sItem)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_TEXT -> {
        val title = barcode.displayValue ?: context.getString(scanType.title)
        val content = barcode.rawValue ?: ""
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_URL -> {
        // The bookmark's title is stored, but the item title uses the URL; OPEN reads only the url
        // field.
        val uItem = UrlBookmarkItem(title = barcode.url?.title, url = barcode.url?.url)

        val title = uItem.url ?: context.getString(scanType.title)
        val content = Gson().toJson(uItem)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_WIFI -> {
        // When the barcode has no wifi block, ssid and password are null and WiFiType.parse
        // receives the fallback value 1.
        val wItem = WiFiItem(
          ssid = barcode.wifi?.ssid,
          password = barcode.wifi?.password,
          encryptionType = WiFiType.parse(barcode.wifi?.encryptionType ?: 1)
        )

        val title = wItem.ssid ?: context.getString(scanType.title)
        val content = Gson().toJson(wItem)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_GEO -> {
        // A missing geoPoint becomes 0.0,0.0 rather than null, so the title and the geo URI in
        // actionStart are always numeric.
        val geoPoint = GeoPointItem(
          lat = barcode.geoPoint?.lat ?: 0.0,
          lng = barcode.geoPoint?.lng ?: 0.0
        )

        // Doubles print through Kotlin's toString. For example, lat 12.5 and lng -3.25 give the
        // title "(12.5,-3.25)".
        val title = "(${geoPoint.lat},${geoPoint.lng})"
        val content = Gson().toJson(geoPoint)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_CALENDAR_EVENT -> {

        // Start and end are always built, even without a calendarEvent. Each numeric part goes
        // through Utils.getDateIfBelowZero with a possibly null value, isUtc falls back to false,
        // and rawValue may be null.
        val calendarEvent = CalendarEventItem(
          summary = barcode.calendarEvent?.summary,
          description = barcode.calendarEvent?.description,
          location = barcode.calendarEvent?.location,
          organizer = barcode.calendarEvent?.organizer,
          status = barcode.calendarEvent?.status,
          start = CalendarDateTimeItem(
            year = Utils.getDateIfBelowZero(barcode.calendarEvent?.start?.year),
            month = Utils.getDateIfBelowZero(barcode.calendarEvent?.start?.month),
            day = Utils.getDateIfBelowZero(barcode.calendarEvent?.start?.day),
            hours = Utils.getDateIfBelowZero(barcode.calendarEvent?.start?.hours),
            minutes = Utils.getDateIfBelowZero(barcode.calendarEvent?.start?.minutes),
            seconds = Utils.getDateIfBelowZero(barcode.calendarEvent?.start?.seconds),
            isUtc = barcode.calendarEvent?.start?.isUtc ?: false,
            rawValue = barcode.calendarEvent?.start?.rawValue
          ),

          end = CalendarDateTimeItem(
            year = Utils.getDateIfBelowZero(barcode.calendarEvent?.end?.year),
            month = Utils.getDateIfBelowZero(barcode.calendarEvent?.end?.month),
            day = Utils.getDateIfBelowZero(barcode.calendarEvent?.end?.day),
            hours = Utils.getDateIfBelowZero(barcode.calendarEvent?.end?.hours),
            minutes = Utils.getDateIfBelowZero(barcode.calendarEvent?.end?.minutes),
            seconds = Utils.getDateIfBelowZero(barcode.calendarEvent?.end?.seconds),
            isUtc = barcode.calendarEvent?.end?.isUtc ?: false,
            rawValue = barcode.calendarEvent?.end?.rawValue
          )
        )

        // The title is read from the barcode rather than from calendarEvent.summary, but it is the
        // same value.
        val title = barcode.calendarEvent?.summary ?: context.getString(scanType.title)
        val content = Gson().toJson(calendarEvent)
        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }

      ScanType.TYPE_DRIVER_LICENSE -> {

        // Every field is a nullable copy; nothing is validated or reformatted before
        // serialization.
        val driverLicense = DriverLicenseItem(
          documentType = barcode.driverLicense?.documentType,
          firstName = barcode.driverLicense?.firstName,
          middleName = barcode.driverLicense?.middleName,
          lastName = barcode.driverLicense?.lastName,
          gender = barcode.driverLicense?.gender,
          addressStreet = barcode.driverLicense?.addressStreet,
          addressCity = barcode.driverLicense?.addressCity,
          addressState = barcode.driverLicense?.addressState,
          addressZip = barcode.driverLicense?.addressZip,
          licenseNumber = barcode.driverLicense?.licenseNumber,
          issueDate = barcode.driverLicense?.issueDate,
          expiryDate = barcode.driverLicense?.expiryDate,
          birthDate = barcode.driverLicense?.birthDate,
          issuingCountry = barcode.driverLicense?.issuingCountry
        )

        // The licence number is the title, so a licence without one shows the scan type's string.
        val title = barcode.driverLicense?.licenseNumber ?: context.getString(scanType.title)
        val content = Gson().toJson(driverLicense)

        ScanResultItem(title = title, content = content, format = formatType, scanType = scanType)
      }
    }
  }

  /**
   * The same rows are joined into "title:content" lines by COPY, SHARE and some send actions in
   * actionStart, so changes to ScanResultUtils show up there too.
   */
  fun obtainDetailList(context: Context, scanResultItem: ScanResultItem): List<ScanDetail> {
    return ScanResultUtils.formatScanResult(context, scanResultItem)
  }

  /**
   * Returns actions in the order they are added, with COPY then SHARE last for every type. Each
   * action listed for a scan type has a matching branch for that type in actionStart. The else
   * branch is reached only by TYPE_UNKNOWN, because every other ScanType has its own case.
   */
  fun obtainActionList(scanResultItem: ScanResultItem): List<ActionType> {

    val actionList = mutableListOf<ActionType>()

    when (scanResultItem.mScanType) {
      ScanType.TYPE_ISBN -> {
        actionList.add(ActionType.BOOK_SEARCH)
        actionList.add(ActionType.WEB_SEARCH)
        actionList.add(ActionType.PRODUCT_SEARCH)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_PRODUCT -> {
        actionList.add(ActionType.WEB_SEARCH)
        actionList.add(ActionType.PRODUCT_SEARCH)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_TEXT -> {
        actionList.add(ActionType.WEB_SEARCH)
        actionList.add(ActionType.SEND_EMAIL)
        actionList.add(ActionType.SEND_SMS)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_URL -> {
        actionList.add(ActionType.OPEN)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_WIFI -> {
        actionList.add(ActionType.CONNECT_WIFI)
        actionList.add(ActionType.COPY_PASSWORD)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_GEO -> {
        actionList.add(ActionType.SHOW_ON_MAP)
        actionList.add(ActionType.NAVIGATION)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_CALENDAR_EVENT -> {
        actionList.add(ActionType.ADD_EVENT)
        actionList.add(ActionType.SEND_EMAIL)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_CONTACT_INFO -> {
        actionList.add(ActionType.ADD_CONTACTS)
        actionList.add(ActionType.SHOW_ON_MAP)
        actionList.add(ActionType.CALL)
        actionList.add(ActionType.SEND_EMAIL)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_EMAIL -> {
        actionList.add(ActionType.SEND_EMAIL)
        // ADD_CONTACTS for an email code works because actionStart wraps the decoded EmailItem in
        // a ContactInfoItem.
        actionList.add(ActionType.ADD_CONTACTS)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_PHONE -> {
        actionList.add(ActionType.CALL)
        actionList.add(ActionType.ADD_CONTACTS)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_SMS -> {
        actionList.add(ActionType.SEND_SMS)
        // SENG_MMS is the enum's own spelling, and the branch in actionStart matches it.
        actionList.add(ActionType.SENG_MMS)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      ScanType.TYPE_DRIVER_LICENSE -> {
        // Driver licences have no JSON-aware send path; actionStart sends the formatted detail
        // rows as text.
        actionList.add(ActionType.SEND_SMS)
        actionList.add(ActionType.SEND_EMAIL)
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }

      else -> {
        actionList.add(ActionType.COPY)
        actionList.add(ActionType.SHARE)
      }
    }

    return actionList
  }

  /**
   * Stores a scan only once per rawValue. A null or empty rawValue stores nothing. If a row with
   * the same raw value already exists, it is left as is and the new scanResultItem is dropped.
   */
  fun addToScanHistory(barcode: Barcode, scanResultItem: ScanResultItem) {

    val rawValue = barcode.rawValue

    if (rawValue.isNullOrEmpty()) {
      return
    }

    // Runs on the IO dispatcher in viewModelScope, so the lookup and insert stay off the main
    // thread and stop if the ViewModel is cleared first.
    viewModelScope.launch(Dispatchers.IO) {
      val database = DatabaseHelper.getDatabase(context = AppContext.get())
      val historyDao = database.historyDao()
      // The lookup and the insert are separate DAO calls; the insert runs only when the lookup
      // found nothing.
      val historyItem = historyDao.getScanHistoryItemByRawValue(rawValue)

      if (historyItem == null) {
        historyDao.insertScanHistoryItem(
          ScanHistoryItem(
            mScanType = scanResultItem.mScanType,
            mFormat = scanResultItem.mFormat,
            mRawValue = rawValue,
            mScanResultItem = scanResultItem
          )
        )
      }
    }
  }

  /**
   * Reports whether the barcode's raw value is stored as a favorite. A null barcode answers false
   * at once on the caller's thread. Otherwise the answer comes back on the main thread after the
   * query.
   */
  fun syncFavorite(barcode: Barcode?, callback: (Boolean) -> Unit) {
    if (barcode == null) {
      callback.invoke(false)
      return
    }

    viewModelScope.launch(Dispatchers.IO) {
      val database = DatabaseHelper.getDatabase(context = AppContext.get())
      val favoriteItem =
        database.favoriteDao().getScanFavoriteItemByRawValue(barcode.rawValue ?: "")
      // The callback is switched to Main so it can update views directly.
      withContext(Dispatchers.Main) {
        callback.invoke(favoriteItem != null)
      }
    }
  }

  /**
   * Toggles the favorite state. An existing row for the raw value is deleted; otherwise a new row
   * with this scanResultItem is inserted. For a null barcode or an empty rawValue, the method
   * returns before launching, so finish is never invoked.
   */
  fun addOrRemoveFavorite(
    barcode: Barcode?,
    scanResultItem: ScanResultItem,
    finish: () -> Unit
  ) {
    val rawValue = barcode?.rawValue

    if (rawValue.isNullOrEmpty()) {
      return
    }

    viewModelScope.launch(Dispatchers.IO) {
      val database = DatabaseHelper.getDatabase(context = AppContext.get())
      val favoriteDao = database.favoriteDao()
      // The same raw-value key as syncFavorite, so a later syncFavorite reflects this toggle once
      // the coroutine has finished.
      val favoriteItem = favoriteDao.getScanFavoriteItemByRawValue(rawValue)

      if (favoriteItem == null) {
        favoriteDao.insertScanFavoriteItem(
          ScanFavoriteItem(
            mScanType = scanResultItem.mScanType,
            mFormat = scanResultItem.mFormat,
            mRawValue = rawValue,
            mScanResultItem = scanResultItem
          )
        )
      } else {
        favoriteDao.deleteScanFavoriteItem(favoriteItem)
      }

      // finish runs on Main after either the insert or the delete, so the caller can re-query the
      // state, for example through syncFavorite.
      withContext(Dispatchers.Main) {
        finish.invoke()
      }
    }
  }

  /**
   * Dispatches one action for one item. A null item does nothing. Most actions also switch on
   * mScanType and decode mContent with the entity type that getScanResultItem wrote for that scan
   * type. Combinations without a branch fall into an empty else and do nothing.
   */
  fun actionStart(
    activity: FragmentActivity,
    actionType: ActionType,
    item: ScanResultItem?
  ) {

    if (item == null) {
      return
    }

    when (actionType) {

      // ISBN, product and text items hold rawValue rather than JSON, so mContent is passed as the
      // search text directly.
      ActionType.WEB_SEARCH -> {
        when (item.mScanType) {
          ScanType.TYPE_ISBN -> {
            ActionJumpController.actionWebSearch(activity, item.mContent)
          }

          ScanType.TYPE_PRODUCT -> {
            ActionJumpController.actionWebSearch(activity, item.mContent)
          }

          ScanType.TYPE_TEXT -> {
            ActionJumpController.actionWebSearch(activity, item.mContent)
          }

          else -> {}
        }
      }

      ActionType.BOOK_SEARCH -> {
        when (item.mScanType) {
          ScanType.TYPE_ISBN -> {
            ActionJumpController.actionBookSearch(activity, item.mContent)
          }

          else -> {}
        }
      }

      ActionType.PRODUCT_SEARCH -> {
        when (item.mScanType) {
          ScanType.TYPE_ISBN -> {
            ActionJumpController.actionProductSearch(activity, item.mContent)
          }

          ScanType.TYPE_PRODUCT -> {
            ActionJumpController.actionProductSearch(activity, item.mContent)
          }

          else -> {}
        }
      }

      ActionType.OPEN -> {
        when (item.mScanType) {
          ScanType.TYPE_URL -> {

            // The URL is opened only when it is non-empty after decoding; a bookmark without a URL
            // does nothing.
            val uItem: UrlBookmarkItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<UrlBookmarkItem>() {}.type
            )

            if (!uItem.url.isNullOrEmpty()) {
              ActionJumpController.actionOpen(activity, uItem.url)
            }
          }

          else -> {}
        }
      }

      ActionType.EBAY -> {
        ActionJumpController.actionEbay(activity, item.mContent)
      }

      ActionType.AMAZON -> {
        ActionJumpController.actionAmazon(activity, item.mContent)
      }

      // The whole decoded WiFiItem is passed on, so ssid, password and encryption type all reach
      // ActionJumpController.
      ActionType.CONNECT_WIFI -> {
        when (item.mScanType) {
          ScanType.TYPE_WIFI -> {
            val wiFiItem: WiFiItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<WiFiItem>() {}.type
            )

            ActionJumpController.actionConnectWifi(activity, wiFiItem)
          }

          else -> {}
        }
      }

      // Uses the same decoded WiFiItem as CONNECT_WIFI; choosing the password field is left to
      // actionCopyPassword.
      ActionType.COPY_PASSWORD -> {
        when (item.mScanType) {
          ScanType.TYPE_WIFI -> {
            val wiFiItem: WiFiItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<WiFiItem>() {}.type
            )

            ActionJumpController.actionCopyPassword(activity, wiFiItem)
          }

          else -> {}
        }
      }

      ActionType.ADD_EVENT -> {
        when (item.mScanType) {
          ScanType.TYPE_CALENDAR_EVENT -> {
            val eventItem: CalendarEventItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<CalendarEventItem>() {}.type
            )
            ActionJumpController.actionAddEvent(activity, eventItem)
          }

          else -> {}
        }
      }

      // Every scan type here reaches actionAddContacts with a ContactInfoItem. Email and phone
      // codes are wrapped into one with only the matching list filled.
      ActionType.ADD_CONTACTS -> {
        when (item.mScanType) {
          ScanType.TYPE_CONTACT_INFO -> {
            val contactItem: ContactInfoItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<ContactInfoItem>() {}.type
            )
            ActionJumpController.actionAddContacts(activity, contactItem)
          }

          ScanType.TYPE_EMAIL -> {
            val emailItem: EmailItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<EmailItem>() {}.type
            )

            // Positional order is personName, organization, title, phones, emails, urls,
            // addresses, as in the named call in getScanResultItem. The single email goes in the
            // fifth slot.
            val contactItem = ContactInfoItem(
              null,
              null,
              null,
              emptyList(),
              listOf(emailItem),
              emptyList(),
              emptyList()
            )
            ActionJumpController.actionAddContacts(activity, contactItem)
          }

          ScanType.TYPE_PHONE -> {
            val phoneItem: PhoneItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<PhoneItem>() {}.type
            )

            // Here the single phone goes in the fourth slot, and every other list stays empty.
            val contactItem = ContactInfoItem(
              null,
              null,
              null,
              listOf(phoneItem),
              emptyList(),
              emptyList(),
              emptyList()
            )
            ActionJumpController.actionAddContacts(activity, contactItem)
          }

          else -> {}
        }
      }

      ActionType.SHOW_ON_MAP -> {
        when (item.mScanType) {
          ScanType.TYPE_CONTACT_INFO -> {

            val contactItem: ContactInfoItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<ContactInfoItem>() {}.type
            )

            // Each address's lines are joined with newlines and trimmed. For example, lines ["Line
            // A", "Line B"] build "Line A\nLine B\n", which trims to "Line A\nLine B".
            val addressList = mutableListOf<CharSequence>()

            contactItem.addresses.forEach {
              val address = StringBuilder()

              it.addressLines.forEach { line ->
                address.append(line)
                address.append("\n")
              }

              addressList.add(address.trim())
            }

            // One address opens the map directly. Otherwise a PopMenu lists addressList, and the
            // clicked index maps back into that same list.
            if (addressList.size == 1) {
              // With geo:0,0?q= the address is a search query, not a coordinate. The text is
              // URI encoded before it is inserted.
              val location = "geo:0,0?q=${Uri.encode(addressList[0].toString())}"
              ActionJumpController.actionShowOnMap(
                activity,
                location
              )
            } else {
              PopMenu.show(addressList).setOnMenuItemClickListener { _, _, index ->
                val location = "geo:0,0?q=${Uri.encode(addressList[index].toString())}"
                ActionJumpController.actionShowOnMap(
                  activity,
                  location
                )
                return@setOnMenuItemClickListener false
              }
            }
          }

          ScanType.TYPE_GEO -> {
            val geo: GeoPointItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<GeoPointItem>() {}.type
            )
            // Builds a coordinate geo URI. For example, lat 12.5 and lng -3.25 give
            // "geo:12.5,-3.25".
            val location = "geo:${geo.lat},${geo.lng}"
            ActionJumpController.actionShowOnMap(
              activity,
              location
            )
          }

          else -> {}
        }
      }

      // This branch has no scan-type switch. obtainActionList offers NAVIGATION only for TYPE_GEO,
      // whose content is GeoPointItem JSON.
      ActionType.NAVIGATION -> {
        val geo: GeoPointItem = Gson().fromJson(
          item.mContent,
          object : TypeToken<GeoPointItem>() {}.type
        )
        ActionJumpController.actionNavigation(activity, geo)
      }

      ActionType.CALL -> {
        when (item.mScanType) {
          ScanType.TYPE_CONTACT_INFO -> {
            val contactItem: ContactInfoItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<ContactInfoItem>() {}.type
            )

            // One phone is dialled directly when its number is non-null. Otherwise a menu of the
            // numbers is shown, and the clicked index reads contactItem.phones at the same
            // position.
            if (contactItem.phones.size == 1) {
              contactItem.phones[0].number?.let {
                ActionJumpController.actionCall(
                  activity,
                  it
                )
              }
            } else {
              // The list allows nulls, so a phone without a number still takes a menu slot and the
              // indices stay aligned with contactItem.phones.
              val phoneList = mutableListOf<CharSequence?>()

              contactItem.phones.forEach {
                phoneList.add(it.number)
              }

              PopMenu.show(phoneList).setOnMenuItemClickListener { _, _, index ->
                contactItem.phones[index].number?.let {
                  ActionJumpController.actionCall(
                    activity,
                    it
                  )
                }
                return@setOnMenuItemClickListener false
              }
            }
          }

          ScanType.TYPE_PHONE -> {
            val phoneItem: PhoneItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<PhoneItem>() {}.type
            )

            phoneItem.number?.let {
              ActionJumpController.actionCall(activity, it)
            }
          }

          else -> {}
        }
      }

      ActionType.SEND_SMS -> {
        when (item.mScanType) {
          // Both phone number and message come from the decoded SmsItem and may be null.
          ScanType.TYPE_SMS -> {
            val smsItem: SmsItem =
              Gson().fromJson(item.mContent, object : TypeToken<SmsItem>() {}.type)

            ActionJumpController.actionSendSMS(
              activity,
              smsItem.phoneNumber,
              smsItem.message
            )
          }

          // Text codes send their raw content as the message body with no recipient.
          ScanType.TYPE_TEXT -> {
            ActionJumpController.actionSendSMS(activity, null, item.mContent)
          }

          ScanType.TYPE_DRIVER_LICENSE -> {

            val details = ScanResultUtils.formatScanResult(activity, item)

            val content = StringBuilder()

            // Joins rows as "title:content" with a newline between them but none after the last
            // row. For example, rows (A,1) and (B,2) give "A:1\nB:2".
            details.forEachIndexed { index, detail ->
              content.append(detail.title).append(":").append(detail.content)
              if (index != details.size - 1) {
                content.append("\n")
              }
            }

            ActionJumpController.actionSendSMS(activity, null, content.toString())
          }

          else -> {}
        }
      }

      // MMS passes only the phone number; the scanned message is not forwarded.
      ActionType.SENG_MMS -> {
        when (item.mScanType) {
          ScanType.TYPE_SMS -> {
            val smsItem: SmsItem =
              Gson().fromJson(item.mContent, object : TypeToken<SmsItem>() {}.type)

            ActionJumpController.actionSendMMS(
              activity,
              smsItem.phoneNumber
            )
          }

          else -> {}
        }
      }

      ActionType.SEND_EMAIL -> {
        when (item.mScanType) {
          ScanType.TYPE_CONTACT_INFO -> {
            val contactItem: ContactInfoItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<ContactInfoItem>() {}.type
            )

            // Mirrors CALL: a single email is sent directly, and several emails go through a
            // PopMenu of addresses.
            if (contactItem.emails.size == 1) {
              ActionJumpController.actionSendEmail(activity, contactItem.emails[0])
            } else {
              // Null addresses are kept as entries, so the menu index lines up with
              // contactItem.emails.
              val emailAddress = ArrayList<CharSequence?>()
              contactItem.emails.forEach {
                emailAddress.add(it.address)
              }

              PopMenu.show(emailAddress).setOnMenuItemClickListener { _, _, index ->
                ActionJumpController.actionSendEmail(activity, contactItem.emails[index])
                return@setOnMenuItemClickListener false
              }
            }
          }

          ScanType.TYPE_EMAIL -> {
            val emailItem: EmailItem = Gson().fromJson(
              item.mContent,
              object : TypeToken<EmailItem>() {}.type
            )

            ActionJumpController.actionSendEmail(activity, emailItem)
          }

          ScanType.TYPE_TEXT -> {
            // The text becomes the body; the type is TYPE_UNKNOWN, and address and subject are
            // null, in the same positional order as getScanResultItem.
            val emailItem = EmailItem(
              EmailType.TYPE_UNKNOWN,
              null,
              null,
              item.mContent
            )
            ActionJumpController.actionSendEmail(activity, emailItem)
          }

          ScanType.TYPE_CALENDAR_EVENT -> {
            // The event is sent as readable detail rows, not as its JSON content.
            val details = ScanResultUtils.formatScanResult(activity, item)

            val content = StringBuilder()

            details.forEachIndexed { index, detail ->
              content.append(detail.title).append(":").append(detail.content)
              if (index != details.size - 1) {
                content.append("\n")
              }
            }
            val emailItem = EmailItem(
              EmailType.TYPE_UNKNOWN,
              null,
              null,
              content.toString()
            )
            ActionJumpController.actionSendEmail(activity, emailItem)
          }

          ScanType.TYPE_DRIVER_LICENSE -> {
            // Licence details are sent as an email body with the same "title:content" joining as
            // SEND_SMS.
            val details = ScanResultUtils.formatScanResult(activity, item)

            val content = StringBuilder()

            details.forEachIndexed { index, detail ->
              content.append(detail.title).append(":").append(detail.content)
              if (index != details.size - 1) {
                content.append("\n")
              }
            }
            val emailItem = EmailItem(
              EmailType.TYPE_UNKNOWN,
              null,
              null,
              content.toString()
            )
            ActionJumpController.actionSendEmail(activity, emailItem)
          }

          else -> {}
        }
      }

      // The clipboard gets the formatted detail rows rather than mContent, so structured types
      // copy readable text instead of JSON.
      ActionType.COPY -> {

        val details = ScanResultUtils.formatScanResult(activity, item)

        val content = StringBuilder()

        details.forEachIndexed { index, detail ->
          content.append(detail.title).append(":").append(detail.content)
          if (index != details.size - 1) {
            content.append("\n")
          }
        }

        ActionJumpController.actionCopy(activity, content.toString())
      }

      // Share uses the same joined text as COPY, so both always produce identical content for an
      // item.
      ActionType.SHARE -> {

        val details = ScanResultUtils.formatScanResult(activity, item)

        val content = StringBuilder()

        details.forEachIndexed { index, detail ->
          content.append(detail.title).append(":").append(detail.content)
          if (index != details.size - 1) {
            content.append("\n")
          }
        }

        ActionJumpController.actionShare(activity, content.toString())
      }
    }
  }
}
