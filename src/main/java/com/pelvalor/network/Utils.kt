/*
 * Signs HTTP headers: each header becomes a key=value pair, the pairs are sorted, joined with '&',
 * URL-encoded as UTF-8, then HMAC-signed with the appid header's value as key and uppercased.
 * digest and format also work alone for any message, key and Mac algorithm.
 */
package com.pelvalor.network

import okhttp3.Headers
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Formatter
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object Utils {
    fun getListenSign(headers: Headers): String {
        val appId = headers["appid"]!!
        val params = ArrayList<String>()
        for (pair in headers) {
            val key = pair.first
            val value = pair.second
            params.add("$key=$value")
        }
        params.sort()
        val sb = StringBuffer()
        params.forEach {
            sb.append(it)
            sb.append("&")
        }
        // Removes the trailing '&'; the list is never empty here, since the appid header was
        // required above.
        sb.deleteCharAt(sb.lastIndex)
        val str = sb.toString()
        val encode = URLEncoder.encode(str, StandardCharsets.UTF_8.toString())
        return digest(encode, appId).uppercase(Locale.getDefault())
    }

    fun digest(msg: String, key: String, alg: String = "HmacSHA256"): String {
        val signingKey = SecretKeySpec(key.toByteArray(), alg)
        val mac = Mac.getInstance(alg)
        mac.init(signingKey)
        val rawHmac = mac.doFinal(msg.toByteArray())
        return format(rawHmac)
    }

    private fun format(bytes: ByteArray?): String {
        val formatter = Formatter()
        bytes?.forEach {
            // %02x pads each byte to two hex digits, so 0x0a becomes "0a" and -1 becomes "ff".
            formatter.format("%02x", it)
        }
        return formatter.toString()
    }

}
