package com.pelvalor.utils.ext

/**
 * The string itself, or "" when it is null.
 */
fun ifNull(value: String?): String = value ?: ""

/**
 * The string itself, or defaultValue when it is null or empty.
 */
fun String?.ifNullOrEmpty(defaultValue: String = ""): String =
    if (this.isNullOrEmpty()) defaultValue else this
