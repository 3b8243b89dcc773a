/*
 * One debug entry with title, tag, optional subtitle and a changeable toggle state.
 */
package com.pelvalor.ad.manager.debug

data class AdsInfo(
    val title: String,
    val tag: String,
    val subtitle: String = "",
    val showToggle: Boolean = false,
    var isToggleOn: Boolean = false
)
