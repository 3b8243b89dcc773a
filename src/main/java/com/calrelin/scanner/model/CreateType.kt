package com.calrelin.scanner.model

/**
 * The kind of code the creator screen builds; passed to CreatorActivity as a Serializable extra.
 */
enum class CreateType {
    /**
     * Enum serialization goes by constant name, so a renamed constant cannot be read back from an
     * extra written earlier.
     */
    TYPE_URL,
    TYPE_TEXT,
    TYPE_GEO,
    TYPE_PHONE,
    TYPE_CONTACT_INFO,
    TYPE_EMAIL,
    TYPE_WIFI,
    TYPE_PRODUCT,
    TYPE_ISBN,
    TYPE_CALENDAR_EVENT,
    TYPE_SMS,
    TYPE_FACEBOOK,
    TYPE_INSTAGRAM,
    TYPE_TWITTER,
    TYPE_WHATSAPP,
    TYPE_YOUTUBE,
    TYPE_PLAY_STORE,
    TYPE_PAYPAL,
    TYPE_EAN_13,
    TYPE_EAN_8,
    TYPE_UPC_E,
    TYPE_UPC_A,
    TYPE_CODE_39,
    TYPE_CODE_93,
    TYPE_CODE_128,
    TYPE_ITF,
    TYPE_CODABAR,
    TYPE_PDF417,
    TYPE_DATA_MATRIX,
    TYPE_AZTEC
}
