package com.calrelin.scanner.model

import androidx.annotation.StringRes
import com.calrelin.scanner.R

/**
 * The symbology of a scanned code; format is the ML Kit Barcode.FORMAT_* value it stands for. The
 * constant names are what the database stores.
 */
enum class FormatType(val format: Int, @StringRes val description: Int) {
    /**
     * -1 is this app's own fallback for parse. It is not a scanned symbology.
     */
    FORMAT_UNKNOWN(-1, R.string.unknown),
    /**
     * Each value from here on is a distinct power of two, so values combine as bits. 0 means all
     * formats.
     */
    FORMAT_ALL_FORMATS(0, R.string.all_formats),
    FORMAT_CODE_128(1, R.string.format_code_128),
    FORMAT_CODE_39(2, R.string.format_code_39),
    FORMAT_CODE_93(4, R.string.format_code_93),
    FORMAT_CODABAR(8, R.string.format_codabar),
    FORMAT_DATA_MATRIX(16, R.string.format_data_matrix),
    FORMAT_EAN_13(32, R.string.format_ean_13),
    FORMAT_EAN_8(64, R.string.format_ean_8),
    FORMAT_ITF(128, R.string.format_itf),
    FORMAT_QR_CODE(256, R.string.format_qr_code),
    FORMAT_UPC_A(512, R.string.format_upc_a),
    FORMAT_UPC_E(1024, R.string.format_upc_e),
    FORMAT_PDF417(2048, R.string.format_pdf417),
    FORMAT_AZTEC(4096, R.string.format_aztec);

    /**
     * parse matches exact values only, so a combined mask such as 1 or 2 together (3) gives
     * FORMAT_UNKNOWN.
     */
    companion object {
        /** A value with no constant gives FORMAT_UNKNOWN. */
        fun parse(format: Int): FormatType = entries.firstOrNull { it.format == format } ?: FORMAT_UNKNOWN
    }
}
