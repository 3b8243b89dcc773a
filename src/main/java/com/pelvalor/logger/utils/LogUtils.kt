/*
 * Byte helpers for a repeating-key XOR and for converting between byte arrays and uppercase hex
 * strings; the only thing the functions share is the HEX digit table.
 */
package com.pelvalor.logger.utils

object LogUtils {
    const val HEX = "0123456789ABCDEF"

    /**
     * 与key循环异或
     */
    fun xor(source: ByteArray, key: ByteArray): ByteArray {
        val result = ByteArray(source.size)
        val i = source.size
        for (j in 0 until i) {
            // The key index wraps, so with a 3-byte key, byte 5 uses key[2]; an empty key makes
            // the modulo throw ArithmeticException.
            result[j] = (source[j].toInt() xor key[j % key.size].toInt()).toByte()
        }
        return result
    }


    /**
     * 十六进制字符串转为byte数组
     */
    fun hexToByte(hexStr: String): ByteArray {
        // An odd-length string drops its last character.
        val b = ByteArray(hexStr.length / 2)
        for (i in b.indices) {
            try {
                b[i] = hexStr.substring(i * 2, 2 + i * 2).toInt(16).toByte()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return b
    }

    /**
     * byte数组转为十六进制字符串
     */
    fun byteToHex(buf: ByteArray?): String {
        if (buf == null) {
            return ""
        }
        val result = StringBuilder(2 * buf.size)
        for (aBuf in buf) {
            // The high nibble is masked after the shift, so a negative byte such as -1 still maps
            // to 'F' and gives "FF".
            result.append(HEX[(aBuf.toInt() shr 4 and 0x0f)])
            result.append(HEX[aBuf.toInt() and 0x0f])
        }

        return result.toString()
    }
}
