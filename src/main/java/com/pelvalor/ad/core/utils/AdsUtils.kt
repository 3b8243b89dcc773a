/*
 * Offers two static helpers: one reads the device's advertising ID and returns null if that lookup
 * throws, and one hashes a string's UTF-8 bytes with MD5 into uppercase hex, returning null if MD5
 * is unavailable.
 */
package com.pelvalor.ad.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pelvalor.logger.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AdsUtils {

    private val gDebug = Logger.createLogger("AdsUtils")

    /**
     *
     * 获取 application 的 auid(Advertising ID)，注意，千万不能在主线程调用
     * @param context application Context
     * @return auid if exist, or null
     */
    @JvmStatic
    fun getAdmobTestDeviceId(context: Context): String? {
        var deviceId: String? = null
        try {
            deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            gDebug.d("admob_test_device_id:$deviceId")
        } catch (e: Exception) {
        }
        return deviceId
    }

    @JvmStatic
    fun md5(s: String?): String? {
        try {
            val digest = MessageDigest.getInstance("MD5")
            val messageDigest = digest.digest(s!!.toByteArray())
            val hexString = StringBuilder()
            for (b in messageDigest) {
                // Masking drops the sign of negative bytes, and OR with 0x100 keeps a leading
                // zero: byte 0x0A becomes 0x10A, hex "10a", and substring(1, 3) yields "0a".
                hexString.append(Integer.toHexString(0x000000FF and b.toInt() or 0x100).substring(1, 3))
            }
            // Uppercasing follows the default locale, and the 16-byte digest gives 32 hex
            // characters.
            return hexString.toString().uppercase(Locale.getDefault())
        } catch (e: NoSuchAlgorithmException) {
            gDebug.e(e)
            return null
        }
    }

}
