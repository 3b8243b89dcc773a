/*
 * Adds Uri extensions that build MimeData through a Context or a ContentResolver; each takes an
 * extension that defaults to one MimeTypeMap parses from the Uri string.
 */
package com.pelvalor.utils.mimemagic.commons

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.pelvalor.utils.mimemagic.MimeData
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads lets Java callers leave out the extension.
 */
@JvmOverloads
fun Uri.getMimeData(context: Context, extension: String = MimeTypeMap.getFileExtensionFromUrl(this.toString())): MimeData{
    return MimeData.fromUri(this, context, extension)
}

@JvmOverloads
fun Uri.getMimeData(contentResolver: ContentResolver, extension: String = MimeTypeMap.getFileExtensionFromUrl(this.toString())): MimeData{
    return MimeData.fromUri(this, contentResolver, extension)
}
