package com.calrelin.scanner.entity

/**
 * The kind of an email address; type is the ML Kit Barcode.Email.TYPE_* value.
 */
enum class EmailType(val type: Int) {
    /**
     * The numbers must equal ML Kit's, because parse finds a constant by value alone.
     */
    TYPE_UNKNOWN(0),
    TYPE_WORK(1),
    TYPE_HOME(2);

    companion object {
        /** A value with no constant gives TYPE_UNKNOWN. */
        fun parse(type: Int): EmailType = entries.firstOrNull { it.type == type } ?: TYPE_UNKNOWN
    }
}
