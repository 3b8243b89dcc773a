package com.calrelin.scanner.entity

/**
 * One labelled row of a scan's details, e.g. "SSID" and the network name.
 */
data class ScanDetail(
    val title: String,
    val content: String
)
