package com.calrelin.scanner.entity

/**
 * The kind of a postal address; type is the ML Kit Barcode.Address.TYPE_* value.
 */
enum class AddressType(val type: Int) {
    /**
     * The numbers must equal ML Kit's, because parse finds a constant by value alone.
     */
    TYPE_UNKNOWN(0),
    TYPE_WORK(1),
    TYPE_HOME(2);

    companion object {
        /** A value with no constant gives TYPE_UNKNOWN. */
        fun parse(type: Int): AddressType = entries.firstOrNull { it.type == type } ?: TYPE_UNKNOWN
    }
}
