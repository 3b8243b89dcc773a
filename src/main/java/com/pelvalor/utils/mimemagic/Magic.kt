/*
 * Sniffs a mime type from the first 64 bytes of content. The stream is buffered if needed, marked,
 * read into a header and reset. The header is then checked against RIFF, ISO media and Matroska
 * container headers, then the signature table in order, and finally URLConnection's own stream
 * guess. The file entry point turns I/O and permission failures into null. The Uri entry point
 * prefers the resolver's type and falls back to the extension.
 */
package com.pelvalor.utils.mimemagic

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection

/**
 * Guesses a mime type from the first bytes of the content (magic numbers); null when nothing
 * matches.
 */
object Magic {

    private const val HEADER_SIZE = 64

    private class Signature(val offset: Int, val bytes: ByteArray, val mimeType: String)

    /**
     * Takes the bytes as Ints so values above 0x7F can be written unsigned; toByte keeps their low
     * eight bits.
     */
    private fun sig(offset: Int, mimeType: String, vararg bytes: Int) =
        Signature(offset, ByteArray(bytes.size) { bytes[it].toByte() }, mimeType)

    /**
     * ISO-8859-1 maps each char to exactly one byte, so text signatures compare byte for byte with
     * the header.
     */
    private fun sig(offset: Int, mimeType: String, text: String) =
        Signature(offset, text.toByteArray(Charsets.ISO_8859_1), mimeType)

    /**
     * Entries are tried in list order and the first match wins; every entry here sits at offset 0.
     */
    private val SIGNATURES = listOf(
        sig(0, "image/png", 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A),
        sig(0, "image/jpeg", 0xFF, 0xD8, 0xFF),
        sig(0, "image/gif", "GIF87a"),
        sig(0, "image/gif", "GIF89a"),
        sig(0, "image/tiff", 0x49, 0x49, 0x2A, 0x00),
        sig(0, "image/tiff", 0x4D, 0x4D, 0x00, 0x2A),
        sig(0, "image/bmp", "BM"),
        sig(0, "application/pdf", "%PDF-"),
        sig(0, "application/zip", 0x50, 0x4B, 0x03, 0x04),
        sig(0, "application/zip", 0x50, 0x4B, 0x05, 0x06),
        sig(0, "application/gzip", 0x1F, 0x8B),
        sig(0, "application/x-7z-compressed", 0x37, 0x7A, 0xBC, 0xAF, 0x27, 0x1C),
        sig(0, "application/x-rar-compressed", "Rar!"),
        sig(0, "application/x-bzip2", "BZh"),
        sig(0, "application/x-xz", 0xFD, 0x37, 0x7A, 0x58, 0x5A, 0x00),
        sig(0, "audio/mpeg", "ID3"),
        sig(0, "audio/mpeg", 0xFF, 0xFB),
        sig(0, "audio/mpeg", 0xFF, 0xF3),
        sig(0, "audio/mpeg", 0xFF, 0xF2),
        sig(0, "audio/ogg", "OggS"),
        sig(0, "audio/flac", "fLaC"),
        sig(0, "audio/amr", "#!AMR"),
        sig(0, "audio/midi", "MThd"),
    )

    /**
     * Reads the head of the file; null for an unreadable or unknown file.
     */
    fun guessContentType(file: File): String? {
        return try {
            FileInputStream(file).use { guessContentType(it) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    fun guessContentType(input: InputStream): String? {
        // mark/reset is needed to hand the unread stream to URLConnection afterwards, so a stream
        // without mark support is wrapped.
        val stream = if (input.markSupported()) input else BufferedInputStream(input)
        stream.mark(HEADER_SIZE)
        val header = ByteArray(HEADER_SIZE)
        var length = 0
        // read may return fewer bytes than asked for, so this loops until the header is full or
        // the stream ends; length then counts the valid bytes.
        while (length < HEADER_SIZE) {
            val read = stream.read(header, length, HEADER_SIZE - length)
            if (read < 0) break
            length += read
        }
        // Rewinds to the start so the fallback guess sees the same bytes. The mark limit covers
        // exactly the bytes read.
        stream.reset()
        return guessContentType(header, length)
            ?: URLConnection.guessContentTypeFromStream(stream)
    }

    private fun guessContentType(header: ByteArray, length: Int): String? {
        // No bytes means no header match; the caller still tries URLConnection.
        if (length <= 0) return null
        // RIFF and ISO media containers carry their kind a few bytes in.
        if (matches(header, length, 0, "RIFF".toByteArray()) && length >= 12) {
            // Bytes 8 to 11 name the RIFF kind. An unlisted kind falls through to the later
            // checks, which the length guard also protects.
            when (String(header, 8, 4, Charsets.ISO_8859_1)) {
                "WEBP" -> return "image/webp"
                "WAVE" -> return "audio/x-wav"
                "AVI " -> return "video/x-msvideo"
            }
        }
        // Any ftyp brand not listed below is reported as video/mp4.
        if (matches(header, length, 4, "ftyp".toByteArray()) && length >= 12) {
            val brand = String(header, 8, 4, Charsets.ISO_8859_1)
            return when {
                brand == "M4A " || brand == "M4B " -> "audio/mp4"
                brand == "qt  " -> "video/quicktime"
                // Matches any brand starting with "3gp", such as "3gp4" or "3gp5".
                brand.startsWith("3gp") -> "video/3gpp"
                brand == "heic" || brand == "heix" -> "image/heic"
                else -> "video/mp4"
            }
        }
        if (matches(header, length, 0, byteArrayOf(0x1A, 0x45, 0xDF.toByte(), 0xA3.toByte()))) {
            val head = String(header, 0, length, Charsets.ISO_8859_1)
            // The doc type is found by searching the whole header for "webm" rather than by
            // parsing it; anything else is reported as Matroska.
            return if (head.contains("webm")) "video/webm" else "video/x-matroska"
        }
        return SIGNATURES.firstOrNull { matches(header, length, it.offset, it.bytes) }?.mimeType
    }

    private fun matches(header: ByteArray, length: Int, offset: Int, bytes: ByteArray): Boolean {
        // A signature that would run past the bytes read never matches, so a 2-byte stream cannot
        // match an 8-byte entry.
        if (offset + bytes.size > length) return false
        for (i in bytes.indices) {
            if (header[offset + i] != bytes[i]) return false
        }
        return true
    }

    /**
     * The type the resolver reports, else one sniffed from the content, else the one of the
     * extension.
     */
    fun getUriContentType(uri: Uri, contentResolver: ContentResolver, extension: String?): String? {
        // A type from the resolver wins without opening the content.
        contentResolver.getType(uri)?.let { return it }
        try {
            // A null stream skips sniffing. use closes the stream even on the early return.
            contentResolver.openInputStream(uri)?.use { input ->
                guessContentType(input)?.let { return it }
            }
        } catch (e: Exception) {
            // Unreadable content falls back to the extension.
        }
        // A null or empty extension gives null; MimeTypeMap may also return null for an unknown
        // one.
        if (extension.isNullOrEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
