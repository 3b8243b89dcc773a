/*
 * Adds File extensions that build MimeData, either alone or through a Context or ContentResolver.
 */
package com.pelvalor.utils.mimemagic.commons

import android.content.ContentResolver
import android.content.Context
import com.pelvalor.utils.mimemagic.MimeData
import java.io.File
import kotlin.jvm.JvmOverloads

@JvmOverloads
fun File.getMimeData(context: Context? = null): MimeData{
    // With no context, the factory that takes only the file is used; JvmOverloads also gives Java
    // callers an overload with no arguments.
    return if (context == null) {
        MimeData.fromFile(this)
    } else {
        MimeData.fromFile(this, context)
    }
}
fun File.getMimeData(contentResolver: ContentResolver): MimeData {
    return MimeData.fromFile(this, contentResolver)
}
