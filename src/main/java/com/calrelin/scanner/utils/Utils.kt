package com.calrelin.scanner.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import com.calrelin.scanner.BuildConfig
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.entity.CalendarDateTimeItem
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.ContactUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {

    /** Where feedback mail goes; a placeholder address on a reserved domain. */
    private const val COMPANY_EMAIL = "feedback@scanner.example"

    /** Folder of saved codes, under DCIM for the gallery and under the cache for sharing. */
    private const val IMAGE_FOLDER = "QRScanner"

    fun getVersionName(): String = BuildConfig.VERSION_NAME

    /** The fake region set on the developer screen while one is stored, else the device's. */
    fun getRegion(context: Context): String {
        val fakeRegion = ConfigHost.getFakeRegion(context)
        // Null and empty both mean that no fake region is set.
        return if (fakeRegion.isNullOrEmpty()) AndroidUtils.getRegion(context) else fakeRegion
    }

    fun shareApp(context: Context) {
        // The store link is built from the running package name, so each build variant links to
        // its own id.
        val text = context.getString(R.string.app_name) + "\n" +
                "https://play.google.com/store/apps/details?id=" + context.packageName
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)))
    }

    fun sendEmailToCompany(context: Context) {
        ContactUtils.sendEmailToCompany(
            context, context.getString(R.string.app_name), getVersionName(), COMPANY_EMAIL
        )
    }

    /** ML Kit marks a missing date field with -1 (and a missing event with null): both give 0. */
    fun getDateIfBelowZero(value: Int?): Int {
        return if (value == null || value < 0) 0 else value
    }

    /** Two digits at least, e.g. 7 gives "07". */
    fun getFormatNumber(number: Int): String {
        // Locale.US keeps ASCII digits, which some default locales would replace.
        return String.format(Locale.US, "%02d", number)
    }

    /** Epoch millis of the date and time, read as UTC or as local time as the item says. */
    fun getTimeFromCalendar(item: CalendarDateTimeItem): Long {
        val calendar = if (item.isUtc) Calendar.getInstance(TimeZone.getTimeZone("UTC")) else Calendar.getInstance()
        // Without clear(), the current time's milliseconds would stay in the result, because set()
        // leaves them alone.
        calendar.clear()
        // Calendar months start at 0, so month 5 (May) is set as 4.
        calendar.set(item.year, item.month - 1, item.day, item.hours, item.minutes, item.seconds)
        return calendar.timeInMillis
    }

    /** Saves the bitmap as a PNG in DCIM/QRScanner; null when it could not be written. */
    fun saveBitmapToGallery(bitmap: Bitmap): File? {
        // A failure to create or write here comes back as null from saveBitmap.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), IMAGE_FOLDER)
        return saveBitmap(bitmap, dir)
    }

    /** Saves the bitmap as a PNG in the app's cache/QRScanner, which the FileProvider shares. */
    fun saveBitmapToInner(context: Context, bitmap: Bitmap): File? {
        return saveBitmap(bitmap, File(context.cacheDir, IMAGE_FOLDER))
    }

    private fun saveBitmap(bitmap: Bitmap, dir: File): File? {
        return try {
            if (!dir.exists()) {
                // The result of mkdirs is not checked. A missing folder surfaces when the stream
                // opens, and the catch turns that into null.
                dir.mkdirs()
            }
            // The name is to the second, e.g. qr_20240518_140312.png.
            val name = "qr_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".png"
            val file = File(dir, name)
            // use closes the stream even if compress throws. PNG is lossless, so the quality 100
            // has no effect.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: Exception) {
            null
        }
    }
}
