/*
 * Asks the media scanner to index files so they appear in the media store. Every overload ends in
 * a MediaScannerConnection.scanFile call. The File and List overloads call the String vararg
 * overload once for each entry.
 */
package com.pelvalor.utils.tool

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

object MediaStoreUtils {
    fun refresh(
        cxt: Context,
        listener: MediaScannerConnection.OnScanCompletedListener?,
        vararg filePaths: String
    ) {
        // The MIME types are passed as null, so the scanner works out each type itself. Using
        // applicationContext keeps the scanner connection from holding on to the caller's context.
        MediaScannerConnection.scanFile(
            cxt.applicationContext,
            filePaths,
            null,
            listener
        )
    }

    fun refresh(
        cxt: Context,
        listener: MediaScannerConnection.OnScanCompletedListener?,
        vararg files: File
    ) {
        // Each file is scanned in its own call, and the listener is invoked once for each path.
        files.forEach { refresh(cxt, listener, it.absolutePath) }
    }

    fun refresh(
        cxt: Context,
        filePathList: List<String>,
        listener: MediaScannerConnection.OnScanCompletedListener?
    ) {
        filePathList.forEach { refresh(cxt, listener, it) }
    }
}
