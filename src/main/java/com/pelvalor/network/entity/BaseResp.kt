/*
 * Generic response envelope pairing a numeric code and message with a typed payload.
 */
package com.pelvalor.network.entity

data class BaseResp<T>(
    val code: Int,
    val message: String,
    val data: T
)
