package com.pelvalor.utils.mimemagic

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.webkit.MimeTypeMap
import java.io.File
import kotlinx.parcelize.Parcelize

/**
 * @property mimeType the mimetype
 * @property delimiter the delimiter to split the mimetype, must be one character long
 * @property prefix the first part of the mimetype split
 * @property suffix the second part of the mimetype split
 * @property isApplication whether the prefix is application
 * @property isArchive whether the file type is archive
 * @property isAudio whether it's an audio file
 * @property isDocument whether it's a document
 * @property isFont whether it's a font file
 * @property isImage whether it's an image file
 * @property isText whether it's a text file
 * @property isVideo whether it's an video file
 */
@Parcelize
data class MimeData(
    val mimeType: String?,
    val delimiter: Char = '/',
    val prefix: String? = mimeType?.split(delimiter)?.get(0),
    val suffix: String? = mimeType?.split(delimiter)?.get(1),
    val isApplication: Boolean = "application".equals(prefix, ignoreCase = true),
    val isArchive: Boolean = isArchive(isApplication, suffix),
    val isAudio: Boolean = "audio".equals(prefix, ignoreCase = true),
    val isDocument: Boolean = isDocument(isApplication, suffix),
    val isFont: Boolean = "font".equals(prefix, ignoreCase = true),
    val isImage: Boolean = "image".equals(prefix, ignoreCase = true),
    val isText: Boolean = "text".equals(prefix, ignoreCase = true),
    val isVideo: Boolean = "video".equals(prefix, ignoreCase = true)
) : Parcelable {
    /**
     * Every factory returns a MimeData rather than null. When no type is found, mimeType is null
     * and all flags are false.
     */
    companion object {
        /**
         * Get the mime data of a file, falling back to its extension.
         *
         * @param file the file
         * @return the mimedata
         * @throws IllegalArgumentException if [file] is a directory
         */
        @Throws(IllegalArgumentException::class)
        fun fromFile(file: File): MimeData {
            // Rejects directories before any content sniffing, so callers get
            // IllegalArgumentException rather than a guessed type.
            require(!file.isDirectory) { "directories not allowed" }

            // File content is checked first, and the name is consulted only when that gives null.
            // A file named "a.txt" holding zip bytes gets the sniffed type if Magic recognises it.
            return Magic.guessContentType(file).let {
                // file.extension is "" when the name has no dot. An unknown extension makes
                // MimeTypeMap return null, which gives a MimeData with all flags false.
                if (it == null) fromExtension(file.extension)
                else MimeData(it)
            }
        }

        /**
         * Get the mime data of a file, falling back to the content resolver of [context].
         *
         * @param file the file
         * @param context the context
         * @return the mimedata
         * @throws IllegalArgumentException if [file] is a directory
         */
        @Throws(IllegalArgumentException::class)
        fun fromFile(file: File, context: Context): MimeData {
            // Same directory check as the extension-fallback overload.
            require(!file.isDirectory) { "directories not allowed" }

            return Magic.guessContentType(file).let {
                if (it == null) {
                    fromUri(Uri.fromFile(file), context)
                }
                else MimeData(it)
            }
        }

        /**
         * Same as the Context overload, for callers that hold only a ContentResolver. Throws
         * IllegalArgumentException if file is a directory.
         */
        @Throws(IllegalArgumentException::class)
        fun fromFile(file: File, contentResolver: ContentResolver): MimeData {
            require(!file.isDirectory) { "directories not allowed" }

            // Content sniffing comes first, and the resolver is used only when it gives null.
            return Magic.guessContentType(file).let {
                if (it == null) {
                    fromUri(Uri.fromFile(file), contentResolver)
                }
                else MimeData(it)
            }
        }

        /**
         * Get the mime data of this uri.
         *
         * @param uri the uri
         * @param contentResolver the content resolver
         * @param extension the extension of the file
         * @return the mimedata
         */
        @JvmOverloads
        fun fromUri(uri: Uri, contentResolver: ContentResolver, extension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())): MimeData =
            MimeData(Magic.getUriContentType(uri, contentResolver, extension))

        /**
         * Get the mime data of this uri.
         *
         * @param uri the uri
         * @param context the context
         * @param extension the extension of the file
         * @return the mimedata
         */
        @JvmOverloads
        fun fromUri(
            uri: Uri,
            context: Context,
            extension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        ): MimeData =
            fromUri(uri, context.contentResolver, extension)

        /**
         * Get the mime data from an extension
         * @param extension the extension
         * @return the mime data
         */
        fun fromExtension(extension: String): MimeData =
            MimeData(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))

        /**
         * Get the mime data from an file name with extension i.e archive.zip
         * @param name the file name
         * @return the mime data
         */
        fun fromName(name: String): MimeData =
            fromExtension(name.substringAfterLast('.', ""))

        /**
         * Whether it's an archive file
         * @param isApplication pass [MimeData.isApplication]
         * @param suffix pass [MimeData.suffix]
         * @return whether it's an archive
         */
        fun isArchive(isApplication: Boolean, suffix: String?) = isApplication && suffix.let {
            // Matching is exact and case-sensitive, unlike the prefix checks, so "application/ZIP"
            // is not an archive. A null suffix falls to else and gives false. Any
            // "application/octet-stream" type also counts as an archive here.
            when (it) {
                "x-snappy-framed",
                "x-archive",
                "vnd.android.package-archive",
                "x-freearc",
                "x-apple-diskimage",
                "x-gca-compressed",
                "x-ms-wim",
                "x-astrotite-afa",
                "x-dgc-compressed",
                "x-cpio",
                "x-gtar",
                "x-lzip",
                "x-lzma",
                "x-lzop",
                "x-par2",
                "x-shar",
                "x-7z-compressed",
                "x-rar-compressed",
                "zip",
                "gzip",
                "x-b1",
                "x-xz",
                "zstd",
                "x-stuffitx",
                "x-arj",
                "x-dar",
                "x-lzh",
                "x-lzx",
                "x-sbx",
                "x-tar",
                "x-xar",
                "x-zoo",
                "x-bzip2",
                "vnd.ms-cab-compressed",
                "octet-stream",
                "x-stuffit",
                "x-compress",
                "x-cfs-compressed",
                "java-archive",
                "x-ace-compressed",
                "x-iso9660-image",
                "x-alz-compressed" -> true
                else -> false
            }
        }

        /**
         * Whether it's a document file
         * @param isApplication pass [MimeData.isApplication]
         * @param suffix pass [MimeData.suffix]
         * @return whether it's a document
         */
        fun isDocument(isApplication: Boolean, suffix: String?) = isApplication && suffix.let {
            // Exact, case-sensitive comparison: several entries carry capitals ("macroEnabled"),
            // so a lowercased suffix such as "vnd.ms-excel.sheet.macroenabled.12" gives false. A
            // null suffix gives false.
            when (it) {
                "vnd.openxmlformats-officedocument.presentationml.presentation",
                "vnd.ms-word.template.macroEnabled.12",
                "vnd.oasis.opendocument.spreadsheet",
                "vnd.oasis.opendocument.presentation",
                "msword",
                "vnd.ms-excel.template.macroEnabled.12",
                "vnd.ms-excel.sheet.binary.macroEnabled.12",
                "vnd.openxmlformats-officedocument.wordprocessingml.document",
                "vnd.ms-excel",
                "vnd.openxmlformats-officedocument.presentationml.slideshow",
                "vnd.visio",
                "vnd.openxmlformats-officedocument.presentationml.template",
                "vnd.ms-powerpoint.slideshow.macroEnabled.12",
                "pdf",
                "vnd.ms-word.document.macroEnabled.12",
                "vnd.ms-access",
                "vnd.ms-powerpoint",
                "vnd.openxmlformats-officedocument.spreadsheetml.template",
                "vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "vnd.oasis.opendocument.text",
                "vnd.ms-powerpoint.template.macroEnabled.12",
                "vnd.ms-excel.addin.macroEnabled.12",
                "vnd.ms-excel.sheet.macroEnabled.12",
                "vnd.openxmlformats-officedocument.wordprocessingml.template",
                "vnd.ms-powerpoint.presentation.macroEnabled.12",
                "vnd.ms-powerpoint.addin.macroEnabled.12",
                "x-abiword" -> true
                else -> false
            }
        }
    }
}
