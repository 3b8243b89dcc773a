package com.calrelin.scanner.developer

/**
 * A section heading of the developer screen.
 */
data class DeveloperHover(val title: String)
