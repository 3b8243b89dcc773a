package com.calrelin.scanner.developer

/**
 * One row of the developer screen: tag tells a tap what to do; the subtitle shows under the title
 * when not empty, the toggle shows ON/OFF when showToggle, the details when showDetails.
 */
data class DeveloperInfo(
    val title: String,
    val tag: String,
    var subtitle: String = "",
    val showToggle: Boolean = false,
    var isToggleOn: Boolean = false,
    val showDetails: Boolean = false,
    val details: String = ""
)
