/*
 * Lets a ContentResolver build MimeData for a File or Uri by passing itself to MimeData's
 * factories.
 */
package com.pelvalor.utils.mimemagic.commons

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.pelvalor.utils.mimemagic.MimeData
import java.io.File

fun ContentResolver.getMimeData(file: File): MimeData{
    return MimeData.fromFile(file, this)
}

/**
 * The extension defaults to one parsed from the Uri's string form.
 */
fun ContentResolver.getMimeData(uri: Uri, extension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())): MimeData {
    return MimeData.fromUri(uri, this, extension)
}
