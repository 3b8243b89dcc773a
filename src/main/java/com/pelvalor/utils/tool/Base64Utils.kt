/*
 * Converts bitmaps to and from Base64 text. An image is encoded as PNG bytes before Base64, and
 * decoding goes back through BitmapFactory, so a string made by bitmapToString can be read back by
 * stringToBitmap.
 */
package com.pelvalor.utils.tool

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object Base64Utils {


    /**
     * @description：bitmap 转字符串
     */
    fun bitmapToString(bitmap: Bitmap?): String {
        return if (bitmap != null) {
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
            val bytes: ByteArray = bos.toByteArray()
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } else {
            ""
        }
    }

    /**
     * @description：字符串转bitmap
     */
    fun stringToBitmap(string: String?): Bitmap? {
        return if (string != null) {
            // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
            // Bytes that do not form an image make decodeByteArray return null.
            val bitmapArray: ByteArray = Base64.decode(string, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } else {
            null
        }
    }
}
