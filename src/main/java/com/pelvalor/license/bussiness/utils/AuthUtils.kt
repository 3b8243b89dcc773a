/*
 * Signs a timestamp by MD5-hashing a fixed salt joined to it with "|", and returns the digest as
 * lowercase hex.
 */
package com.pelvalor.license.bussiness.utils

import java.security.MessageDigest
import java.util.Formatter

object AuthUtils {


    fun timeSign(time: Long): String {
        val temp = "YOUR_SIGN_SALT|$time"
        val algorithm: MessageDigest
        algorithm = MessageDigest.getInstance("MD5")
        val messageDigest = algorithm.digest(temp.toByteArray())
        return format(messageDigest)
    }

    /**
     * Each byte becomes two hex digits, negative bytes included (-1 gives "ff"), so a 16-byte MD5
     * digest yields 32 characters.
     */
    private fun format(bs: ByteArray): String {
        val formatter = Formatter()
        for (b in bs) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }
}
